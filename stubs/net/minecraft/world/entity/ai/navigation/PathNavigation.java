// Stand-in for the host (Minecraft) class PathNavigation, written from the mod's calls. It finds no paths: a path
// is the straight line to its target, and the mob's move control is steered at the target until it is reached.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;

public abstract class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    @Nullable
    protected Path f_26496_;
    protected double f_26497_;
    @Nullable
    private BlockPos targetPos;
    private int reachRange = 1;
    private boolean done;

    protected PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    /**
     * createPath: the straight line to the block; null when the target is beyond twice the follow range. A wall on the
     * line cuts it short at the last free cell, and that path does not reach.
     */
    @Nullable
    public Path m_7864_(BlockPos pos, int reach) {
        this.reachRange = reach;
        double range = f_26494_.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22277_) * 2.0;
        BlockPos from = f_26494_.m_20183_(), end = from;
        if (from.m_123331_(pos) > range * range) return null;
        int dx = pos.m_123341_() - from.m_123341_(), dz = pos.m_123343_() - from.m_123343_();
        int steps = 2 * Math.max(Math.abs(dx), Math.abs(dz));
        for (int i = 1; i <= steps; i++) {
            BlockPos cell = BlockPos.m_274561_(from.m_123341_() + 0.5 + (double) dx * i / steps, from.m_123342_(),
                    from.m_123343_() + 0.5 + (double) dz * i / steps);
            if (blocks(cell)) return new Path(java.util.List.of(from, end), end, false);
            end = cell;
        }
        return new Path(java.util.List.of(from, pos), pos, true);
    }

    /** A cell no mob walks into: solid at head height, or at the feet higher than a jump; a door it may open is none. */
    private boolean blocks(BlockPos cell) {
        for (BlockPos at : new BlockPos[] {cell, cell.m_7494_()}) {
            net.minecraft.world.level.block.state.BlockState state = f_26495_.m_8055_(at);
            if (state.m_60734_() instanceof net.minecraft.world.level.block.DoorBlock door && (!(this instanceof GroundPathNavigation g)
                    || g.m_26576_() && door.type().canOpenByHand())) continue;
            net.minecraft.world.phys.shapes.VoxelShape shape = state.m_60812_(f_26495_, at);
            if (!shape.m_83281_() && shape.m_83215_().f_82292_ > (at == cell ? 1.0 : 0.0)) return true;
        }
        return false;
    }

    @Nullable
    public Path m_6570_(Entity entity, int reach) {
        return m_7864_(entity.m_20183_(), reach);
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        return m_26536_(m_7864_(BlockPos.m_274561_(x, y, z), 1), speed);
    }

    public boolean m_5624_(Entity entity, double speed) {
        return m_26536_(m_6570_(entity, 1), speed);
    }

    public boolean m_26536_(@Nullable Path path, double speed) {
        if (path == null) {
            this.f_26496_ = null;
            return false;
        }
        this.f_26496_ = path;
        this.f_26497_ = speed;
        this.targetPos = path.target();
        this.done = false;
        return true;
    }

    public boolean m_26571_() {
        return f_26496_ == null || done;
    }

    public void m_26573_() {
        this.f_26496_ = null;
    }

    public void m_26569_() {
        if (targetPos != null) m_26536_(m_7864_(targetPos, reachRange), f_26497_);
    }

    @Nullable
    public BlockPos m_26567_() {
        return targetPos;
    }

    /** tick: steers at the target; the path is done once the mob stands within reach of it. */
    public void m_7638_() {
        if (m_26571_()) return;
        BlockPos target = f_26496_.target();
        double dx = target.m_123341_() + 0.5 - f_26494_.m_20185_();
        double dz = target.m_123343_() + 0.5 - f_26494_.m_20189_();
        double dy = target.m_123342_() - f_26494_.m_20186_();
        double reach = Math.max(0.5, f_26494_.m_20205_() / 2.0) + Math.max(0, reachRange - 1);
        if (dx * dx + dz * dz <= reach * reach && Math.abs(dy) < 1.5) {
            done = true;
            f_26494_.m_21566_().stop();
            return;
        }
        f_26494_.m_21566_().m_6849_(target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5, f_26497_);
    }
}
