// Stand-in for the host (Minecraft) interface net.minecraft.core.Registry, written from the mod's calls.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    /** key: this registry's own key */
    ResourceKey<? extends Registry<T>> m_123023_();

    /** Stand-in helper: adds a value under an id (what the game's registration does); returns the value. */
    <V extends T> V register(ResourceLocation id, V value);

    /** get by id; null when unknown (a defaulted registry answers its default) */
    T m_7745_(ResourceLocation id);

    /** get by key */
    default T m_6246_(ResourceKey<T> key) { return key == null ? null : m_7745_(key.m_135782_()); }

    /** getKey: the id of a value, or null */
    ResourceLocation m_7981_(T value);

    /** getResourceKey */
    default Optional<ResourceKey<T>> m_7854_(T value) {
        return Optional.ofNullable(m_7981_(value)).map(id -> ResourceKey.m_135785_(m_123023_(), id));
    }

    /** containsKey */
    boolean m_7804_(ResourceLocation id);

    /** keySet */
    Set<ResourceLocation> m_6566_();

    /** entrySet */
    Set<Map.Entry<ResourceKey<T>, T>> m_6579_();

    /** getId: numeric id (registration order), -1 when absent */
    int m_7447_(T value);

    /** byId */
    T m_7942_(int id);

    /** getHolderOrThrow */
    default Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        T value = m_6246_(key);
        if (value == null || !m_7804_(key.m_135782_())) throw new IllegalStateException("Missing key in " + m_123023_() + ": " + key);
        return new Holder.Reference<>(key, value);
    }

    /** wrapAsHolder */
    default Holder<T> m_263177_(T value) {
        Optional<ResourceKey<T>> key = m_7854_(value);
        return key.isPresent() ? new Holder.Reference<>(key.get(), value) : Holder.m_205709_(value);
    }

    /** stream */
    default Stream<T> m_123024_() { return StreamSupport.stream(spliterator(), false); }

    /** byNameCodec: a value written as its id */
    default Codec<T> m_194605_() {
        return ResourceLocation.f_135803_.comapFlatMap(
                id -> m_7804_(id) ? DataResult.success(m_7745_(id)) : DataResult.error(() -> "Unknown registry key in " + m_123023_() + ": " + id),
                this::m_7981_);
    }

    /** register (static form) */
    static <V, T extends V> T m_122961_(Registry<V> registry, ResourceLocation id, T value) { return registry.register(id, value); }

    /** register (static form, string id) */
    static <V, T extends V> T m_122965_(Registry<V> registry, String id, T value) { return registry.register(new ResourceLocation(id), value); }

    /** register (static form, key) */
    static <V, T extends V> T m_194579_(Registry<V> registry, ResourceKey<V> key, T value) { return registry.register(key.m_135782_(), value); }
}
