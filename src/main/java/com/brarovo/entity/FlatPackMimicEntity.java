package com.brarovo.entity;

import com.brarovo.config.ConfigRules;
import com.brarovo.config.IkeaConfig;
import com.brarovo.registry.ModSounds;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

/**
 * The Flat Pack Mimic: sits perfectly still until something gets close, then
 * unfolds onto legs and hunts with a lunge-and-bite. When badly hurt it folds
 * back up and hides again (up to two times before it stands and fights for good).
 *
 * State drives the pose so client and server always agree:
 *  - HIDDEN    : folded flat pack, perfectly still, slowly healing.
 *  - UNFOLDING : the legs come out and parts fly.
 *  - ACTIVE    : stalks, lunges and bites.
 *  - CROUCH    : coils for a moment, then lunges at its target.
 *  - FOLDING   : folds back into the flat pack and hides.
 */
public class FlatPackMimicEntity extends Monster {

    /**
     * State is synced as its ordinal, so adding or reordering constants changes how existing
     * values are read. The two switch expressions in the client tick must stay exhaustive or they
     * will not compile.
     */
    public enum State { HIDDEN, UNFOLDING, ACTIVE, CROUCH, FOLDING }

    private static final EntityDataAccessor<Integer> DATA_STATE =
            SynchedEntityData.m_135353_(FlatPackMimicEntity.class, EntityDataSerializers.f_135028_);

    public static final int UNFOLD_TICKS = 16;
    public static final int FOLD_TICKS = 20;
    public static final int CROUCH_TICKS = 10;
    /** Hidden sensing ranges; shorter for sneaking players. */
    private static final double REVEAL_RANGE = 3.0;
    private static final double REVEAL_RANGE_CROUCHING = 1.5;
    /** How many hide-and-run cycles before it stops running and fights for good. */
    private static final int MAX_HIDES = 2;
    /** Give up the hunt (re-hide) after this long without a target. */
    private static final int LOST_PREY_TICKS = 200;

    private int stateTicks;
    private int hides;
    private int lungeCooldown = 30;
    private boolean lunging;
    private boolean lungeHit;
    private int noTargetTicks;
    /** Yaw held while hidden. */
    private float hiddenYaw;

    // Animation samples for the client pose (legs open up / close down, maw).
    private float openAnim, openAnimO;
    private float legAnim, legAnimO;

    public FlatPackMimicEntity(EntityType<? extends FlatPackMimicEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 12;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22277_, 24.0D)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22278_, 0.3D);
    }

    @Override
    protected void m_8099_() {
        // Pursuit only while unfolded and active; hidden and mid-transform it just stands.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.25D, true) {
            @Override
            public boolean m_8036_() {
                return FlatPackMimicEntity.this.state() == State.ACTIVE && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return FlatPackMimicEntity.this.state() == State.ACTIVE && super.m_8045_();
            }
        });
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F) {
            @Override
            public boolean m_8036_() {
                return FlatPackMimicEntity.this.state() == State.ACTIVE && super.m_8036_();
            }
        });
        // Unlike the other goals, this one is not gated by state, but tickHidden clears any target
        // every tick while hidden.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<Player>(this, Player.class, true) {
            @Override
            public boolean m_8036_() {
                return FlatPackMimicEntity.this.state() == State.ACTIVE && super.m_8036_();
            }
        });
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_STATE, State.HIDDEN.ordinal());
    }

    public State state() {
        int ordinal = this.f_19804_.m_135370_(DATA_STATE);
        State[] values = State.values();
        // Any ordinal outside the enum falls back to HIDDEN rather than throwing.
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : State.HIDDEN;
    }

    /** True while it is still convincing enough to ambush with. */
    public boolean disguised() {
        return state() == State.HIDDEN;
    }

    /**
     * Only the server writes the state and resets stateTicks; on the client this is a no-op.
     */
    private void setState(State next) {
        if (!this.m_9236_().m_5776_()) {
            this.f_19804_.m_135381_(DATA_STATE, next.ordinal());
            this.stateTicks = 0;
        }
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // stateTicks restarts whenever the state value changes, so the client's animation ramps
        // count from the change too.
        if (DATA_STATE.equals(key)) {
            this.stateTicks = 0;
            this.m_6210_(); // re-evaluate our bounding box for the new state
        }
    }

    /** Folded states use a shorter bounding box. */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // This is re-evaluated on every state change, so folding and hiding shrink the box and
        // unfolding restores it.
        EntityDimensions dims = super.m_6972_(pose);
        State s = state();
        // Hidden and folding-away: same width, 80% height.
        return (s == State.HIDDEN || s == State.FOLDING) ? dims.m_20390_(1.0F, 0.8F) : dims;
    }

    /**
     * Eyes follow the current box, so they drop with the folded height. For example, a body height
     * of 2.2 puts the eyes at 1.7.
     */
    @Override
    protected float m_6431_(Pose pose, EntityDimensions dims) {
        // Eyes at about three quarters of the body height.
        return dims.f_20378_ * 0.77272725F;
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
            MobSpawnType spawnType, @Nullable SpawnGroupData groupData, @Nullable CompoundTag dataTag) {
        SpawnGroupData out = super.m_6518_(level, difficulty, spawnType, groupData, dataTag);

        double diff = IkeaConfig.difficulty();
        AttributeInstance health = this.m_21051_(Attributes.f_22276_);
        if (health != null) {
            health.m_22100_(ConfigRules.scaledStat(IkeaConfig.decimal(IkeaConfig.MIMIC_HEALTH, 30.0), diff));
            this.m_21153_(this.m_21233_());
        }
        AttributeInstance attack = this.m_21051_(Attributes.f_22281_);
        if (attack != null) {
            attack.m_22100_(ConfigRules.scaledStat(IkeaConfig.decimal(IkeaConfig.MIMIC_DAMAGE, 5.0), diff));
        }

        // Face a random cardinal direction.
        this.hiddenYaw = Math.round(this.f_19796_.m_188501_() * 4.0F) % 4 * 90.0F;
        // The rounding above gives each of 0, 90, 180 and 270 a 1/4 chance, because draws from 3.5
        // up round to 4 and wrap to 0.
        this.m_146922_(this.hiddenYaw);
        this.f_20883_ = this.hiddenYaw;
        this.f_20885_ = this.hiddenYaw;
        return out;
    }

    // -- tick logic ---------------------------------------------------------

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.stateTicks++;
        if (this.m_9236_().m_5776_()) {
            this.openAnimO = this.openAnim;
            this.legAnimO = this.legAnim;
            State s = this.state();
            float openTarget = switch (s) {
                case HIDDEN -> 0.0F;
                // For example, tick 8 of 16 gives 0.5, and the maw is fully open at tick 16.
                case UNFOLDING -> Math.min(1.0F, this.stateTicks / (float) UNFOLD_TICKS);
                case FOLDING -> Math.max(0.0F, 1.0F - this.stateTicks / (float) FOLD_TICKS);
                case CROUCH -> 0.55F;
                case ACTIVE -> 0.7F;
            };
            // Legs plant with a slight lag so the feet don't pop.
            float legTarget = switch (s) {
                case HIDDEN -> 0.0F;
                // Legs wait 4 ticks, then ramp over the remaining 12. Tick 10 gives 0.5.
                case UNFOLDING -> Mth.m_14036_((this.stateTicks - 4) / (float) (UNFOLD_TICKS - 4), 0.0F, 1.0F);
                // Legs retract over 14 ticks, ahead of the body's 20. At tick 7 the legs are at
                // 0.5 while the body is still at 0.65.
                case FOLDING -> Math.max(0.0F, 1.0F - this.stateTicks / (float) (FOLD_TICKS - 6));
                case CROUCH -> 0.35F;
                case ACTIVE -> 1.0F;
            };
            // Each tick closes half the remaining gap. Heading for 0.7 from 0 gives 0.35, then
            // 0.525, then 0.6125.
            this.openAnim += (openTarget - this.openAnim) * 0.5F;
            this.legAnim += (legTarget - this.legAnim) * 0.5F;
        }
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // All AI is server-authoritative; the client only animates from state.
        if (this.m_9236_().m_5776_()) return;
        // The cooldown runs down in every state, including while hidden. It starts at 30.
        if (this.lungeCooldown > 0) this.lungeCooldown--;

        switch (this.state()) {
            case HIDDEN -> tickHidden();
            case UNFOLDING -> {
                holdStill();
                // stateTicks counts from 0 at the change, so this fires once, on the first AI step
                // after entering the state.
                if (this.stateTicks == 1) {
                    this.m_5496_(ModSounds.MIMIC_UNFOLD.get(), 1.3F, 1.0F);
                    burst(18);
                }
                if (this.stateTicks >= UNFOLD_TICKS) {
                    setState(State.ACTIVE);
                    // It unfolds already hunting whoever tripped the sensors.
                    if (this.m_5448_() == null) {
                        Player near = this.m_9236_().m_45930_(this, 8.0D);
                        if (near != null && !near.m_7500_() && !near.m_5833_()) this.m_6710_(near);
                    }
                    // This only shortens the cooldown. A remaining cooldown already below 8 is
                    // kept.
                    this.lungeCooldown = Math.min(this.lungeCooldown, 8);
                }
            }
            case FOLDING -> {
                holdStill();
                if (this.stateTicks == 1) {
                    this.m_5496_(ModSounds.MIMIC_UNFOLD.get(), 1.0F, 0.75F); // a snap, in reverse
                }
                if (this.stateTicks >= FOLD_TICKS) {
                    burst(8);
                    this.hiddenYaw = Math.round(this.m_146908_() / 90.0F) * 90.0F;
                    setState(State.HIDDEN);
                }
            }
            case CROUCH -> {
                holdStill();
                LivingEntity target = this.m_5448_();
                if (target != null) {
                    this.m_21563_().m_24960_(target, 30.0F, 30.0F);
                    // It turns only for the first 7 of the 10 crouch ticks. lunge() still aims at
                    // the target's position when it fires.
                    if (this.stateTicks < 7) facing(target);
                }
                if (this.stateTicks >= CROUCH_TICKS) {
                    // With no target, lunge() does nothing and it simply returns to ACTIVE. The
                    // 60-tick cooldown was already spent when the crouch began.
                    lunge(target);
                    setState(State.ACTIVE);
                }
            }
            case ACTIVE -> tickActive();
        }
    }

    private void tickHidden() {
        holdStill();
        this.m_146922_(this.hiddenYaw);
        this.f_20883_ = this.hiddenYaw;
        this.f_20885_ = this.hiddenYaw;
        // A reveal sets the target and leaves HIDDEN in the same step, so this clear never drops a
        // freshly sensed player.
        if (this.m_5448_() != null) this.m_6710_(null);

        // Mimics self-heal while playing dead.
        if (this.f_19797_ % 20 == 0 && this.m_21223_() < this.m_21233_()) this.m_5634_(1.0F);

        // Reveal the moment a prey comes within sensing range.
        if (this.f_19797_ % 5 != 0) return;
        // The scan runs only every fifth tick, so a player who steps into range between scans is
        // caught up to 4 ticks late.
        for (Player player : this.m_9236_().m_6907_()) {
            if (player.m_5833_() || player.m_7500_() || !player.m_6084_()) continue;
            double range = player.m_6047_() ? REVEAL_RANGE_CROUCHING : REVEAL_RANGE;
            // The check compares squared distances: 9.0 normally, 2.25 at the crouching range.
            if (this.m_20280_(player) <= range * range) {
                this.m_6710_(player);
                setState(State.UNFOLDING);
                return;
            }
        }
        // A faint creak now and then while a player is nearby.
        if (this.f_19797_ % 100 == 0 && this.f_19796_.m_188501_() < 0.35F
                && this.m_9236_().m_45930_(this, 10.0D) != null) {
            // Multiples of 100 are also multiples of 5, so the scan gate never blocks this. It
            // runs only when no player was in reveal range.
            this.m_5496_(ModSounds.MIMIC_UNFOLD.get(), 0.15F, 1.6F);
        }
    }

    private void tickActive() {
        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) {
            // Gave up the hunt: fold back into the flat pack.
            this.noTargetTicks++;
            // The 200 ticks must be consecutive. Once they pass, it folds on the first tick it is
            // on the ground.
            if (this.noTargetTicks >= LOST_PREY_TICKS && this.m_20096_()) {
                this.noTargetTicks = 0;
                setState(State.FOLDING);
            }
            return;
        }
        this.noTargetTicks = 0;

        if (this.lunging) {
            // The pounce: bite the target once on contact, end the lunge on landing.
            if (!this.lungeHit && this.m_20191_().m_82400_(0.3D).m_82381_(target.m_20191_())) {
                this.lungeHit = true;
                bite(target, 1.3F);
            }
            // stateTicks was reset when CROUCH turned to ACTIVE at launch. Requiring more than 3
            // ticks keeps the launch tick from ending the lunge while it is still on the ground.
            if (this.m_20096_() && this.stateTicks > 3) this.lunging = false;
            return;
        }

        double dist = this.m_20270_(target);
        // The lunge window is 2.5 to 6 blocks. The cooldown is set before crouching, so an
        // interrupted crouch still costs the full 60 ticks.
        if (dist >= 2.5D && dist <= 6.0D && this.lungeCooldown <= 0 && this.m_20096_() && this.m_142582_(target)) {
            this.lungeCooldown = 60;
            setState(State.CROUCH);
        }
    }

    private void lunge(LivingEntity target) {
        if (target == null || !this.m_20096_()) return;
        Vec3 to = target.m_20182_().m_82546_(this.m_20182_());
        Vec3 flat = new Vec3(to.f_82479_, 0.0D, to.f_82481_);
        // This skips normalising a near-zero horizontal offset when the target is almost directly
        // above or below.
        if (flat.m_82556_() < 1.0E-4D) return;
        // Speed is 0.25 plus 0.12 per block, capped at 1.0. At 2.5 blocks that gives 0.55, at 4
        // blocks 0.73, and from about 6.25 blocks it is capped.
        Vec3 dir = flat.m_82541_().m_82490_(Math.min(1.0D, 0.25D + flat.m_82553_() * 0.12D));
        this.m_20334_(dir.f_82479_, 0.42D, dir.f_82481_);
        this.f_19864_ = true;
        this.lunging = true;
        this.lungeHit = false;
        this.m_5496_(ModSounds.MIMIC_CHOMP.get(), 1.0F, 1.15F);
    }

    private void bite(LivingEntity target, float multiplier) {
        // For example, a base of 5.0 with the lunge's 1.3 gives 6.5.
        float damage = (float) this.m_21133_(Attributes.f_22281_) * multiplier;
        this.m_6674_(InteractionHand.MAIN_HAND);
        // The chomp plays only when the damage was accepted.
        if (target.m_6469_(this.m_269291_().m_269333_(this), damage)) {
            this.m_5496_(ModSounds.MIMIC_CHOMP.get(), 1.2F, 0.9F + this.f_19796_.m_188501_() * 0.2F);
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        if (hit) this.m_5496_(ModSounds.MIMIC_CHOMP.get(), 1.1F, 0.9F + this.f_19796_.m_188501_() * 0.2F);
        return hit;
    }

    // -- helpers ------------------------------------------------------------

    private void holdStill() {
        this.m_21573_().m_26573_();
        // Vertical velocity is kept, so it still falls while held in place.
        this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
        this.m_21564_(0.0F);
        this.m_21570_(0.0F);
    }

    private void facing(LivingEntity target) {
        float yaw = (float) (Mth.m_14136_(target.m_20189_() - this.m_20189_(),
                target.m_20185_() - this.m_20185_()) * (180.0D / Math.PI)) - 90.0F;
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    private void burst(int count) {
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(new ItemParticleOption(
                            ParticleTypes.f_123752_,
                            new ItemStack(Items.f_42516_)),
                            this.m_20185_(), this.m_20186_() + 0.6D, this.m_20189_(),
                            count, 0.35D, 0.3D, 0.35D, 0.08D);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage is handled only on the server. The client always reports no hurt.
        if (this.m_9236_().m_5776_()) return false;

        // The state is read before the hurt is applied, so the branches below react to the state
        // it was hit in.
        State before = this.state();
        // Caught mid-fold it takes 50% extra damage.
        float dealt = before == State.FOLDING ? amount * 1.5F : amount;
        boolean hurt = super.m_6469_(source, dealt);

        if (hurt && this.m_6084_()) {
            if (before == State.HIDDEN) {
                // Struck while hidden: target the attacker and unfold.
                if (source.m_7639_() instanceof LivingEntity attacker) this.m_6710_(attacker);
                setState(State.UNFOLDING);
            } else if (before == State.ACTIVE || before == State.CROUCH) {
                // Below 40% health it folds up and hides, a limited number of times.
                if (this.hides < MAX_HIDES && this.m_21223_() < this.m_21233_() * 0.4F) {
                    // With 30 max health the threshold is 12. hides is saved with the entity, so a
                    // reload does not grant extra retreats.
                    this.hides++;
                    // Clearing the lunge keeps a pounce in progress from resuming after it unfolds
                    // again.
                    this.lunging = false;
                    setState(State.FOLDING);
                }
            }
        }
        return hurt;
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Right-clicking a hidden mimic wakes it up and makes it target the player.
        if (this.state() == State.HIDDEN && !player.m_5833_()) {
            if (!this.m_9236_().m_5776_()) {
                // The client only returns the interaction result; the server sets the target and
                // state.
                this.m_6710_(player);
                setState(State.UNFOLDING);
            }
            return InteractionResult.m_19078_(this.m_9236_().m_5776_());
        }
        return super.m_6071_(player, hand);
    }

    @Override
    public boolean m_6094_() {
        // Always false while hidden, whatever the superclass would return.
        return this.state() != State.HIDDEN && super.m_6094_();
    }

    @Override
    public void m_147240_(double strength, double x, double z) {
        // No knockback while hidden or folding.
        if (this.state() == State.HIDDEN || this.state() == State.FOLDING) return;
        super.m_147240_(strength, x, z);
    }

    @Override
    protected SoundEvent m_7515_() {
        // Ambient sound only while active.
        return this.state() == State.ACTIVE ? SoundEvents.f_12336_ : null;
    }

    @Override
    public int m_8100_() {
        return 200;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12336_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSounds.MIMIC_UNFOLD.get();
    }

    @Override
    protected float m_6121_() {
        return 0.9F;
    }

    @Override
    public float m_6100_() {
        return 0.8F + this.f_19796_.m_188501_() * 0.2F;
    }

    @Override
    protected void m_6153_() {
        if (this.f_20919_ == 1) burst(30);
        super.m_6153_();
    }

    // -- client animation samples --------------------------------------------

    /** Maw opening, smoothed between ticks and snapping shut on the attack swing. */
    public float openAnim(float partial) {
        float base = Mth.m_14179_(partial, this.openAnimO, this.openAnim);
        float bite = this.m_21324_(partial);
        // The swing closes the maw, peaking halfway through the swing.
        float snap = Mth.m_14031_(bite * (float) Math.PI);
        // For example, if snap is 0.71, a base opening of 0.7 becomes about 0.2.
        return Math.max(0.0F, base * (1.0F - snap));
    }

    /** Leg-plant progress: lags the flap so the feet land after the body opens. */
    public float legAnim(float partial) {
        return Mth.m_14179_(partial, this.legAnimO, this.legAnim);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Hides", this.hides);
        // The state itself is not saved, so a reloaded mimic starts HIDDEN and faces the saved
        // yaw.
        tag.m_128350_("HiddenYaw", this.hiddenYaw);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.hides = tag.m_128451_("Hides");
        this.hiddenYaw = tag.m_128457_("HiddenYaw");
    }
}
