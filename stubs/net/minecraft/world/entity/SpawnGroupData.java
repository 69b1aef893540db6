// Stand-in for the host (Minecraft) class SpawnGroupData, written from the mod's calls.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
