package com.brarovo.entity.ai;

import com.brarovo.entity.EmployeeEntity;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

public class EmployeeMeleeGoal extends MeleeAttackGoal {
    private final EmployeeEntity employee;

    public EmployeeMeleeGoal(EmployeeEntity employee, double speed, boolean followWithoutSight) {
        super(employee, speed, followWithoutSight);
        this.employee = employee;
    }

    @Override
    public boolean m_8036_() {
        return (this.employee.isHostileNow() || this.employee.isTamed()) && super.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        // Tamed Employees skip both the hostility check and the super check. They keep a target
        // only while it passes these two tests.
        if (this.employee.isTamed()) {
            LivingEntity t = this.employee.m_5448_();
            return t != null && t.m_6084_() && !t.m_213877_();
        }
        return this.employee.isHostileNow() && super.m_8045_();
    }

    // The game tick in which an Employee last struck each target.
    // Weak keys so removed targets drop out on their own.
    private static final Map<LivingEntity, Long> LAST_HIT = new WeakHashMap<>();

    // Ticks spent detouring since the last swing: the super tick, which counts the cooldown down,
    // is skipped then, so these count towards the cooldown too.
    private int detourTicks;

    protected boolean canPerformAttack(LivingEntity target) {
        return this.m_25565_() <= this.detourTicks
                && this.employee.m_217066_(target)
                && this.employee.m_21574_().m_148306_(target);
    }

    @Override
    protected void m_6739_(LivingEntity target, double distanceSqr) {
        this.checkAndPerformAttack(target);
    }

    protected void checkAndPerformAttack(LivingEntity target) {
        if (this.employee.performingMove() || !this.canPerformAttack(target)) {
            return;
        }
        long now = this.employee.m_9236_().m_46467_();
        // LAST_HIT is static, so the entry may come from any Employee, including this one.
        Long last = LAST_HIT.get(target);
        // stagger the swings — yield to a fellow Employee that just struck;
        // hits within the same tick are still allowed
        if (last != null && last != now && !CombatRules.mayStrike(last, now)) {
            return;
        }
        m_25563_();
        this.employee.m_6674_(InteractionHand.MAIN_HAND); // the generic swing anim
        this.employee.m_7327_(target);
        // Recorded after the strike, so this Employee's own next swing also waits out the stagger.
        LAST_HIT.put(target, now);
    }

    @Override
    protected void m_25563_() {
        super.m_25563_();
        this.detourTicks = 0;
    }

    @Override
    public void m_8037_() {
        // While a move is in progress the goal does nothing at all, not even looking.
        if (this.employee.performingMove()) {
            return;
        }
        // The super tick is skipped so the chase does not steer against the detour. Attacks are
        // still checked, and the cooldown still runs.
        if (this.employee.detouring()) {
            this.detourTicks++;
            // detouring: the chase movement yields — but swinging must not
            LivingEntity t = this.employee.m_5448_();
            if (t != null) {
                this.employee.m_21563_().m_24960_(t, 30.0F, 30.0F);

                this.checkAndPerformAttack(t);
            }
            return;
        }

        super.m_8037_();

        // jump when blocked horizontally while on the ground
        if (this.employee.f_19862_ && this.employee.m_20096_()) {
            this.employee.m_21569_().m_24901_();
        }
    }
}
