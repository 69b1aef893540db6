// Stand-in for the host (Minecraft) class net.minecraft.core.DefaultedMappedRegistry, written from the mod's calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DefaultedMappedRegistry<T> extends MappedRegistry<T> implements DefaultedRegistry<T> {
    private final ResourceLocation defaultKey;

    public DefaultedMappedRegistry(String defaultKey, ResourceKey<? extends Registry<T>> key) {
        super(key);
        this.defaultKey = new ResourceLocation(defaultKey);
    }

    /** get: the default value when the id is unknown */
    @Override public T m_7745_(ResourceLocation id) {
        T value = id == null ? null : super.m_7745_(id);
        return value != null ? value : super.m_7745_(defaultKey);
    }

    /** getKey: the default key for an unregistered value */
    @Override public ResourceLocation m_7981_(T value) {
        ResourceLocation id = super.m_7981_(value);
        return id != null ? id : defaultKey;
    }
}
