// Stand-in for the host (Minecraft) enum net.minecraft.world.level.pathfinder.BlockPathTypes, written from the mod's calls.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    DOOR_WOOD_CLOSED, DOOR_IRON_CLOSED, DOOR_OPEN
}
