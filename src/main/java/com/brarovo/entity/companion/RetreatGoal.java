package com.brarovo.entity.companion;

import com.brarovo.entity.EmployeeEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/**
 * Takes a worker that wants to retreat back home, or away from its attacker
 * when it has no home, and reports when the route is blocked.
 */
public class RetreatGoal extends Goal {

    /** Close enough to count as home. */
    private static final double ARRIVED = 2.5;

    private final EmployeeEntity employee;
    private final double speed;

    private BlockPos home;
    private int attempts;
    private int ticks;
    private double lastDistance;

    public RetreatGoal(EmployeeEntity employee, double speed) {
        this.employee = employee;
        this.speed = speed;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private Companion c() {
        return employee.companion();
    }

    @Override
    public boolean m_8036_() {
        if (!employee.isTamed() || !c().wantsToRetreat()) {
            return false;
        }
        // Read again on each start check. Null means fleeing instead of going home.
        home = c().homeHere();
        // Already home: there is nothing to walk to.
        if (home != null && employee.m_20182_().m_82554_(Vec3.m_82539_(home)) <= ARRIVED) {
            // Reached even when the goal does not start, so arrival is still reported.
            c().arrivedHome();
            return false;
        }
        return true;
    }

    @Override
    public void m_8056_() {
        c().retreating = true;
        // Drop the current target and leave.
        employee.m_6710_(null);
        attempts = 0;
        ticks = 0;
        lastDistance = Double.MAX_VALUE;
        plan();
    }

    @Override
    public boolean m_8045_() {
        // Runs until something clears the retreating flag.
        return employee.isTamed() && c().retreating;
    }

    @Override
    public void m_8041_() {
        employee.m_21573_().m_26573_();
        // Only the no-home case clears the flag here and sets a 200-tick override. With a home,
        // the flag is left as it is.
        if (home == null) {
            // No home: stop retreating and hold off for a while.
            c().retreating = false;
            c().retreatOverride = 200;
        }
    }

    @Override
    public void m_8037_() {
        ticks++;
        // Cleared every tick, so a target set elsewhere during the retreat is dropped again.
        employee.m_6710_(null);

        if (home == null) {
            // Without a home the run ends after 5 seconds or when the path does.
            if (ticks > 100 || employee.m_21573_().m_26571_()) {
                c().retreating = false;
            }
            return;
        }

        double distance = employee.m_20182_().m_82554_(Vec3.m_82539_(home));
        if (distance <= ARRIVED) {
            employee.m_21573_().m_26573_();
            c().arrivedHome();
            return;
        }

        if (ticks % 40 == 0) {
            // Same progress rule as deposits: less than 0.5 blocks closer in 40 ticks, or a
            // stopped path, counts.
            if (employee.m_21573_().m_26571_() || distance > lastDistance - 0.5) {
                // Counts failed checks and failed plans together. The third reports the route
                // blocked.
                if (++attempts >= RetreatRules.MAX_ATTEMPTS) {
                    employee.m_21573_().m_26573_();
                    c().routeBlocked();
                    return;
                }
                plan();
            }
            lastDistance = distance;
        }
    }

    private void plan() {
        if (home != null) {
            Path path = employee.m_21573_().m_7864_(home, 1);
            if (path == null || !employee.m_21573_().m_26536_(path, speed)) {
                if (++attempts >= RetreatRules.MAX_ATTEMPTS) {
                    c().routeBlocked();
                }
            }
            return;
        }

        // No home: run from the attacker if there is one, otherwise anywhere.
        LivingEntity threat = employee.m_21188_();
        // A slightly wider search when fleeing a known attacker.
        Vec3 away = threat != null
                ? DefaultRandomPos.m_148407_(employee, 12, 5, threat.m_20182_())
                : DefaultRandomPos.m_148403_(employee, 10, 5);
        if (away == null || !employee.m_21573_().m_26519_(
                away.f_82479_, away.f_82480_, away.f_82481_, speed)) {
            // With no spot, or a refused path, the retreat ends at once.
            c().retreating = false;
        }
    }
}
