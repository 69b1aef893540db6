// Stand-in for the host (Forge) class MissingMappingsEvent, written from the mod's calls: lists ids that saved
// data names but no registry holds any more; a listener may point such an id at a registered value.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class MissingMappingsEvent extends Event {
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final List<Mapping<?>> mappings;

    public MissingMappingsEvent(ResourceKey<? extends Registry<?>> registryKey, List<Mapping<?>> mappings) {
        this.registryKey = registryKey;
        this.mappings = mappings;
    }

    @SuppressWarnings("unchecked")
    public <T> List<Mapping<T>> getMappings(ResourceKey<? extends Registry<T>> registryKey, String modId) {
        if (!registryKey.equals(this.registryKey)) return List.of();
        return mappings.stream().filter(m -> m.key.m_135827_().equals(modId)).map(m -> (Mapping<T>) m).toList();
    }

    public static class Mapping<T> {
        private final ResourceLocation key;
        private T target;

        public Mapping(ResourceLocation key) {
            this.key = key;
        }

        public ResourceLocation getKey() {
            return key;
        }

        public void remap(T target) {
            this.target = target;
        }

        /** Stand-in: the value the id was remapped to, or null. */
        public T getTarget() {
            return target;
        }
    }
}
