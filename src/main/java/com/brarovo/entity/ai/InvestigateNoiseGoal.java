/*
 * Walks a hostile Janitor with no target to its last heard position, then has it glance around for
 * 60 ticks. Each heard position is taken and cleared at once, and a newer one redirects the walk.
 * A non-null goal marks walking, a positive lookTicks marks looking, and one 400-tick timeout caps
 * both.
 */
package com.brarovo.entity.ai;

import com.brarovo.entity.NightJanitorEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * A hostile Janitor without a target walks to the last noise it heard and then
 * looks around there for a few seconds.
 */
public class InvestigateNoiseGoal extends Goal {
    private final NightJanitorEntity janitor;
    private final double speed;
    private Vec3 goal;
    private int lookTicks;
    private int timeout;

    public InvestigateNoiseGoal(NightJanitorEntity janitor, double speed) {
        this.janitor = janitor;
        this.speed = speed;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return this.janitor.isHostileNow() && this.janitor.m_5448_() == null
                && this.janitor.heardAt() != null && !this.janitor.performingMove();
    }

    @Override
    public boolean m_8045_() {
        // Ends when the timeout runs out, when both phases are over, or when a target appears.
        return this.janitor.isHostileNow() && this.janitor.m_5448_() == null
                && this.timeout > 0 && (this.goal != null || this.lookTicks > 0);
    }

    @Override
    public void m_8056_() {
        this.goal = this.janitor.heardAt();
        // Consuming the noise here keeps the same sound from restarting the goal after it stops.
        this.janitor.clearHeard();
        this.lookTicks = 0;
        this.timeout = 400; // 20s — a Janitor that can't reach the sound gives up
        this.janitor.m_21573_().m_26519_(this.goal.f_82479_, this.goal.f_82480_, this.goal.f_82481_,
                this.speed);
    }

    @Override
    public void m_8037_() {
        // Counts down during both phases, so a long walk shortens the look.
        this.timeout--;
        // a new noise redirects the Janitor
        Vec3 newer = this.janitor.heardAt();
        if (newer != null) {
            this.goal = newer;
            this.janitor.clearHeard();
            this.janitor.m_21573_().m_26519_(this.goal.f_82479_, this.goal.f_82480_,
                    this.goal.f_82481_, this.speed);
        }
        if (this.goal != null) {
            // 6.25 is 2.5 squared, so being within 2.5 blocks counts as arrived.
            if (this.janitor.m_20182_().m_82557_(this.goal) < 6.25D
                    || this.janitor.m_21573_().m_26571_()) {
                // arrived (or can't make it — out of reach is still "there")
                this.goal = null;
                this.lookTicks = 60;
                this.janitor.m_21573_().m_26573_();
            }
        } else if (this.lookTicks > 0) {
            this.lookTicks--;
            // lookTicks is decremented first, so from 60 the glances fall at 40, 20 and 0; the
            // last one comes just as the goal ends.
            if (this.lookTicks % 20 == 0) {
                // glance around the spot
                float yaw = this.janitor.m_146908_() + (this.janitor.m_217043_().m_188501_() - 0.5F) * 160.0F;
                Vec3 dir = Vec3.m_82498_(0.0F, yaw);
                this.janitor.m_21563_().m_24946_(
                        this.janitor.m_20185_() + dir.f_82479_ * 4.0,
                        this.janitor.m_20188_(),
                        this.janitor.m_20189_() + dir.f_82481_ * 4.0);
            }
        }
    }

    @Override
    public void m_8041_() {
        // Clears both phases so a noise heard later starts with a walk, not a leftover look.
        this.goal = null;
        this.lookTicks = 0;
    }
}
