// Stand-in for the host (Minecraft) class Stats: the stat types. Written from the mod's calls.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public class Stats {
    /** CUSTOM: stats named by a registered id. */
    public static final StatType<ResourceLocation> f_12988_ = new StatType<>();
}
