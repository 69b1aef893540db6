// Stand-in for the host (Minecraft) class net.minecraft.world.level.levelgen.RandomState, written from the mod's calls.
package net.minecraft.world.level.levelgen;

/** The per-level noise state of the host's terrain; the stand-in makes no terrain, so it holds nothing. */
public class RandomState {
}
