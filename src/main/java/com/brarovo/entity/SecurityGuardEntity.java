/*
 * A guard employee tied to a post. Outside hostility he warns players in restricted zones; while
 * hostile he runs a cycle of charging, stunning and radioing. The per-tick method reapplies the
 * 12-block restriction around the post when he is idle and m_21536_ is false, and calls m_147271_
 * while he has a target. With a target, he radios once below half health or starts CHARGE_WINDUP
 * at 5 to 12 blocks. onMoveEnded turns the wind-up into a CHARGE with a fixed direction, and
 * onMoveTick drives it until he hits a player or hits a wall, which starts STUNNED. post and
 * radioed are saved and loaded.
 */
package com.brarovo.entity;

import com.brarovo.advancement.Achievements;
import com.brarovo.config.ConfigRules;
import com.brarovo.config.IkeaConfig;
import com.brarovo.registry.ModSounds;
import com.brarovo.util.NbtCompat;
import com.brarovo.world.ModDimensions;
import com.brarovo.world.gen.StoreLayouts;
import com.brarovo.world.layout.Zone;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

/**
 * The guard. Stays near his post, warns players off restricted zones and attacks those who stay,
 * charges at targets from range, and radios for backup once at half health.
 */
public class SecurityGuardEntity extends EmployeeEntity {

    private static final int CHARGE_COOLDOWN = 130;   // ~6.5s between charges
    private static final double CHARGE_SPEED = 0.5;
    private static final int WARN_DELAY = 60;         // 3 seconds spent in a restricted zone

    /**
     * Null until set at spawn or on load; while it is null, the idle check does not restrict him.
     */
    private BlockPos post;
    private int chargeCooldown = 40;
    /**
     * A unit horizontal direction fixed when the wind-up ends. It is null outside a charge, and a
     * CHARGE tick that finds it null ends the move at once.
     */
    private Vec3 chargeDir;
    /**
     * Saved with the entity, so a reloaded guard won't radio a second time.
     */
    private boolean radioed;

    // Trespass warning state.
    private UUID warned;
    /**
     * warnTicks grows in steps of 10 because the check runs every 10 ticks; warnCooldown counts
     * down every tick.
     */
    private int warnTicks, warnCooldown;

    public SecurityGuardEntity(EntityType<? extends SecurityGuardEntity> type, Level level) {
        super(type, level, EmployeeVariant.GUARD);
    }

    @Override protected void m_8099_() {
        super.m_8099_();
        // Priority 5; it works with the restriction set by setPost.
        f_21345_.m_25352_(5, new MoveTowardsRestrictionGoal(this, 0.9)); // stays near his post
    }

    @Override protected double configuredHealth() { return IkeaConfig.decimal(IkeaConfig.GUARD_HEALTH, 70.0); }
    @Override protected double configuredDamage() { return IkeaConfig.decimal(IkeaConfig.GUARD_DAMAGE, 6.0); }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType reason,
            @Nullable SpawnGroupData groupData, @Nullable CompoundTag dataTag) {
        var data = super.m_6518_(level, difficulty, reason, groupData, dataTag);
        // The post becomes his position at the moment of this call.
        setPost(m_20183_());
        return data;
    }

    /** Sets his post and restricts him to within 12 blocks of it. */
    public void setPost(BlockPos pos) {
        post = pos;
        m_21446_(pos, 12);
    }

    /** Whether the position lies in a staff, staff corridor or exit zone of the store dimension. */
    public static boolean restricted(Level level, BlockPos pos) {
        // Only a server level of the store dimension can be restricted; anything else returns
        // false.
        if (!(level instanceof ServerLevel sl) || level.m_46472_() != ModDimensions.STORE_LEVEL) return false;
        // The zone comes from the layout for the world seed at the x and z column, so height plays
        // no part.
        Zone z = StoreLayouts.forSeed(sl.m_7328_()).describe(pos.m_123341_(), pos.m_123343_()).zone();
        return z == Zone.STAFF || z == Zone.STAFF_CORRIDOR || z == Zone.EXIT;
    }

    /** Whether the entity is roughly within his forward cone. */
    public boolean inFront(LivingEntity player) {
        // A dot product above 0.35 means within about 69.5° either side of the head yaw f_20885_.
        // A player at his exact x and z counts as in front.
        Vec3 look = Vec3.m_82498_(0, f_20885_);
        Vec3 to = player.m_20182_().m_82546_(m_20182_());
        Vec3 flat = new Vec3(to.f_82479_, 0, to.f_82481_);
        return flat.m_82556_() < 1.0e-4 || flat.m_82541_().m_82526_(look) > 0.35;
    }

    @Override public boolean canDetect(Player player) {
        if (!isHostileNow()) return false;
        // It is dark when the block light, not sky light, at the player's feet is below 4.
        boolean dark = m_9236_().m_45517_(LightLayer.BLOCK, player.m_20183_()) < 4;
        double mult = inFront(player) ? 1.3 : 0.5; // his flank and back are blind spots
        double range = ConfigRules.detectionDistance(IkeaConfig.detectionRange(), mult,
                player.m_6047_(), dark);
        // Compares squared distances: with a range of 10, the player must be within 100 in squared
        // distance.
        return m_20280_(player) <= range * range;
    }

    @Override public void m_8107_() {
        super.m_8107_();
        if (m_9236_().m_5776_()) return;
        if (chargeCooldown > 0) chargeCooldown--;
        if (warnCooldown > 0) warnCooldown--;

        LivingEntity target = m_5448_();
        if (target == null && post != null && !m_21536_()) m_21446_(post, 12); // drift home when idle
        else if (target != null && m_21536_()) m_147271_();

        // Warnings happen only outside hostility and on every 10th tick, unless config turns them
        // off.
        if (!isHostileNow() && f_19797_ % 10 == 0
                && IkeaConfig.bool(IkeaConfig.GUARDS_WARN_TRESPASSERS, true)) watchForTrespassers();

        // No new move starts while one is running, so the checks below never cut short a radio or
        // a charge.
        if (target == null || !isHostileNow() || !target.m_6084_() || performingMove()) return;
        double d = m_20270_(target);
        // Calls for backup once, when below half health.
        if (!radioed && m_21223_() < m_21233_() * 0.5F) {
            radioed = true;
            startMove(EliteMove.RADIO);
        } else if (d >= 5.0 && d <= 12.0 && chargeCooldown <= 0 && m_20096_() && m_142582_(target)) {
            startMove(EliteMove.CHARGE_WINDUP);
            m_5496_(ModSounds.GUARD_WHISTLE.get(), 1.4F, 1.0F); // charge telegraph
            chargeCooldown = CHARGE_COOLDOWN;
        }
    }

    /** Warns a visible nearby player in a restricted zone, then alerts to them if they stay. */
    private void watchForTrespassers() {
        // Only the nearest player within 16 blocks is watched.
        Player p = m_9236_().m_45930_(this, 16);
        if (p == null || p.m_5833_() || p.m_7500_() || !m_142582_(p) || !restricted(m_9236_(), p.m_20183_())) {
            // A warned player is forgotten once someone else is nearest or no one is. If the same
            // player only stepped out or out of sight, warned is kept but the count restarts.
            if (warned != null && (p == null || !p.m_20148_().equals(warned))) warned = null;
            warnTicks = 0; // walked out, or out of sight: the countdown resets
            return;
        }
        if (warned != null && warned.equals(p.m_20148_())) {
            // With the 10-tick rate, the warning tick counts as 0 and the sixth check after it
            // reaches 60 and alerts.
            if ((warnTicks += 10) >= WARN_DELAY) { // 3s to walk back out; then it's on
                m_5496_(ModSounds.GUARD_WHISTLE.get(), 1.6F, 1.0F);
                alertTo(p);
                warned = null;
                warnTicks = 0;
            }
            return;
        }
        if (warnCooldown > 0) return; // he warned someone recently
        warned = p.m_20148_();
        warnTicks = 0;
        warnCooldown = 200; // 10 seconds before anyone gets warned again
        m_5496_(ModSounds.GUARD_HALT.get(), 1.6F, 1.0F);
        // A translatable message, shown in red.
        p.m_5661_(Component.m_237115_("message.infinite_ikea.guard_warning").m_130940_(ChatFormatting.RED), true);
        m_9236_().m_7605_(this, ALERT_EVENT); // client-side warning event
    }

    @Override protected void onMoveTick(EliteMove m, int t) {
        LivingEntity target = m_5448_();
        switch (m) {
            case CHARGE_WINDUP -> {
                m_21573_().m_26573_();
                if (target != null) faceTowards(target);
                // Every 4 ticks a puff appears 0.8 blocks ahead of him and 0.9 below his eye
                // height. The first puff uses a different particle and a count of 1.
                if (t % 4 == 0 && m_9236_() instanceof ServerLevel sl) {
                    Vec3 eye = m_146892_().m_82549_(Vec3.m_82498_(0, f_20883_).m_82490_(0.8))
                            .m_82520_(0, -0.9, 0);
                    sl.m_8767_(t == 0 ? ParticleTypes.f_123747_ : ParticleTypes.f_123810_,
                            eye.f_82479_, eye.f_82480_, eye.f_82481_, t == 0 ? 1 : 3, 0.1, 0.1, 0.1, 0.02);
                }
            }
            case CHARGE -> {
                if (chargeDir == null) { endMove(); return; }
                m_21573_().m_26573_();
                // Keeps the current vertical velocity so he still falls, and replaces x and z with
                // 0.5 times the unit direction.
                m_20334_(chargeDir.f_82479_ * CHARGE_SPEED, m_20184_().f_82480_, chargeDir.f_82481_ * CHARGE_SPEED);
                f_19864_ = true; // push the new velocity to clients
                // atan2 gives the angle from +x, and subtracting 90 turns it into yaw. For
                // example, a direction of +z gives 90 - 90 = 0.
                float yaw = (float) Math.toDegrees(Math.atan2(chargeDir.f_82481_, chargeDir.f_82479_)) - 90F;
                m_146922_(yaw); f_20883_ = yaw; f_20885_ = yaw;
                // Only the first player hit counts; the charge ends on contact.
                for (Player p : m_9236_().m_6443_(Player.class, m_20191_().m_82377_(0.5, 0.2, 0.5),
                        pl -> pl.m_6084_() && !pl.m_5833_())) {
                    // The charge deals 1.5 times the attack damage attribute.
                    float dmg = (float) (m_21133_(Attributes.f_22281_) * 1.5);
                    if (p.m_6469_(m_269291_().m_269333_(this), dmg)) {
                        p.m_147240_(1.2, -chargeDir.f_82479_, -chargeDir.f_82481_);
                        p.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 50, 2), this);
                    }
                    // The charge ends even when the hurt call fails, so a player who takes no
                    // damage still stops it.
                    chargeDir = null;
                    endMove();
                    return;
                }
                // Charging into a wall stuns him.
                if (t > 2 && f_19862_) {
                    chargeDir = null;
                    m_5496_(ModSounds.GUARD_STUNNED.get(), 1.3F, 1.0F);
                    if (m_9236_() instanceof ServerLevel sl)
                        sl.m_8767_(ParticleTypes.f_123797_, m_20185_(), m_20188_(), m_20189_(), 20, 0.4, 0.3, 0.4, 0.1);
                    // chargeDir is cleared before STUNNED starts and replaces CHARGE.
                    startMove(EliteMove.STUNNED);
                    Achievements.event(m_5448_(), "guard_stunned");
                }
            }
            case STUNNED -> {
                m_21573_().m_26573_();
                if (t % 10 == 0 && m_9236_() instanceof ServerLevel sl)
                    sl.m_8767_(ParticleTypes.f_123797_, m_20185_(), m_20188_() + 0.3, m_20189_(), 4, 0.3, 0.1, 0.3, 0.0);
            }
            case RADIO -> {
                m_21573_().m_26573_();
                // Backup is called once, on the move's hitStart tick.
                if (t == m.hitStart()) callBackup(target);
            }
            default -> {}
        }
    }

    @Override protected void onMoveEnded(EliteMove m) {
        // The direction is taken once, from the flat offset to the target, so a target who moves
        // during the charge is not followed. A target at his exact x and z gets no charge.
        if (m == EliteMove.CHARGE_WINDUP) {
            LivingEntity target = m_5448_();
            if (target != null && target.m_6084_()) {
                Vec3 to = target.m_20182_().m_82546_(m_20182_());
                Vec3 flat = new Vec3(to.f_82479_, 0, to.f_82481_);
                if (flat.m_82556_() > 1.0e-4) { chargeDir = flat.m_82541_(); startMove(EliteMove.CHARGE); }
            }
        } else if (m == EliteMove.CHARGE) {
            chargeDir = null;
        }
    }

    /** Alerts up to three nearby ordinary employees to the target. */
    private void callBackup(LivingEntity target) {
        m_5496_(ModSounds.GUARD_RADIO.get(), 1.5F, 1.0F);
        // The radio sound plays even with no target, but then no one is called.
        if (target == null) return;
        int called = 0;
        // The box reaches 32 blocks horizontally and 6 vertically. Only ordinary variants are
        // called, at most three, in the order the level returns them.
        for (EmployeeEntity e : m_9236_().m_6443_(EmployeeEntity.class,
                m_20191_().m_82377_(32, 6, 32),
                e -> e != this && e.m_6084_() && e.variant().ordinary())) {
            e.alertTo(target);
            if (++called >= 3) break;
        }
    }

    @Override protected float modifyIncomingDamage(DamageSource source, float amount) {
        // The stun check returns first, so the two multipliers never stack. A hit while he is
        // stunned is 1.5 times, so 8 becomes 12.
        if (move() == EliteMove.STUNNED) return amount * 1.5F; // dazed
        // Hits from behind by a player he isn't targeting deal extra damage.
        if (source.m_7639_() instanceof Player p && m_5448_() != p && !inFront(p)) return amount * 1.5F;
        return amount;
    }

    @Override protected void onSpotted(Player player) {
        m_5496_(ModSounds.GUARD_HALT.get(), 1.5F, 1.0F);
    }

    @Override public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Post is written only when it is set; Radioed is always written.
        if (post != null) tag.m_128365_("Post", NbtCompat.writeBlockPos(post));
        tag.m_128379_("Radioed", radioed);
    }

    @Override public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Loading goes through setPost, so the 12-block restriction comes back as well.
        NbtCompat.readBlockPos(tag, "Post").ifPresent(this::setPost);
        radioed = tag.m_128471_("Radioed");
    }
}
