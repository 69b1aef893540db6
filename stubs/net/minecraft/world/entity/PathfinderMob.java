// Stand-in for the host (Minecraft) class PathfinderMob, written from the mod's calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /** getWalkTargetValue: how much the mob likes to stroll to the block; all blocks alike here. */
    public float m_21692_(BlockPos pos) {
        return 0.0F;
    }
}
