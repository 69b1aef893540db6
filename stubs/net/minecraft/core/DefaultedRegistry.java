// Stand-in for the host (Minecraft) interface net.minecraft.core.DefaultedRegistry, written from the mod's calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface DefaultedRegistry<T> extends Registry<T> {
    /** getDefaultKey */
    ResourceLocation m_122315_();
}
