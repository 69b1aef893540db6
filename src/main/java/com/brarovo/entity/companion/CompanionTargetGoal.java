package com.brarovo.entity.companion;

import com.brarovo.entity.EmployeeEntity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Target goal for tamed companions: picks threats depending on the current order.
 */
public class CompanionTargetGoal extends Goal {

    /** How many ticks a hit still counts as recent. */
    private static final int RECENT = 100;
    private final EmployeeEntity e;
    private LivingEntity found;
    /** Ticks until the next area scan. */
    private int scanCooldown;

    public CompanionTargetGoal(EmployeeEntity e) {
        this.e = e;
        // Claims only the target flag, so it runs alongside movement goals.
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        // Untamed or retreating companions never pick a target here.
        if (!e.isTamed() || e.companion().retreating) return false;
        LivingEntity cur = e.m_5448_();
        // Never replace a live target.
        if (cur != null && cur.m_6084_()) return false;
        // The threat is kept between the check and start; start consumes it and clears it.
        found = findThreat();
        return found != null;
    }

    @Override
    public void m_8056_() {
        e.m_6710_(found);
        found = null;
    }

    // One-shot: the goal only sets the target.
    @Override
    public boolean m_8045_() {
        return false;
    }

    /**
     * Looks for a target: whatever hurt this companion recently, then whatever hurt or was hit by
     * the owner, then a throttled scan around the post, the owner or the companion itself.
     */
    private LivingEntity findThreat() {
        int now = e.f_19797_;
        Companion c = e.companion();
        // What hurt us recently, unless told to ignore it.
        LivingEntity hurtMe = e.m_21188_();
        // RECENT is 100 ticks, five seconds at 20 ticks per second. This check comes before the
        // STAY and resting check, so even a staying or resting companion hits back.
        if (hurtMe != null && (now - e.m_21213_()) < RECENT
                && valid(e, hurtMe) && !c.isIgnored(hurtMe.m_20148_())) {
            return hurtMe;
        }
        CompanionOrder order = e.order();
        // While staying or resting, only retaliation is possible: no owner defence and no scan.
        if (order == CompanionOrder.STAY || c.resting) return null;

        // The area scan below runs at most every five ticks.
        boolean scan = --scanCooldown <= 0;
        // The cooldown counts calls that get this far, including those that return through owner
        // defence below.
        if (scan) scanCooldown = 5;

        Player owner = e.ownerEntity();
        // The value is compared as squared distance, so 256 means 16 blocks.
        boolean ownerNear = owner != null && owner.m_20280_(e) < 256; // 16

        // Defend the owner: what hurt them, and when following, what they hit.
        if (ownerNear && (order == CompanionOrder.FOLLOW || order == CompanionOrder.GUARD)) {
            LivingEntity hurtOwner = owner.m_21188_();
            if (hurtOwner != null && (owner.f_19797_ - owner.m_21213_()) < RECENT
                    && valid(e, hurtOwner) && inLeash(e, hurtOwner)) {
                return hurtOwner;
            }
            if (order == CompanionOrder.FOLLOW) {
                LivingEntity hurt = owner.m_21214_();
                if (hurt != null && (owner.f_19797_ - owner.m_21215_()) < RECENT
                        && valid(e, hurt) && inLeash(e, hurt)) {
                    return hurt;
                }
            }
        }

        if (!scan) return null;
        Vec3 centre;
        double r;
        switch (order) {
            case GUARD -> {
                // Guarding without a post scans nothing.
                if (c.post == null) return null;
                centre = Vec3.m_82539_(c.post);
                r = c.guardRadius();
            }
            case FOLLOW -> {
                if (!ownerNear) return null;
                centre = owner.m_20182_();
                r = 12;
            }
            default -> {
                centre = e.m_20182_();
                r = 6;
            }
        }
        LivingEntity best = null;
        double bestD = Double.MAX_VALUE;
        // The box reaches r horizontally and 4 vertically from the centre; following gives 12,
        // other orders 6 around the companion.
        for (Mob m : e.m_9236_().m_6443_(Mob.class,
                new AABB(centre, centre).m_82377_(r, 4, r), o -> o != e && o.m_6084_())) {
            if (!valid(e, m) || c.isIgnored(m.m_20148_())) continue;
            // Guarding: intruders inside the circle. Otherwise: mobs targeting us, the owner or a
            // fellow companion.
            boolean threat = order == CompanionOrder.GUARD
                    ? intruder(m, centre, r)
                    : threatening(e, owner, m);
            if (!threat) continue;
            double d = m.m_20280_(e);
            // Among threats, picks the one nearest the companion by squared distance that it also
            // has line of sight to.
            if (d < bestD && e.m_142582_(m)) { bestD = d; best = m; }
        }
        return best;
    }

    /**
     * Whether a mob inside the guard circle counts as an intruder: hostile mobs and untamed hostile
     * employees, but never creepers.
     */
    private static boolean intruder(Mob m, Vec3 centre, double r) {
        if (m instanceof Creeper) return false;
        // A 3D squared distance, so intruders must also be within r vertically, not only inside
        // the 4-block-high box.
        if (m.m_20238_(centre) > r * r) return false;
        if (m instanceof EmployeeEntity em) return !em.isTamed() && em.isHostileNow();
        return m instanceof Enemy;
    }

    private static boolean threatening(EmployeeEntity self, Player owner, Mob m) {
        LivingEntity t = m.m_5448_();
        // Something targeting the owner, this companion, or a companion with the same owner is a
        // threat.
        if (t != null && (t == self || t == owner || EmployeeEntity.sameOwner(self, t))) return true;
        // Untamed hostile employees count as threats while following.
        if (m instanceof EmployeeEntity em) return !em.isTamed() && em.isHostileNow() && self.order() == CompanionOrder.FOLLOW;
        return false;
    }

    /**
     * Whether this entity may be targeted at all.
     */
    public static boolean valid(EmployeeEntity self, LivingEntity e) {
        if (e == null || e == self || !e.m_6084_()) return false;
        if (e instanceof Player) return false;
        if (e instanceof ArmorStand) return false;
        // Tamed employees are rejected before the Mob test, which would otherwise accept them.
        if (e instanceof EmployeeEntity em && em.isTamed()) return false;
        return e instanceof Enemy || e instanceof Mob;
    }

    /**
     * Whether a target is close enough to the post, or to the owner, to keep fighting it.
     */
    public static boolean inLeash(EmployeeEntity self, LivingEntity target) {
        CompanionOrder order = self.order();
        BlockPos post = self.companion().post;
        if (!order.stationary() || post == null) {
            Player owner = self.ownerEntity();
            // With no owner entity loaded, the leash always passes.
            return owner == null || target.m_20280_(owner) < 256;
        }
        double r = switch (order) {
            // For example, a guard radius of 8 gives a leash of 12, so a target just outside the
            // circle is still chased.
            case GUARD -> self.companion().guardRadius() + 4.0;
            case WORK -> 10.0;
            default -> 6.0;
        };
        return target.m_20238_(Vec3.m_82539_(post)) < r * r;
    }
}
