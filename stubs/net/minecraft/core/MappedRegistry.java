// Stand-in for the host (Minecraft) class net.minecraft.core.MappedRegistry, written from the mod's calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    private final List<T> byNumber = new ArrayList<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    @Override public ResourceKey<? extends Registry<T>> m_123023_() { return key; }

    @Override public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        byId.put(id, value);
        ids.put(value, id);
        byNumber.add(value);
        return value;
    }

    @Override public T m_7745_(ResourceLocation id) { return byId.get(id); }
    @Override public ResourceLocation m_7981_(T value) { return ids.get(value); }
    @Override public boolean m_7804_(ResourceLocation id) { return byId.containsKey(id); }
    @Override public Set<ResourceLocation> m_6566_() { return java.util.Collections.unmodifiableSet(byId.keySet()); }

    @Override public Set<Map.Entry<ResourceKey<T>, T>> m_6579_() {
        Set<Map.Entry<ResourceKey<T>, T>> set = new LinkedHashSet<>();
        byId.forEach((id, v) -> set.add(Map.entry(ResourceKey.m_135785_(key, id), v)));
        return set;
    }

    @Override public int m_7447_(T value) { return ids.containsKey(value) ? byNumber.indexOf(value) : -1; }
    @Override public T m_7942_(int id) { return id >= 0 && id < byNumber.size() ? byNumber.get(id) : null; }
    @Override public Iterator<T> iterator() { return java.util.Collections.unmodifiableList(byNumber).iterator(); }
    @Override public String toString() { return "Registry[" + key.m_135782_() + "]"; }
}
