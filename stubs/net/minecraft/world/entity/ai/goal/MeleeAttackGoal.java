// Stand-in for the host (Minecraft) class MeleeAttackGoal, written from the mod's calls: chase the target and hit
// it when in reach and the attack cooldown is over.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob f_25540_;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextPathRecalculation;
    private int ticksUntilNextAttack;
    private long lastCanUseCheck = Long.MIN_VALUE / 2;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followingTargetEvenIfNotSeen) {
        this.f_25540_ = mob;
        this.speedModifier = speed;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private static boolean untouchable(LivingEntity target) {
        return target instanceof Player p && (p.m_5833_() || p.m_7500_());
    }

    /** canUse: checked at most once in 20 ticks, as the host does. */
    @Override
    public boolean m_8036_() {
        long now = f_25540_.m_9236_().m_46467_();
        if (now - lastCanUseCheck < 20L) return false;
        lastCanUseCheck = now;
        LivingEntity target = f_25540_.m_5448_();
        // Unlike the host, this stub builds no path here, so a target that cannot be reached still
        // starts the goal and the path is made later in start.
        return target != null && target.m_6084_() && !untouchable(target);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = f_25540_.m_5448_();
        if (target == null || !target.m_6084_() || untouchable(target)) return false;
        if (!followingTargetEvenIfNotSeen) return !f_25540_.m_21573_().m_26571_() || f_25540_.m_217066_(target);
        return f_25540_.m_21444_(target.m_20183_());
    }

    @Override
    public void m_8056_() {
        LivingEntity target = f_25540_.m_5448_();
        f_25540_.m_21573_().m_5624_(target, speedModifier);
        f_25540_.m_21561_(true);
        ticksUntilNextPathRecalculation = 0;
        ticksUntilNextAttack = 0;
    }

    @Override
    public void m_8041_() {
        LivingEntity target = f_25540_.m_5448_();
        if (target != null && untouchable(target)) f_25540_.m_6710_(null);
        f_25540_.m_21561_(false);
        f_25540_.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = f_25540_.m_5448_();
        if (target == null) return;
        f_25540_.m_21563_().m_24960_(target, 30.0F, 30.0F);
        double distanceSqr = f_25540_.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        ticksUntilNextPathRecalculation = Math.max(ticksUntilNextPathRecalculation - 1, 0);
        // The host also waits until the target has moved about a block since the last repath, or
        // takes a 5% chance; this stub repaths whenever the countdown ends.
        if ((followingTargetEvenIfNotSeen || f_25540_.m_21574_().m_148306_(target)) && ticksUntilNextPathRecalculation <= 0) {
            ticksUntilNextPathRecalculation = 4 + f_25540_.m_217043_().m_188503_(7);
            if (distanceSqr > 1024.0) ticksUntilNextPathRecalculation += 10;
            else if (distanceSqr > 256.0) ticksUntilNextPathRecalculation += 5;
            if (!f_25540_.m_21573_().m_5624_(target, speedModifier)) ticksUntilNextPathRecalculation += 15;
        }
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        m_6739_(target, distanceSqr);
    }

    protected void m_6739_(LivingEntity target, double distanceSqr) {
        if (f_25540_.m_217066_(target) && m_25564_() && f_25540_.m_21574_().m_148306_(target)) {
            m_25563_();
            f_25540_.m_6674_(InteractionHand.MAIN_HAND);
            f_25540_.m_7327_(target);
        }
    }

    protected void m_25563_() {
        ticksUntilNextAttack = m_183277_(20);
    }

    protected int m_25565_() {
        return ticksUntilNextAttack;
    }

    protected boolean m_25564_() {
        return ticksUntilNextAttack <= 0;
    }
}
