// Stand-in for the host (Minecraft) interface net.minecraft.core.RegistryAccess, written from the mod's calls.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    /** registry */
    <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key);

    /** Stand-in helper: the access to the built-in registries (BuiltInRegistries.registryByKey). */
    RegistryAccess BUILT_IN = new RegistryAccess() {
        @SuppressWarnings("unchecked")
        @Override public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) {
            return Optional.ofNullable((Registry<E>) BuiltInRegistries.registryByKey((ResourceKey) key));
        }
    };
}
