// Stand-in for the host (Minecraft) class RotationSegment, written from the mod's calls.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/** Sixteen-step rotations (as on hanging signs): 0 faces south, 4 west, 8 north, 12 east. */
public class RotationSegment {
    public static int m_245225_(Direction direction) {
        return direction.m_122416_() * 4;
    }
}
