package com.brarovo.entity.ai;

import com.brarovo.entity.EmployeeEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * An Employee that lost its target walks to the last place it saw the player
 * and looks around there for a while.
 *
 * <p>The search is time-limited, gives up when the Employee keeps getting
 * stuck, and stops as soon as the Employee has a target again.
 */
public class SearchLastKnownGoal extends Goal {
    private static final int MAX_TICKS = 300;   // 15 s budget for the whole search
    private static final int LOOK_TICKS = 80;   // 4 s checking the spot

    private final EmployeeEntity employee;
    private final double speed;
    private int ticks;
    private int lookTicks;
    private int stuckTicks;
    private Vec3 lastPos;

    public SearchLastKnownGoal(EmployeeEntity employee, double speed) {
        this.employee = employee;
        this.speed = speed;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return this.employee.isHostileNow()
                && this.employee.m_5448_() == null
                && this.employee.lastKnownTarget() != null;
    }

    @Override
    public boolean m_8045_() {
        // Reusing the start condition ends the search when a target appears or the last-known spot
        // is cleared.
        return this.m_8036_() && this.ticks < MAX_TICKS && this.lookTicks < LOOK_TICKS;
    }

    @Override
    public void m_8056_() {
        this.ticks = 0;
        this.lookTicks = 0;
        this.stuckTicks = 0;
        this.lastPos = this.employee.m_20182_();
        Vec3 p = this.employee.lastKnownTarget();
        this.employee.m_21573_().m_26519_(p.f_82479_, p.f_82480_, p.f_82481_, this.speed);
    }

    @Override
    public void m_8037_() {
        this.ticks++;
        Vec3 p = this.employee.lastKnownTarget();
        // ticks has already advanced, so MAX_TICKS still applies.
        if (p == null) {
            return;
        }
        // 4.0 is squared, meaning 2 blocks.
        boolean arrived = this.employee.m_20238_(p) < 4.0D
                || this.employee.m_21573_().m_26571_();
        if (arrived) {
            this.lookTicks++;
            // look around the spot — "where did they go"
            if (this.lookTicks % 20 == 1) {
                double a = this.employee.m_217043_().m_188500_() * Math.PI * 2.0D;
                // The look point is 6 blocks from the spot at a random angle, 1 block up.
                this.employee.m_21563_().m_24946_(
                        p.f_82479_ + Math.cos(a) * 6.0D,
                        p.f_82480_ + 1.0D,
                        p.f_82481_ + Math.sin(a) * 6.0D);
            }
            return;
        }

        // not arrived: if we're not getting there, repath, and give up after repeated failures
        if (this.ticks % 40 == 0) {
            // Every 40 ticks the position is compared with the one from 40 ticks earlier. Under
            // 0.25 squared (0.5 blocks) counts as one stuck check.
            if (this.employee.m_20182_().m_82557_(this.lastPos) < 0.25D) {
                // stuckTicks counts checks, not ticks, and progress never lowers it. The third
                // stuck check fills lookTicks, which ends the goal at the next m_8045_.
                if (++this.stuckTicks >= 3) {
                    this.lookTicks = LOOK_TICKS; // give up the search
                }
                this.employee.m_21573_().m_26573_();
                this.employee.m_21573_().m_26519_(p.f_82479_, p.f_82480_, p.f_82481_, this.speed);
            }
            this.lastPos = this.employee.m_20182_();
        }
    }

    @Override
    public void m_8041_() {
        // The spot is cleared on stop so the search does not restart for it.
        this.employee.clearLastKnownTarget();
        this.employee.m_21573_().m_26573_();
    }
}
