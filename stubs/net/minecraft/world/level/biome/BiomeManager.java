// Stand-in for the host (Minecraft) class net.minecraft.world.level.biome.BiomeManager, written from the mod's calls.
package net.minecraft.world.level.biome;

/** The host's biome lookup handed to carvers; the stand-in's carvers read nothing from it. */
public class BiomeManager {
}
