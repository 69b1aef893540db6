// Stand-in for the host (Minecraft) interface net.minecraft.core.Registry, written from the mod's calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    /** Stand-in helper: adds a value under an id (what the game's registration does); returns the value. */
    <V extends T> V register(ResourceLocation id, V value);

    /** get by id; null when unknown (a defaulted registry answers its default) */
    T m_7745_(ResourceLocation id);

    /** getKey: the id of a value, or null */
    ResourceLocation m_7981_(T value);

    /** containsKey */
    boolean m_7804_(ResourceLocation id);
}
