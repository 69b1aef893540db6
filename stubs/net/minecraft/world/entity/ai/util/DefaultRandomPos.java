// Stand-in for the host (Minecraft) class DefaultRandomPos, written from the mod's calls: a random standable spot
// near the mob (within its restriction), optionally on the side away from a point.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    @Nullable
    public static Vec3 m_148403_(PathfinderMob mob, int horizontal, int vertical) {
        return pick(mob, horizontal, vertical, null);
    }

    @Nullable
    public static Vec3 m_148407_(PathfinderMob mob, int horizontal, int vertical, Vec3 awayFrom) {
        return pick(mob, horizontal, vertical, mob.m_20182_().m_82546_(awayFrom));
    }

    @Nullable
    private static Vec3 pick(PathfinderMob mob, int horizontal, int vertical, @Nullable Vec3 direction) {
        BlockPos best = null;
        float bestValue = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < 10; i++) {
            int dx = mob.m_217043_().m_188503_(2 * horizontal + 1) - horizontal;
            int dy = mob.m_217043_().m_188503_(2 * vertical + 1) - vertical;
            int dz = mob.m_217043_().m_188503_(2 * horizontal + 1) - horizontal;
            if (direction != null && dx * direction.f_82479_ + dz * direction.f_82481_ < 0) {
                dx = -dx;
                dz = -dz;
            }
            BlockPos pos = ground(mob.m_9236_(), mob.m_20183_().m_7918_(dx, dy, dz), vertical);
            // Unlike the host, this stub does not reject spots whose path type carries a penalty,
            // such as water, lava or danger blocks.
            if (pos == null || mob.m_21536_() && !mob.m_21444_(pos)) continue;
            float value = mob.m_21692_(pos);
            if (value > bestValue) {
                bestValue = value;
                best = pos;
            }
        }
        return best == null ? null : Vec3.m_82539_(best);
    }

    /** The free spot with a floor at or below the position, searching down (then up) a few blocks. */
    @Nullable
    private static BlockPos ground(Level level, BlockPos pos, int vertical) {
        for (int i = 0; i <= vertical; i++) {
            BlockPos down = pos.m_6625_(i);
            if (standable(level, down)) return down;
            BlockPos up = pos.m_6630_(i);
            if (standable(level, up)) return up;
        }
        return null;
    }

    private static boolean standable(Level level, BlockPos pos) {
        return level.m_8055_(pos).m_60812_(level, pos).m_83281_()
                && level.m_8055_(pos.m_7494_()).m_60812_(level, pos.m_7494_()).m_83281_()
                && !level.m_8055_(pos.m_7495_()).m_60812_(level, pos.m_7495_()).m_83281_();
    }
}
