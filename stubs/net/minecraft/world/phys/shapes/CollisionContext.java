// Stand-in for the host (Minecraft) interface net.minecraft.world.phys.shapes.CollisionContext, written from the mod's calls.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
