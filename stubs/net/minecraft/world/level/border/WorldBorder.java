// Stand-in for the host (Minecraft) class net.minecraft.world.level.border.WorldBorder, written from the mod's calls.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/** A square border around a centre. */
public class WorldBorder {
    /**
     * Centre and size are fixed; Minecraft's border can be moved, resized and grown over time.
     */
    private final double centerX = 0, centerZ = 0;
    private final double size = 59999968;

    public double minX() {
        return centerX - size / 2;
    }

    public double maxX() {
        return centerX + size / 2;
    }

    public double minZ() {
        return centerZ - size / 2;
    }

    public double maxZ() {
        return centerZ + size / 2;
    }

    public boolean m_61937_(BlockPos pos) {
        return pos.m_123341_() + 1 > minX() && pos.m_123341_() < maxX()
                && pos.m_123343_() + 1 > minZ() && pos.m_123343_() < maxZ();
    }

    public BlockPos m_187569_(double x, double y, double z) {
        return BlockPos.m_274561_(Math.max(minX(), Math.min(maxX() - 1, x)), y,
                Math.max(minZ(), Math.min(maxZ() - 1, z)));
    }
}
