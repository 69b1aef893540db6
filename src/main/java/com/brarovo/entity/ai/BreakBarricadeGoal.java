package com.brarovo.entity.ai;

import com.brarovo.block.BarricadeBlock;
import com.brarovo.config.IkeaConfig;
import com.brarovo.entity.EmployeeEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Breaks {@link com.brarovo.block.BarricadeBlock Barricades} between a hostile
 * Employee and whoever it's chasing.
 *
 * <p>Starts only while the Employee is blocked (collided horizontally or its path
 * is done) and a barricade stands in the block ahead in the heading towards its
 * goal; it then hits the barricade every {@code barricadeInterval()} ticks of
 * the Employee's variant.
 */
public class BreakBarricadeGoal extends Goal {
    /**
     * Hard cap of 600 ticks (30 s) per run, enforced in m_8045_.
     */
    private static final int MAX_TICKS = 600;

    private final EmployeeEntity employee;
    /** Barricade being worked on. */
    private BlockPos barricade;
    private int hitTimer;
    private int ticks;

    public BreakBarricadeGoal(EmployeeEntity employee) {
        this.employee = employee;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /** What the Employee is pushing towards: target, else where it last saw one. */
    private Vec3 goal() {
        LivingEntity target = this.employee.m_5448_();
        return target != null ? target.m_20182_() : this.employee.lastKnownTarget();
    }

    /**
     * The first barricade in the block directly ahead in the (cardinal) heading
     * towards the goal, checked from foot level up to the Employee's height.
     */
    private BlockPos findBarricade() {
        Vec3 goal = this.goal();
        if (goal == null) {
            return null;
        }
        double dx = goal.f_82479_ - this.employee.m_20185_();
        double dz = goal.f_82481_ - this.employee.m_20189_();
        // The squared horizontal distance is compared against 2.0, so within about 1.41 blocks no
        // search happens. For example, dx 1 and dz 0.9 give 1.81, which returns null.
        if (dx * dx + dz * dz < 2.0D) {
            return null;
        }
        Direction dir = Direction.m_122366_(dx, 0.0D, dz);
        if (dir.m_122434_() == Direction.Axis.Y) {
            return null;
        }
        // Always at least two rows are scanned. For example, 1.95 gives ceil 2 minus 1 = 1, so
        // rows dy 0 and 1; 2.9 gives rows 0 to 2.
        int top = Math.max(1, (int) Math.ceil(this.employee.m_20206_()) - 1);
        BlockPos front = this.employee.m_20183_().m_121945_(dir);
        for (int dy = 0; dy <= top; dy++) {
            BlockPos p = front.m_6630_(dy);
            // Scanning runs bottom up, so the lowest barricade wins.
            if (this.employee.m_9236_().m_8055_(p).m_60734_() instanceof BarricadeBlock) {
                return p;
            }
        }
        return null;
    }

    @Override
    public boolean m_8036_() {
        if (!IkeaConfig.bool(IkeaConfig.EMPLOYEES_DAMAGE_BARRICADES, true)
                || !this.employee.isHostileNow()) {
            return false;
        }
        // only when actually blocked — never during a free approach
        boolean blocked = this.employee.f_19862_
                || this.employee.m_21573_().m_26571_();
        if (!blocked) {
            return false;
        }
        // Stored here so that m_8045_ and m_8037_ work on the position found at start.
        this.barricade = this.findBarricade();
        return this.barricade != null;
    }

    @Override
    public boolean m_8045_() {
        // 9.0 is squared, so the goal ends once the barricade's centre is 3 blocks or more away.
        // It also ends when the block is gone, hostility ends or MAX_TICKS is reached.
        return this.barricade != null
                && this.employee.isHostileNow()
                && this.ticks < MAX_TICKS
                && this.employee.m_9236_().m_8055_(this.barricade).m_60734_() instanceof BarricadeBlock
                && this.employee.m_20238_(Vec3.m_82512_(this.barricade)) < 9.0D;
    }

    @Override
    public void m_8056_() {
        this.hitTimer = 15; // first whack lands 0.75s in
        this.ticks = 0;
        this.employee.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        // Counted before the null check, so MAX_TICKS still bounds the run after the barricade
        // breaks.
        this.ticks++;
        if (this.barricade == null) {
            return;
        }
        this.employee.m_21563_().m_24964_(Vec3.m_82512_(this.barricade));
        // This is a pre-decrement. Starting from 15, the first hit comes on the 15th tick, and
        // after that every barricadeInterval() ticks.
        if (--this.hitTimer > 0) {
            return;
        }
        // The timer is reset before the block is checked, so a missing block or a non-server level
        // still waits a full interval.
        this.hitTimer = this.employee.variant().barricadeInterval();

        BlockState state = this.employee.m_9236_().m_8055_(this.barricade);
        if (state.m_60734_() instanceof BarricadeBlock block
                && this.employee.m_9236_() instanceof ServerLevel server) {
            this.employee.m_6674_(InteractionHand.MAIN_HAND); // swing animation
            if (block.hit(server, this.barricade, state, this.employee.m_217043_())) {
                this.barricade = null; // gone — the way is open again
            }
        }
    }

    @Override
    public void m_8041_() {
        this.barricade = null;
    }

    @Override
    public boolean m_183429_() {
        return true;
    }
}
