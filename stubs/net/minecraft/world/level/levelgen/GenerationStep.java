// Stand-in for the host (Minecraft) class net.minecraft.world.level.levelgen.GenerationStep, written from the mod's calls.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    public enum Carving { AIR, LIQUID }
}
