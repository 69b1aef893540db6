// Stand-in for the host (Forge) class RegisterEvent, written from the mod's calls: fired on the mod bus once per
// registry after the mod is constructed; registering puts the value into the vanilla registry.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> registryKey;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) {
        this.registryKey = registryKey;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation id, Supplier<T> value) {
        if (!key.equals(registryKey)) return;
        Registry<T> registry = (Registry<T>) BuiltInRegistries.registryByKey(key);
        if (registry == null) throw new IllegalStateException("No registry " + key.m_135782_());
        registry.register(id, value.get());
    }
}
