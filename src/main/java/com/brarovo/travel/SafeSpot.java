package com.brarovo.travel;

import com.brarovo.store.EmployeeSpawner;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

/**
 * Where someone arriving can stand: a loaded spot inside the border and the build height, with
 * clear headroom free of fluid, over a block with a sturdy top.
 */
public final class SafeSpot {

    /** A player needs two blocks of headroom. */
    private static final int PLAYER_HEIGHT = 2;

    private SafeSpot() {}

    public static boolean safe(ServerLevel level, BlockPos feet) {
        return safe(level, feet, PLAYER_HEIGHT);
    }

    public static boolean safe(ServerLevel level, BlockPos feet, int height) {
        return level.m_46749_(feet)
                && level.m_6857_().m_61937_(feet)
                && !level.m_151570_(feet)
                && EmployeeSpawner.clear(level, feet, height)
                && level.m_8055_(feet.m_7495_()).m_60783_(level, feet.m_7495_(), Direction.UP);
    }

    /** The nearest safe spot for a player within {@code radius} blocks of the centre, or null. */
    @Nullable
    public static BlockPos find(ServerLevel level, BlockPos centre, int radius) {
        // Rings outward, each over the ring's edge only, with heights nearest the centre first.
        for (int r = 0; r <= radius; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue;
                    for (int dy : new int[]{0, 1, -1, 2, -2}) {
                        BlockPos p = centre.m_7918_(dx, dy, dz);
                        if (safe(level, p)) return p;
                    }
                }
            }
        }
        return null;
    }

    /** Makes {@code feet} safe: a 3x3 floor under it where none is sturdy, and air above. */
    public static BlockPos platform(ServerLevel level, BlockPos feet) {
        BlockPos floor = feet.m_7495_();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos p = floor.m_7918_(dx, 0, dz);
                if (!level.m_8055_(p).m_60783_(level, p, Direction.UP)) {
                    level.m_7731_(p, Blocks.f_50222_.m_49966_(), 3);
                }
            }
        }
        for (int i = 0; i < PLAYER_HEIGHT; i++) {
            level.m_7731_(feet.m_6630_(i), Blocks.f_50016_.m_49966_(), 3);
        }
        return feet;
    }
}
