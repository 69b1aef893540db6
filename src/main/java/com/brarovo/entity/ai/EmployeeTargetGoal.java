/*
 * Target goal that picks Player targets for an Employee, limited by a predicate to players it can
 * detect, and gated on isHostileNow() both to start and to keep going.
 */
package com.brarovo.entity.ai;

import com.brarovo.entity.EmployeeEntity;

import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;

public class EmployeeTargetGoal extends NearestAttackableTargetGoal<Player> {
    private final EmployeeEntity employee;

    public EmployeeTargetGoal(EmployeeEntity employee) {
        super(employee, Player.class, 10, true, false,
                entity -> entity instanceof Player player
                        && employee.canDetect(player));
        this.employee = employee;
        this.m_26146_(100); // keep an unseen target for 5 s
    }

    @Override
    public boolean m_8036_() {
        // only targets while hostile
        return this.employee.isHostileNow() && super.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        // Losing hostility drops the target even while the superclass would keep it.
        return this.employee.isHostileNow() && super.m_8045_();
    }
}
