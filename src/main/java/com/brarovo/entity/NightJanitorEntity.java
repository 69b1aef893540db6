/*
 * A janitor employee that, while hostile, listens for store noises and picks between two attacks
 * by how far away its target is. The per-tick method counts down two cooldowns and calls listen
 * every tenth hostile tick. It starts MOP_SWEEP at 3.4 blocks or closer, or WET_FLOOR at 4.5 to 10
 * blocks, and each needs line of sight. The parent's move system then calls onMoveTick, which
 * holds him still during the wind-up and runs sweep or splash on the move's hitStart tick. heardAt
 * is the state he shares with InvestigateNoiseGoal, which reads it through heardAt and resets it
 * with clearHeard.
 */
package com.brarovo.entity;

import com.brarovo.config.IkeaConfig;
import com.brarovo.entity.ai.InvestigateNoiseGoal;
import com.brarovo.registry.ModSounds;
import com.brarovo.store.StoreHours;
import com.brarovo.store.StoreNoise;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class NightJanitorEntity extends EmployeeEntity {

    /** Close-range mop swipe roughly once every 2.5s. */
    private static final int SWEEP_COOLDOWN = 50;
    /** Slippery-floor splash cadence (ticks). */
    private static final int SPLASH_COOLDOWN = 220;
    /**
     * Used twice: in the per-tick check that picks the sweep, and as the horizontal reach of the
     * sweep box and its distance cut, which widens by half the victim's width.
     */
    private static final double SWEEP_RANGE = 3.4;

    /**
     * These start below the full cooldowns, so a new janitor can sweep after 20 ticks and splash
     * after 80.
     */
    private int sweepCooldown = 20, splashCooldown = 80;
    /**
     * Time of the last noise taken. listen asks only for noises newer than lastHeard + 1, so the
     * same noise is never handled twice.
     */
    private long lastHeard;
    private Vec3 heardAt;
    /**
     * Counts hostile ticks between listen calls.
     */
    private int hearCheck;

    public NightJanitorEntity(EntityType<? extends NightJanitorEntity> type, Level level) {
        super(type, level, EmployeeVariant.JANITOR);
    }

    @Override protected void m_8099_() {
        super.m_8099_();
        f_21345_.m_25352_(4, new InvestigateNoiseGoal(this, 1.05));
    }

    @Override protected double configuredHealth() { return IkeaConfig.decimal(IkeaConfig.JANITOR_HEALTH, 60.0); }
    @Override protected double configuredDamage() { return IkeaConfig.decimal(IkeaConfig.JANITOR_DAMAGE, 6.0); }

    /** Where we last heard something, for {@link InvestigateNoiseGoal}. */
    public Vec3 heardAt() { return heardAt; }
    /**
     * Setting heardAt to null also makes the next noise he hears count as fresh, so the listen
     * sound plays.
     */
    public void clearHeard() { heardAt = null; }

    @Override public void m_8107_() {
        super.m_8107_();
        // Everything below runs only when m_5776_ is false for the level.
        if (m_9236_().m_5776_()) return;
        if (sweepCooldown > 0) sweepCooldown--;
        if (splashCooldown > 0) splashCooldown--;

        // The pre-increment runs listen on every tenth hostile tick. The counter pauses, rather
        // than resetting, while he is not hostile.
        if (isHostileNow() && ++hearCheck >= 10) { hearCheck = 0; listen(); }

        LivingEntity target = m_5448_();
        if (target != null && isHostileNow() && !performingMove() && target.m_6084_()) {
            double d = m_20270_(target);
            // The sweep is checked first, so a target within 3.4 blocks never draws a splash.
            // Between 3.4 and 4.5 blocks, neither move starts.
            if (d <= SWEEP_RANGE && sweepCooldown <= 0 && m_142582_(target)) {
                startMove(EliteMove.MOP_SWEEP);
                m_5496_(ModSounds.JANITOR_SQUEAK.get(), 1.0F, 0.8F);
                sweepCooldown = SWEEP_COOLDOWN;
            } else if (d >= 4.5 && d <= 10.0 && splashCooldown <= 0 && m_20096_() && m_142582_(target)) {
                startMove(EliteMove.WET_FLOOR);
                splashCooldown = SPLASH_COOLDOWN;
            }
        }
        // Outside hostile hours, unless provoked, he calls m_146870_ on himself on every 40th tick
        // when no player is within 24 blocks.
        if (!StoreHours.isHostileTime(m_9236_()) && !isProvoked() && f_19797_ % 40 == 0
                && m_9236_().m_45930_(this, 24) == null) m_146870_();
    }

    /** Picks up the loudest new store noise within hearing range. */
    private void listen() {
        // Hearing range comes from config and defaults to 24.
        double range = IkeaConfig.integer(IkeaConfig.JANITOR_HEARING, 24);
        StoreNoise.Noise n = StoreNoise.loudestFor(m_9236_(), m_20182_(), range, lastHeard + 1);
        if (n == null) return;
        lastHeard = n.time();
        // lastHeard has already moved past this noise, so a noise skipped here because a target is
        // visible is not picked up later.
        if (m_5448_() != null && m_142582_(m_5448_())) return; // a visible target beats a noise
        // A noise is fresh if nothing has been heard yet or if it lies more than 3 blocks from the
        // last spot, compared as squared distance against 9. For example, a noise 2 blocks away
        // moves heardAt without a sound.
        boolean fresh = heardAt == null || heardAt.m_82557_(n.pos()) > 3 * 3;
        heardAt = n.pos();
        if (fresh) m_5496_(ModSounds.JANITOR_LISTEN.get(), 0.9F, 0.9F + f_19796_.m_188501_() * 0.2F);
    }

    @Override protected void onMoveTick(EliteMove m, int t) {
        LivingEntity target = m_5448_();
        // Before the hit tick he stops pathing and looks at the target. He turns his body only
        // until 4 ticks before hitStart, so his facing is locked for the last ticks of the
        // wind-up.
        if (t < m.hitStart()) {
            m_21573_().m_26573_();
            if (target != null) { m_21563_().m_24960_(target, 30.0F, 30.0F); if (t < m.hitStart() - 4) faceTowards(target); }
        }
        if (m == EliteMove.MOP_SWEEP && t == m.hitStart()) {
            m_5496_(ModSounds.JANITOR_SWEEP.get(), 1.2F, 0.9F + f_19796_.m_188501_() * 0.15F);
            sweep();
        } else if (m == EliteMove.WET_FLOOR && t == m.hitStart() && target != null) {
            splash(target);
        }
    }

    /** Sweep in a ~110° arc in front of him; anything behind him is safe. */
    private void sweep() {
        // The facing comes from the body yaw f_20883_ and lies flat on the horizontal plane.
        Vec3 look = Vec3.m_82498_(0, f_20883_);
        AABB box = m_20191_().m_82377_(SWEEP_RANGE, 0.5, SWEEP_RANGE);
        // The sweep deals 1.25 times the attack damage attribute, for example 7.5 when that
        // attribute is 6.
        float damage = (float) (m_21133_(Attributes.f_22281_) * 1.25);
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, box,
                e -> e != this && e.m_6084_() && !EmployeeEntity.isWildEmployee(e))) {
            Vec3 to = e.m_20182_().m_82546_(m_20182_());
            Vec3 flat = new Vec3(to.f_82479_, 0, to.f_82481_);
            double dist = flat.m_82553_();
            // The box is square, so this trims it to a circle. An entity almost exactly on his
            // position is skipped because its direction can't be normalised.
            if (dist > SWEEP_RANGE + e.m_20205_() / 2 || dist < 1.0e-4) continue;
            double dot = flat.m_82541_().m_82526_(look); // cos of the angle off our facing
            // cos 55° is about 0.574, so anything more than 55° to either side of his facing, 110°
            // in total, is missed.
            if (dot < Math.cos(Math.toRadians(55))) continue; // outside the ~110° arc
            if (e.m_6469_(m_269291_().m_269333_(this), damage)) {
                // The knockback and the effect apply only when the hurt call returns true.
                e.m_147240_(1.1, -look.f_82479_, -look.f_82481_);
                e.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 40, 0), this); // a slip
            }
        }
        // Seven particle bursts at 15° steps, from -45° to +45° and 2.4 blocks out, trace the arc.
        if (m_9236_() instanceof ServerLevel sl)
            for (int i = -3; i <= 3; i++) {
                Vec3 p = m_20182_().m_82549_(Vec3.m_82498_(0, f_20883_ + i * 15).m_82490_(2.4));
                sl.m_8767_(ParticleTypes.f_123769_, p.f_82479_, m_20186_() + 0.3, p.f_82481_, 4, 0.2, 0.05, 0.2, 0.0);
            }
    }

    /** Drops a slowing cloud two thirds of the way toward the target. */
    private void splash(LivingEntity target) {
        // For example, a target 9 blocks east puts the cloud about 5.9 blocks east.
        Vec3 at = m_20182_().m_82549_(target.m_20182_().m_82546_(m_20182_()).m_82490_(0.66));
        // The height comes from his own feet, not the target's, so the cloud sits at his floor
        // level.
        BlockPos floor = BlockPos.m_274561_(at.f_82479_, m_20186_(), at.f_82481_);
        AreaEffectCloud cloud = new AreaEffectCloud(m_9236_(), at.f_82479_, floor.m_123342_() + 0.05, at.f_82481_);
        cloud.m_19718_(this);
        cloud.m_19712_(2.6F);
        cloud.m_19732_(0.0F);
        cloud.m_19738_(-0.004F);
        cloud.m_19734_(160);
        cloud.m_19740_(0);
        cloud.m_19724_(ParticleTypes.f_123804_);
        cloud.m_19716_(new MobEffectInstance(MobEffects.f_19597_, 60, 1)); // slowed while on the wet tile
        m_9236_().m_7967_(cloud);
        m_5496_(ModSounds.JANITOR_SPLASH.get(), 1.3F, 1.0F);
        if (m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123769_, at.f_82479_, floor.m_123342_() + 0.2, at.f_82481_, 40, 1.2, 0.1, 1.2, 0.2);
    }

    /**
     * Refuses f_19597_, the effect his sweep and his splash cloud hand out; any other effect goes
     * to the parent.
     */
    @Override public boolean m_7301_(MobEffectInstance e) {
        return e.m_19544_() == MobEffects.f_19597_ ? false : super.m_7301_(e);
    }

    /** Takes extra damage while recovering from a sweep. */
    @Override protected float modifyIncomingDamage(DamageSource source, float amount) {
        // Damage is multiplied by 1.3 only after the sweep's hitEnd tick and while the move is
        // still running, so 10 becomes 13.
        return (move() == EliteMove.MOP_SWEEP && moveTicks() > EliteMove.MOP_SWEEP.hitEnd()) ? amount * 1.3F : amount;
    }

    @Override protected SoundEvent m_7515_() {
        // The hum plays only while he is hostile and has no target; otherwise the parent's sound
        // plays.
        return isHostileNow() && m_5448_() == null ? ModSounds.JANITOR_HUM.get() : super.m_7515_();
    }

    /**
     * Returns a fixed 320 in place of the parent's value.
     */
    @Override public int m_8100_() { return 320; }

    @Override protected void m_7355_(BlockPos pos, BlockState state) {
        super.m_7355_(pos, state);
        // On average one step in six plays a quiet squeak.
        if (f_19796_.m_188503_(6) == 0)
            m_5496_(ModSounds.JANITOR_SQUEAK.get(), 0.35F, 0.9F + f_19796_.m_188501_() * 0.3F);
    }

    @Override protected void onSpotted(Player player) {
        m_5496_(ModSounds.JANITOR_LISTEN.get(), 1.2F, 0.7F);
    }
}
