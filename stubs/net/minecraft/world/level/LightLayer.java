// Stand-in for the host (Minecraft) enum net.minecraft.world.level.LightLayer, written from the mod's calls.
package net.minecraft.world.level;

public enum LightLayer {
    BLOCK
}
