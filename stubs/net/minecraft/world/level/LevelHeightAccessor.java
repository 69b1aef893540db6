// Stand-in for the host (Minecraft) interface net.minecraft.world.level.LevelHeightAccessor, written from the mod's calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelHeightAccessor {
    int getHeight();

    int getMinBuildHeight();

    default int m_151558_() {
        return getMinBuildHeight() + getHeight();
    }

    default boolean m_151570_(BlockPos pos) {
        return pos.m_123342_() < getMinBuildHeight() || pos.m_123342_() >= m_151558_();
    }
}
