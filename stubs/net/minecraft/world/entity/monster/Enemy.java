// Stand-in for the host (Minecraft) class Enemy, written from the mod's calls.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
