/*
 * Defines a mob that acts as hostile store staff while wild and as a player's companion once an
 * owner UUID is stored. Each server tick, m_8107_ counts down its timers and checks for stuck
 * navigation. It also runs the companion logic when tamed, keeps or drops the target, and syncs
 * the hostile flag that toggles a speed modifier. Elite moves, hostility, owner, order, status and
 * level live in synced entity data, so the client can drive pose, reach and alert animation from
 * them. Move timing is counted on both sides and reset whenever the move value changes. Variant
 * values shape stats, reach, voice, door access and eye height, and the owner data, orders, post,
 * settings and inventory are saved and restored only for tamed employees.
 */
package com.brarovo.entity;

import com.brarovo.BraroVo;
import com.brarovo.config.IkeaConfig;
import com.brarovo.entity.ai.BreakBarricadeGoal;
import com.brarovo.entity.ai.CombatRules;
import com.brarovo.entity.ai.EmployeeMeleeGoal;
import com.brarovo.entity.ai.EmployeeTargetGoal;
import com.brarovo.entity.ai.SearchLastKnownGoal;
import com.brarovo.entity.ai.StuckTracker;
import com.brarovo.entity.companion.CollectItemsGoal;
import com.brarovo.entity.companion.Companion;
import com.brarovo.entity.companion.CompanionMoveGoal;
import com.brarovo.entity.companion.CompanionOrder;
import com.brarovo.entity.companion.CompanionSettings;
import com.brarovo.entity.companion.CompanionTargetGoal;
import com.brarovo.entity.companion.DepositGoal;
import com.brarovo.entity.companion.Progression;
import com.brarovo.entity.companion.RetreatGoal;
import com.brarovo.entity.companion.WorkerInventory;
import com.brarovo.registry.ModEntities;
import com.brarovo.registry.ModSounds;
import com.brarovo.store.StoreHours;
import com.brarovo.util.Modifiers;
import com.brarovo.util.NbtCompat;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Builds on Monster, so the goal selectors, synced data, save hooks and spawn hooks overridden
 * below are those of the library's mob class.
 */
public class EmployeeEntity extends Monster {
    /**
     * Synced flag read by isHostile. The server rewrites it at most every ten ticks from m_8107_
     * and sets it false at once in tameBy. The client reads it for the pose and reach animations.
     */
    private static final EntityDataAccessor<Boolean> DATA_HOSTILE =
            SynchedEntityData.m_135353_(EmployeeEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Ordinal of the current EliteMove. The code clears it by writing 0, and any change to it
     * resets moveTicks through m_7350_.
     */
    private static final EntityDataAccessor<Integer> DATA_MOVE =
            SynchedEntityData.m_135353_(EmployeeEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Owner UUID. Its presence is the only test isTamed uses, so writing it is what turns a wild
     * employee into a companion.
     */
    private static final EntityDataAccessor<java.util.Optional<UUID>> DATA_OWNER =
            SynchedEntityData.m_135353_(EmployeeEntity.class, EntityDataSerializers.f_135041_);
    /**
     * CompanionOrder ordinal, decoded by CompanionOrder.byId in order().
     */
    private static final EntityDataAccessor<Integer> DATA_ORDER =
            SynchedEntityData.m_135353_(EmployeeEntity.class, EntityDataSerializers.f_135028_);
    /**
     * CompanionStatus ordinal, written by syncCompanionStatus only when it differs from the
     * current value.
     */
    private static final EntityDataAccessor<Integer> DATA_STATUS =
            SynchedEntityData.m_135353_(EmployeeEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Companion level for display, starting at 1 and written by syncCompanionLevel only on change.
     */
    private static final EntityDataAccessor<Integer> DATA_LEVEL =
            SynchedEntityData.m_135353_(EmployeeEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Identifier of the hostile speed modifier. updateSpeed looks it up before adding or removing,
     * so it is applied at most once.
     */
    private static final UUID HOSTILE_SPEED = Modifiers.id("closing_time_speed");
    private static final String HOSTILE_SPEED_NAME = "infinite_ikea:closing_time_speed";
    /**
     * Horizontal attack reach added on each side of the hitbox: the square root of 2.04 is about
     * 1.428, minus 0.6 gives about 0.828 blocks.
     */
    private static final double DEFAULT_ATTACK_REACH = Math.sqrt(2.04F) - 0.6F;

    /**
     * Entity event byte that the server broadcasts when a new player target is taken; m_7822_
     * turns it into the client alert animation.
     */
    public static final byte ALERT_EVENT = 104;
    private static final int ALERT_TICKS = 20;

    private final EmployeeVariant variant;
    /**
     * While above zero, a wild employee counts as hostile outside store hours. It is set to 200 by
     * a player hit or alertTo, counted down on the server and saved as "Provoked".
     */
    private int provokedTicks;
    /**
     * Detects lack of progress along a path. The threshold is the configured seconds times 20
     * ticks, so the default of 3 gives 60 ticks.
     */
    private final StuckTracker stuck;
    /**
     * Remaining ticks of a sideways detour started by checkStuck; cleared early once the
     * navigation reports no path.
     */
    private int detourTicks;
    /**
     * Blocks this employee from being roused by others and from alerting others itself after a
     * hit, until it counts down to zero.
     */
    private int alertCooldown;
    /**
     * Static, so it is shared by every employee: at most one stuck log line per 600 game ticks
     * across all of them.
     */
    private static long lastStuckLog;
    private final Companion companion = new Companion(this);
    private final WorkerInventory inventory = new WorkerInventory(this);
    /**
     * Set after the first full-inventory message so the owner is not told again until a slot frees
     * up.
     */
    private boolean fullNotified;
    /**
     * Shared by the trespass call (400 ticks) and the shopper greeting (600 ticks), so neither can
     * play right after the other.
     */
    private int voiceCooldown;
    /** Position to search when the target is lost; null when there is none. */
    private Vec3 lastKnownTarget;
    /**
     * Target seen on the previous server tick. Comparing against it makes the alert fire only when
     * the target changes.
     */
    private LivingEntity previousTarget;

    /**
     * Client-side animation values kept with their previous-tick copies so render code can
     * interpolate between ticks.
     */
    private float hostileAnim;
    private float hostileAnimO;
    private float reachAnim;
    private float reachAnimO;
    /**
     * Client-side countdown of the alert animation, set to ALERT_TICKS when the alert event
     * arrives.
     */
    private int alertTicks;
    /**
     * Ticks elapsed in the current move. The server uses it to end the move; the client counts it
     * independently for rendering.
     */
    private int moveTicks;

    /**
     * Used for the standard type; variant-specific types pass their variant explicitly.
     */
    public EmployeeEntity(EntityType<? extends EmployeeEntity> type, Level level) {
        this(type, level, EmployeeVariant.STANDARD);
    }

    public EmployeeEntity(EntityType<? extends EmployeeEntity> type, Level level, EmployeeVariant variant) {
        super(type, level);
        this.variant = variant;
        // Only variants narrow enough to fit may open and pass doors; wide ones avoid them.
        boolean fits = CombatRules.fitsThroughDoors(variant.width());
        // The fit result goes to both flags of the ground navigation; any other navigation type is
        // left untouched.
        if (this.m_21573_() instanceof net.minecraft.world.entity.ai.navigation.GroundPathNavigation ground) {
            ground.m_26477_(fits);
            ground.m_148214_(fits);
        }
        if (!fits) {
            // A value of -1.0F for each door path type keeps wide variants from routing through
            // doors at all.
            this.m_21441_(net.minecraft.world.level.pathfinder.BlockPathTypes.DOOR_WOOD_CLOSED, -1.0F);
            this.m_21441_(net.minecraft.world.level.pathfinder.BlockPathTypes.DOOR_OPEN, -1.0F);
            this.m_21441_(net.minecraft.world.level.pathfinder.BlockPathTypes.DOOR_IRON_CLOSED, -1.0F);
        }
        // Built from config at construction, so a config change affects only employees created
        // afterwards.
        this.stuck = new StuckTracker(IkeaConfig.integer(IkeaConfig.STUCK_SECONDS, 3) * 20);
        // Copies the variant's xp value into the inherited f_21364_ field.
        this.f_21364_ = variant.xp();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createAttributes(EmployeeVariant.STANDARD);
    }

    public static AttributeSupplier.Builder createAttributes(EmployeeVariant v) {
        // The multiplier applies only in the non-tall branch: tall variants get a flat 40, while a
        // standard variant with multiplier 1.5 gets 24 × 1.5 = 36.
        double health = v.usesTallConfig() ? 40.0 : 24.0 * v.healthMultiplier();
        double damage = v.usesTallConfig() ? 7.0 : 4.0 * v.damageMultiplier();
        // These are registration defaults. applyConfiguredStats later replaces health, damage and
        // follow range with configured, difficulty-scaled values.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, health)
                .m_22268_(Attributes.f_22279_, v.speed())
                .m_22268_(Attributes.f_22281_, damage)
                .m_22268_(Attributes.f_22277_, 36.0 * v.followMultiplier())
                .m_22268_(Attributes.f_22284_, v.armor())
                .m_22268_(Attributes.f_22278_, v.knockbackResistance());
    }

    public EmployeeVariant variant() {
        return variant;
    }

    public boolean isTall() {
        return variant.usesTallConfig();
    }

    /**
     * Same shape as the registration defaults but read from config, with the hard-coded numbers as
     * fallbacks; used by applyConfiguredStats.
     */
    protected double configuredHealth() {
        return variant.usesTallConfig()
                ? IkeaConfig.decimal(IkeaConfig.TALL_HEALTH, 40.0)
                : IkeaConfig.decimal(IkeaConfig.STANDARD_HEALTH, 24.0) * variant.healthMultiplier();
    }

    protected double configuredDamage() {
        return variant.usesTallConfig()
                ? IkeaConfig.decimal(IkeaConfig.TALL_DAMAGE, 7.0)
                : IkeaConfig.decimal(IkeaConfig.STANDARD_DAMAGE, 4.0) * variant.damageMultiplier();
    }

    /** True while walking a short sideways detour after getting stuck. */
    public boolean detouring() {
        return detourTicks > 0;
    }

    /**
     * Called every StuckTracker.INTERVAL ticks from m_8107_. The tracker compares the current
     * position with earlier samples and escalates from repath, to a detour, to giving up.
     */
    private void checkStuck() {
        // Progress is judged only while a path is active, no elite move is playing, m_20159_ is
        // false and the employee is not already close to its goal. Standing still in those cases
        // is not counted as stuck.
        boolean navigating = !m_21573_().m_26571_() && !performingMove()
                && !m_20159_() && !closeEnough();
        switch (stuck.check(m_20185_(), m_20186_(), m_20189_(), navigating)) {
            // The first escalation keeps the same destination and only asks the navigation to
            // recompute its path.
            case REPATH -> m_21573_().m_26569_();
            case DETOUR -> {
                // Picks a random nearby spot, up to 6 blocks across and 3 up or down, and walks
                // there at 1.1 speed for at most 50 ticks. If no spot is found or no path is made,
                // detourTicks stays as it was.
                Vec3 side = DefaultRandomPos.m_148403_(this, 6, 3);
                if (side != null && m_21573_().m_26519_(side.f_82479_, side.f_82480_, side.f_82481_, 1.1)) {
                    detourTicks = 50;
                }
            }
            case GIVE_UP -> {
                // Giving up stops the path and any detour. What happens to the target depends on
                // whether the employee is tamed.
                m_21573_().m_26573_();
                detourTicks = 0;
                LivingEntity t = m_5448_();
                // A companion ignores the unreachable target for 200 ticks and drops it. Otherwise
                // it would keep choosing the same target and stall again.
                if (t != null && isTamed()) {
                    companion.ignore(t.m_20148_(), 200);
                    m_6710_(null);
                } else if (t != null && !m_142582_(t)) {
                    m_6710_(null);
                    lastKnownTarget = null;
                }
                // Throttled so stuck employees do not flood the log.
                long now = m_9236_().m_46467_();
                if (now - lastStuckLog > 600L) {
                    lastStuckLog = now;
                    BraroVo.LOGGER.debug("Employee {} at {} could not make progress and gave up its route for {} ticks",
                            m_20149_(), m_20183_(), StuckTracker.REST_TICKS);
                }
            }
            default -> { }
        }
    }

    /**
     * Close enough means within half of both widths plus 1.5 plus the variant's reach inflate,
     * compared squared. Two 0.6-wide bodies with no inflate give 0.3 + 0.3 + 1.5 = 2.1, so the
     * threshold is 4.41.
     */
    private boolean closeEnough() {
        LivingEntity t = m_5448_();
        if (t != null) {
            double reach = m_20205_() * 0.5 + t.m_20205_() * 0.5 + 1.5 + variant.reachInflate();
            if (m_20280_(t) <= reach * reach) return true;
        }
        // Without a close target, the employee also counts as arrived when the end node of its
        // path lies within the 4.0 threshold of its position.
        BlockPos end = m_21573_().m_26567_();
        return end != null && end.m_203193_(m_20182_()) <= 4.0;
    }

    /** Rouses up to two idle, hostile ordinary employees nearby and points them at the target. */
    protected void alertNearby(LivingEntity target) {
        // Only wild ordinary variants call for help. Companions and special variants return
        // without rousing anyone.
        if (isTamed() || !variant.ordinary()) {
            return;
        }
        // Rousing others runs only on the server side of the level.
        if (m_9236_().m_5776_()) {
            return;
        }
        double r = CombatRules.ALERT_RANGE;
        int roused = 0;
        // Searches a box around the caller grown by ALERT_RANGE horizontally and 6 vertically.
        // Each candidate must be another live, wild, ordinary, idle, off-cooldown employee that is
        // currently hostile.
        for (EmployeeEntity e : m_9236_().m_6443_(EmployeeEntity.class, m_20191_().m_82377_(r, 6.0, r),
                candidate -> candidate != this
                        && candidate.m_6084_()
                        && !candidate.isTamed()
                        && candidate.variant.ordinary()
                        && candidate.m_5448_() == null
                        && candidate.alertCooldown <= 0
                        && candidate.isHostileNow())) {
            // A roused employee gets no target here, only a cooldown and a search spot, which
            // SearchLastKnownGoal can then act on.
            e.alertCooldown = CombatRules.ALERT_COOLDOWN;
            e.lastKnownTarget = target.m_20182_();
            // The counter is incremented before the comparison, so the loop stops as soon as
            // ALERT_MAX employees have been roused.
            if (++roused >= CombatRules.ALERT_MAX) break;
        }
    }

    /** Alerts nearby staff and plays the trespass call when the voice is off cooldown. */
    protected void onSpotted(Player player) {
        alertNearby(player);
        // The 400-tick cooldown also delays the next greeting, because greetNearbyShoppers checks
        // the same counter.
        if (voiceCooldown <= 0) {
            m_5496_(femaleVoice() ? ModSounds.FEMALE_TRESPASS.get() : ModSounds.EMPLOYEE_TRESPASS.get(),
                    1.4F, 0.95F + f_19796_.m_188501_() * 0.1F);
            voiceCooldown = 400;
        }
    }

    @Override
    protected void m_8099_() {
        // Numbers are priorities in the f_21345_ selector. The companion goals added below reuse
        // slots 1, 3, 4 and 5 beside the combat goals.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new OpenDoorGoal(this, false));
        this.f_21345_.m_25352_(2, new EmployeeMeleeGoal(this, 1.1, false));
        this.f_21345_.m_25352_(3, new BreakBarricadeGoal(this));
        this.f_21345_.m_25352_(4, new SearchLastKnownGoal(this, 1.0));
        // For a companion, the stroll is allowed only when it is not ordered to STAY and is
        // neither resting nor retreating; a wild employee strolls under the base rules.
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.7) {
            @Override
            public boolean m_8036_() {
                return (!EmployeeEntity.this.isTamed()
                        || (EmployeeEntity.this.order() != CompanionOrder.STAY
                        && !EmployeeEntity.this.companion.resting
                        && !EmployeeEntity.this.companion.retreating))
                        && super.m_8036_();
            }
        });
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        // These goals are registered on every employee; how they decide whether to run is left to
        // their own classes.
        this.f_21345_.m_25352_(1, new RetreatGoal(this, 1.25));
        this.f_21345_.m_25352_(3, new CompanionMoveGoal(this, 1.15));
        this.f_21345_.m_25352_(4, new DepositGoal(this, 1.0));
        this.f_21345_.m_25352_(5, new CollectItemsGoal(this, 1.0));

        // Retaliation against an attacker is limited to wild employees; companions choose targets
        // through CompanionTargetGoal instead.
        this.f_21346_.m_25352_(1, new net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                return !EmployeeEntity.this.isTamed() && super.m_8036_();
            }
        });
        this.f_21346_.m_25352_(1, new CompanionTargetGoal(this));
        this.f_21346_.m_25352_(2, new EmployeeTargetGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults for a fresh entity: not hostile, move and order value 0, no owner (so wild),
        // status value 0 and level 1.
        this.f_19804_.m_135372_(DATA_HOSTILE, false);
        this.f_19804_.m_135372_(DATA_MOVE, 0);
        this.f_19804_.m_135372_(DATA_OWNER, java.util.Optional.empty());
        this.f_19804_.m_135372_(DATA_ORDER, 0);
        this.f_19804_.m_135372_(DATA_STATUS, 0);
        this.f_19804_.m_135372_(DATA_LEVEL, 1);
    }

    /** Eye height follows each variant's own proportions. */
    @Override
    protected float m_6431_(net.minecraft.world.entity.Pose pose, net.minecraft.world.entity.EntityDimensions dimensions) {
        // Scales the current dimension height by the variant's eye-to-height ratio: eye height
        // 1.62 on a 1.8 tall variant gives a ratio of 0.9, so a 1.8 dimension puts the eyes at
        // 1.62.
        EmployeeVariant v = variantForEyes();
        return dimensions.f_20378_ * (v.eyeHeight() / v.height());
    }

    private EmployeeVariant variantForEyes() {
        // The constructor initialises the eye position before subclass fields have a value.
        if (variant != null) {
            return variant;
        }
        // Falls back to the variant whose registered entity type matches this entity's type, and
        // to STANDARD if none matches.
        for (EmployeeVariant v : EmployeeVariant.values()) {
            if (ModEntities.type(v) == m_6095_()) {
                return v;
            }
        }
        return EmployeeVariant.STANDARD;
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Restarts the local move counter whenever the synced move changes. This is what realigns
        // the client's moveTicks with a move started on the server.
        if (DATA_MOVE.equals(key)) {
            moveTicks = 0;
        }
    }

    public EliteMove move() {
        return EliteMove.byId(this.f_19804_.m_135370_(DATA_MOVE));
    }

    public boolean performingMove() {
        return move() != EliteMove.NONE;
    }

    public int moveTicks() {
        return moveTicks;
    }

    /**
     * Writes only on the server; the client learns about the move through the synced value. A new
     * move always starts counting from tick 0.
     */
    public void startMove(EliteMove move) {
        if (!m_9236_().m_5776_()) {
            this.f_19804_.m_135381_(DATA_MOVE, move.ordinal());
            moveTicks = 0;
        }
    }

    public void endMove() {
        // Does nothing on the client or when no move is playing. Otherwise it clears the value and
        // then calls onMoveEnded with the move that was active.
        if (!m_9236_().m_5776_() && performingMove()) {
            EliteMove ended = move();
            this.f_19804_.m_135381_(DATA_MOVE, 0);
            moveTicks = 0;
            onMoveEnded(ended);
        }
    }

    /** Called each server tick while a move plays. */
    protected void onMoveTick(EliteMove move, int tick) { }

    /** Called when a move completes or is ended early. */
    protected void onMoveEnded(EliteMove move) { }

    /** Turns body and head to face the target. */
    public void faceTowards(LivingEntity target) {
        double dx = target.m_20185_() - m_20185_();
        double dz = target.m_20189_() - m_20189_();
        // The angle is converted from radians to degrees and shifted by 90, then written to the
        // three rotation fields so body and head turn together.
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180D / Math.PI)) - 90.0F;
        m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    /** Progress of the current move, interpolated for rendering. */
    public float moveProgress(float partialTick) {
        // Uses the locally counted moveTicks, which on the client is clamped to the duration, plus
        // the partial tick.
        return move().progress(moveTicks + partialTick);
    }

    public boolean isHostile() {
        return this.f_19804_.m_135370_(DATA_HOSTILE);
    }

    /**
     * Unlike isHostile, which reads the synced flag, this works it out on the spot from tamed
     * state, store hours and provocation. Companions are never hostile by this test.
     */
    public boolean isHostileNow() {
        if (isTamed()) {
            return false;
        }
        return StoreHours.isHostileTime(m_9236_()) || provokedTicks > 0;
    }

    public boolean isProvoked() {
        return provokedTicks > 0;
    }

    /**
     * Whether the player is within detection range. The range depends on the config, the variant,
     * whether the player sneaks and whether the block light at the player is low.
     */
    public boolean canDetect(Player player) {
        if (!isHostileNow()) {
            return false;
        }
        BlockPos at = player.m_20183_();
        // Block light below 4 at the player's position counts as dark for the range calculation.
        boolean dark = m_9236_().m_45517_(net.minecraft.world.level.LightLayer.BLOCK, at) < 4;
        double range = com.brarovo.config.ConfigRules.detectionDistance(
                IkeaConfig.detectionRange(), variant.detectionMultiplier(), player.m_6047_(), dark);
        // Compared squared: a range of 16 passes a player at a squared distance up to 256.
        return m_20280_(player) <= range * range;
    }

    /** Position to search when the target is lost; null when there is none. */
    public Vec3 lastKnownTarget() {
        return lastKnownTarget;
    }

    public void clearLastKnownTarget() {
        lastKnownTarget = null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        EliteMove m = move();
        // The move must be re-read after onMoveTick, because that hook may start or end a move. In
        // that case the counter is neither advanced nor ended for the old move.
        if (m != EliteMove.NONE) {
            if (!m_9236_().m_5776_()) {
                onMoveTick(m, moveTicks);
                // With a duration of 20, onMoveTick is called for ticks 0 to 19 and the move ends
                // on the tick numbered 19, so the hook never sees a tick equal to the duration.
                if (move() == m && moveTicks + 1 >= m.duration()) {
                    // Move finished: clear the synced state and notify.
                    this.f_19804_.m_135381_(DATA_MOVE, 0);
                    moveTicks = 0;
                    onMoveEnded(m);
                } else if (move() == m) {
                    moveTicks++;
                }
            } else {
                // On the client the counter only runs up to the duration and never ends the move;
                // the cleared synced value ends it there.
                moveTicks = Math.min(moveTicks + 1, m.duration());
            }
        }

        // Previous values are saved before updating so the interpolation in hostileAnim and
        // reachAnim has both endpoints.
        if (m_9236_().m_5776_()) {
            this.hostileAnimO = this.hostileAnim;
            this.reachAnimO = this.reachAnim;
            // 1.5 s to switch into the hostile pose; 3 s to relax once hostility ends.
            this.hostileAnim = isHostile()
                    ? Math.min(1.0F, this.hostileAnim + 1.0F / 30.0F)
                    : Math.max(0.0F, this.hostileAnim - 1.0F / 60.0F);

            // Reach forward while hostile and aggressive.
            boolean reaching = isHostile() && this.m_5912_();
            // Reach grows by 0.1 per tick and shrinks by 0.05, so it takes 10 ticks to extend
            // fully and 20 to pull back.
            this.reachAnim = reaching
                    ? Math.min(1.0F, this.reachAnim + 0.1F)
                    : Math.max(0.0F, this.reachAnim - 0.05F);

            if (this.alertTicks > 0) {
                this.alertTicks--;
            }
        }
    }

    @Override
    public void m_7822_(byte id) {
        // Only the alert event is handled here; every other event id goes to the base handling.
        if (id == ALERT_EVENT) {
            this.alertTicks = ALERT_TICKS;
        } else {
            super.m_7822_(id);
        }
    }

    /** 0..1 blend of the hostile pose, interpolated for render ticks. */
    public float hostileAnim(float partialTick) {
        // Linear blend from the previous to the current value by the partial tick.
        return Mth.m_14179_(partialTick, this.hostileAnimO, this.hostileAnim);
    }

    /** 0..1 forward reach, interpolated for render ticks. */
    public float reachAnim(float partialTick) {
        return Mth.m_14179_(partialTick, this.reachAnimO, this.reachAnim);
    }

    /** 1..0 decay of the spotted-a-threat alert from the moment it is received. */
    public float alertAnim(float partialTick) {
        // With 20 ticks left and a partial tick of 0.5 this gives 0.975; with 1 tick left it gives
        // 0.025, then 0 once the counter reaches zero.
        return this.alertTicks <= 0
                ? 0.0F
                : Math.max(0.0F, (this.alertTicks - partialTick) / ALERT_TICKS);
    }

    @Override
    public void m_8107_() {
        // All logic below runs only on the server, after the base update.
        super.m_8107_();
        if (m_9236_().m_5776_()) {
            return;
        }
        if (provokedTicks > 0) {
            provokedTicks--;
        }
        if (this.alertCooldown > 0) {
            this.alertCooldown--;
        }
        // Ends a detour when its 50 ticks run out or as soon as the navigation reports no active
        // path, whichever comes first.
        if (detourTicks > 0 && (--detourTicks == 0 || m_21573_().m_26571_())) {
            detourTicks = 0;
        }
        // Stuck checks are spaced by the tracker's interval using the entity's tick count.
        if (f_19797_ % StuckTracker.INTERVAL == 0) {
            checkStuck();
        }
        if (this.voiceCooldown > 0) {
            this.voiceCooldown--;
        }
        boolean hostile = isHostileNow();
        LivingEntity target = m_5448_();
        // Companion: decide its target first and only raise the hostile flag when it actually
        // fights - a tamed employee without a target stays friendly.
        if (isTamed()) {
            companion.tick();
            // Register right after loading and then every five seconds.
            if (f_19797_ == 1 || f_19797_ % 100 == 0) {
                com.brarovo.entity.companion.CompanionRegistry.track(this);
            }
        }
        // A companion keeps a target only while it passes keepCompanionTarget. A wild one outside
        // hostile time has its target cleared.
        if (isTamed()) {
            target = keepCompanionTarget(target);
        } else if (!hostile && target != null) {
            // Wild employees drop their target outside hostile hours.
            m_6710_(null);
            target = null;
        }
        // The synced hostile flag drives the movement speed bonus and the client pose. A tamed
        // employee shows it only while it has a target.
        boolean shown = hostile || (isTamed() && target != null);
        // Syncs at most every ten ticks and only on change, so the speed modifier and the client
        // pose can lag hostility by up to ten ticks.
        if (f_19797_ % 10 == 0 && shown != isHostile()) {
            this.f_19804_.m_135381_(DATA_HOSTILE, shown);
            updateSpeed(shown);
        }

        if (target != null) {
            // The search spot follows the target only while it passes m_142582_, so it stays at
            // the last position where that check held.
            if (m_142582_(target)) {
                this.lastKnownTarget = target.m_20182_();
            }
            // Fires once per new player target. Non-player targets neither raise the alert
            // animation nor call onSpotted.
            if (target != previousTarget && target instanceof Player playerTarget) {
                m_9236_().m_7605_(this, ALERT_EVENT);
                onSpotted(playerTarget);
            }
        }
        previousTarget = target;
        // Companions are never hostile by isHostileNow, so this branch runs every tick for them,
        // clearing their search spot and allowing greetings.
        if (!hostile) {
            // Not hostile: forget the search spot and now and then greet shoppers.
            lastKnownTarget = null;
            greetNearbyShoppers();
        }
    }

    /**
     * Now and then greets a visible player within six blocks with the help line. This is not
     * used as a target or detection source.
     */
    private void greetNearbyShoppers() {
        // The check runs at most every 40 ticks and skips when the roll is above 0.15, so about 15
        // percent of those checks go on to look for a player.
        if (this.voiceCooldown > 0 || this.f_19797_ % 40 != 0 || f_19796_.m_188501_() > 0.15F) {
            return;
        }
        // The nearest player within 6 blocks is greeted only if it is not a spectator and passes
        // m_142582_.
        Player near = m_9236_().m_45930_(this, 6.0);
        if (near == null || near.m_5833_() || !m_142582_(near)) {
            return;
        }
        m_5496_(helpSound(), 1.0F, 0.95F + f_19796_.m_188501_() * 0.1F);
        this.voiceCooldown = 600;
    }

    private void updateSpeed(boolean hostile) {
        // The modifier adds 20 percent of the base value: a base of 0.25 gains 0.05, giving 0.30
        // before any other modifiers.
        AttributeInstance speed = m_21051_(Attributes.f_22279_);
        if (speed == null) {
            return;
        }
        if (hostile && speed.m_22111_(HOSTILE_SPEED) == null) {
            speed.m_22118_(new AttributeModifier(HOSTILE_SPEED, HOSTILE_SPEED_NAME, 0.2,
                    AttributeModifier.Operation.MULTIPLY_BASE));
        } else if (!hostile && speed.m_22111_(HOSTILE_SPEED) != null) {
            speed.m_22120_(HOSTILE_SPEED);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The subclass hook adjusts the amount before the base damage handling sees it.
        boolean hurt = super.m_6469_(source, modifyIncomingDamage(source, amount));
        if (hurt && source.m_7639_() instanceof Player attacker && !isTamed()) {
            // Only a successful hit from a player on a wild employee provokes it for 200 ticks.
            // The alert to nearby staff waits for the cooldown, which the call then restarts.
            this.provokedTicks = 200;
            if (this.alertCooldown <= 0) {
                this.alertCooldown = CombatRules.ALERT_COOLDOWN;
                alertNearby(attacker);
            }
        }
        return hurt;
    }

    /** Hook for subclasses to adjust incoming damage; passes it through by default. */
    protected float modifyIncomingDamage(DamageSource source, float amount) {
        return amount;
    }

    public void alertTo(LivingEntity target) {
        if (isTamed()) {
            return;
        }
        // Taking the maximum means a shorter call never cuts an existing provocation short.
        this.provokedTicks = Math.max(this.provokedTicks, 200);
        m_6710_(target);
        if (target != null) {
            lastKnownTarget = target.m_20182_();
        }
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
                                  @Nullable SpawnGroupData groupData, @Nullable CompoundTag dataTag) {
        SpawnGroupData data = super.m_6518_(level, difficulty, spawnType, groupData, dataTag);
        // Stats are applied after the base spawn setup so the configured values take effect on
        // every newly spawned employee.
        applyConfiguredStats();
        return data;
    }

    /** Applies the configured, difficulty-scaled health and damage and the follow range. */
    public void applyConfiguredStats() {
        // Health and damage are scaled by the configured difficulty through
        // ConfigRules.scaledStat. Follow range instead uses the configured pursuit range times the
        // variant multiplier.
        double diff = IkeaConfig.difficulty();
        AttributeInstance health = m_21051_(Attributes.f_22276_);
        if (health != null) {
            health.m_22100_(com.brarovo.config.ConfigRules.scaledStat(configuredHealth(), diff));
            // Refills current health to the new maximum, so a freshly configured employee starts
            // at full health.
            this.m_21153_(this.m_21233_());
        }
        AttributeInstance damage = m_21051_(Attributes.f_22281_);
        if (damage != null) {
            damage.m_22100_(com.brarovo.config.ConfigRules.scaledStat(configuredDamage(), diff));
        }
        AttributeInstance follow = m_21051_(Attributes.f_22277_);
        if (follow != null) {
            follow.m_22100_(IkeaConfig.pursuitRange() * variant.followMultiplier());
        }
    }

    protected AABB getAttackBoundingBox() {
        // When riding, the box takes the wider horizontal extent of rider and vehicle but keeps
        // the rider's own vertical extent.
        Entity vehicle = this.m_20202_();
        AABB box = this.m_20191_();
        if (vehicle != null) {
            AABB v = vehicle.m_20191_();
            box = new AABB(Math.min(box.f_82288_, v.f_82288_), box.f_82289_,
                    Math.min(box.f_82290_, v.f_82290_), Math.max(box.f_82291_, v.f_82291_),
                    box.f_82292_, Math.max(box.f_82293_, v.f_82293_));
        }
        double r = variant.reachInflate();
        // Each side grows by about 0.828 and then by the variant's inflate: a 0.6-wide box with no
        // inflate becomes about 2.26 blocks wide.
        return box.m_82377_(DEFAULT_ATTACK_REACH, 0.0, DEFAULT_ATTACK_REACH).m_82377_(r, 0.0, r);
    }

    public boolean m_217066_(LivingEntity target) {
        // A target is in melee range when its bounding box intersects the widened attack box.
        return this.getAttackBoundingBox().m_82381_(target.m_20191_());
    }

    public int m_21304_() {
        // Swing length comes from the variant and is used both to allow restarting a swing and to
        // compute swing progress.
        return variant.swingDuration();
    }

    @Override
    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        ItemStack stack = this.m_21120_(hand);
        // If the held item's swing hook returns true, the swing is cancelled entirely.
        if (!stack.m_41619_() && stack.onEntitySwing(this)) {
            return;
        }
        // A new swing starts when none is playing, when the current one is at least half done, or
        // when the counter is negative. Calls early in a swing are ignored.
        if (!this.f_20911_ || this.f_20913_ >= this.m_21304_() / 2 || this.f_20913_ < 0) {
            // Starting at -1 means the next update in m_21203_ raises it to 0, so the first
            // rendered frame of the swing shows zero progress.
            this.f_20913_ = -1;
            this.f_20911_ = true;
            this.f_20912_ = hand;
            if (this.m_9236_() instanceof ServerLevel server) {
                net.minecraft.network.protocol.game.ClientboundAnimatePacket packet =
                        new net.minecraft.network.protocol.game.ClientboundAnimatePacket(
                                this, hand == InteractionHand.MAIN_HAND ? 0 : 3);
                if (updateSelf) {
                    server.m_7726_().m_8394_(this, packet);
                } else {
                    server.m_7726_().m_8445_(this, packet);
                }
            }
        }
    }

    @Override
    protected void m_21203_() {
        int duration = m_21304_();
        if (this.f_20911_) {
            this.f_20913_++;
            if (this.f_20913_ >= duration) {
                this.f_20913_ = 0;
                this.f_20911_ = false;
            }
        } else {
            this.f_20913_ = 0;
        }
        // Progress is ticks over duration: with an 8-tick swing, tick 4 gives 0.5.
        this.f_20921_ = this.f_20913_ / (float) duration;
    }

    @Override
    public int m_8085_() {
        return variant.maxHeadYaw();
    }

    @Override
    public float m_6100_() {
        // Variant pitch times a random factor between 0.95 and 1.05.
        return variant.voicePitch() * (0.95F + f_19796_.m_188501_() * 0.1F);
    }

    public boolean femaleVoice() {
        // Only these two variants use the female sound set for ambient, hurt, death, help and
        // trespass sounds.
        return variant == EmployeeVariant.FEMALE || variant == EmployeeVariant.CURVY_FEMALE;
    }

    private SoundEvent helpSound() {
        return femaleVoice() ? ModSounds.FEMALE_HELP.get() : ModSounds.EMPLOYEE_HELP.get();
    }

    @Override
    protected SoundEvent m_7515_() {
        return femaleVoice() ? ModSounds.FEMALE_AMBIENT.get() : ModSounds.EMPLOYEE_AMBIENT.get();
    }

    @Override
    public int m_8100_() {
        // Ambient sounds play less often than the vanilla default.
        return 240;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return femaleVoice() ? ModSounds.FEMALE_HURT.get() : ModSounds.EMPLOYEE_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return femaleVoice() ? ModSounds.FEMALE_DEATH.get() : ModSounds.EMPLOYEE_DEATH.get();
    }

    @Override
    public net.minecraft.sounds.SoundSource m_5720_() {
        // All variants, tamed ones included, play their sounds in the HOSTILE category.
        return net.minecraft.sounds.SoundSource.HOSTILE;
    }

    /** True for an employee that has no owner. */
    public static boolean isWildEmployee(Entity e) {
        return e instanceof EmployeeEntity emp && !emp.isTamed();
    }

    /* ------------------------------------------------------------------
     * Deployed companion: allegiance and orders.
     * ------------------------------------------------------------------ */

    public boolean isTamed() {
        return this.f_19804_.m_135370_(DATA_OWNER).isPresent();
    }

    public java.util.Optional<UUID> ownerId() {
        return this.f_19804_.m_135370_(DATA_OWNER);
    }

    public boolean isOwnedBy(Entity e) {
        // Null-safe: a null entity, or an employee without an owner, gives false.
        return e != null && this.f_19804_.m_135370_(DATA_OWNER).map(e.m_20148_()::equals).orElse(false);
    }

    /** Resolves the owner if present and currently in this level; null otherwise. */
    @Nullable
    public Player ownerEntity() {
        java.util.Optional<UUID> id = this.f_19804_.m_135370_(DATA_OWNER);
        // The lookup runs only in this entity's level, so an owner in another level yields null.
        return id.isPresent() ? m_9236_().m_46003_(id.get()) : null;
    }

    /**
     * True when other is another companion of the same owner, or the owner itself. An employee
     * without an owner matches nothing.
     */
    public static boolean sameOwner(EmployeeEntity self, Entity other) {
        java.util.Optional<UUID> mine = self.ownerId();
        if (mine.isEmpty() || other == null) {
            return false;
        }
        if (other instanceof EmployeeEntity e) {
            // Another employee matches when its owner UUID is the same, but the employee itself
            // never matches.
            return e != self && mine.equals(e.ownerId());
        }
        // Any other entity matches only if it is the owner.
        return other.m_20148_().equals(mine.get());
    }

    public CompanionOrder order() {
        return CompanionOrder.byId(this.f_19804_.m_135370_(DATA_ORDER));
    }

    public Companion companion() {
        return companion;
    }

    public WorkerInventory inventory() {
        return inventory;
    }

    public com.brarovo.entity.companion.CompanionStatus companionStatus() {
        return com.brarovo.entity.companion.CompanionStatus.byId(this.f_19804_.m_135370_(DATA_STATUS));
    }

    public int companionLevel() {
        return this.f_19804_.m_135370_(DATA_LEVEL);
    }

    public void syncCompanionStatus(com.brarovo.entity.companion.CompanionStatus status) {
        // Writes only on change, so a repeated call with the same status does not mark the data
        // dirty.
        if (this.f_19804_.m_135370_(DATA_STATUS) != status.ordinal()) {
            this.f_19804_.m_135381_(DATA_STATUS, status.ordinal());
        }
    }

    public void syncCompanionLevel(int level) {
        if (this.f_19804_.m_135370_(DATA_LEVEL) != level) {
            this.f_19804_.m_135381_(DATA_LEVEL, level);
        }
    }

    public void onCompanionLevelUp(int level) {
        // Particles and sound are produced only when the level is a ServerLevel.
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123748_, m_20185_(), m_20186_() + m_20206_() * 0.6, m_20189_(),
                    20, 0.5, 0.8, 0.5, 0.02);
            sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), net.minecraft.sounds.SoundEvents.f_12275_,
                    net.minecraft.sounds.SoundSource.NEUTRAL, 0.7F, 1.4F);
        }
        // Level 3 or higher grants the veteran event and lower levels the experienced one. The
        // owner passed may be null if not in this level.
        com.brarovo.advancement.Achievements.event(ownerEntity(),
                level >= 3 ? "employee_veteran" : "employee_experienced");
        companion.tellOwner(Component.m_237110_("message.infinite_ikea.companion_promoted",
                        m_5446_(), Component.m_237115_(Progression.translationKey(level)))
                .m_130940_(ChatFormatting.GOLD));
    }

    /** Binds this employee to the player, clears its hostility and sets it to follow. */
    public void tameBy(ServerPlayer player) {
        // The owner is written first so isTamed already holds for everything that follows,
        // including applyOrder and the progression update.
        this.f_19804_.m_135381_(DATA_OWNER, java.util.Optional.of(player.m_20148_()));
        this.provokedTicks = 0;
        this.lastKnownTarget = null;
        this.m_6710_(null);
        this.m_6703_(null);
        this.m_21573_().m_26573_();
        // Cancel any move in progress.
        endMove();
        // Follow clears any post and the movement restriction, and also drops the target and path.
        applyOrder(CompanionOrder.FOLLOW, false);
        // Hired employees never despawn.
        this.m_21530_();
        this.companion.applyProgression();
        com.brarovo.entity.companion.CompanionRegistry.track(this);
        com.brarovo.advancement.Achievements.count(player, com.brarovo.advancement.ModAdvancements.EMPLOYEES_HIRED, "hire");
        // Cleared at once rather than waiting for the ten-tick sync in m_8107_, so the hostile
        // pose and speed bonus end straight away.
        this.f_19804_.m_135381_(DATA_HOSTILE, false);
        updateSpeed(false);
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123750_, m_20185_(), m_20186_() + m_20206_() + 0.3, m_20189_(),
                    7, 0.5, 0.3, 0.5, 0.02);
            sl.m_8767_(ParticleTypes.f_123748_, m_20185_(), m_20186_() + m_20206_() * 0.5, m_20189_(),
                    16, 0.4, 0.8, 0.4, 0.02);
        }
        m_5496_(helpSound(), 1.2F, m_6100_());
        m_9236_().m_5594_(null, player.m_20183_(), net.minecraft.sounds.SoundEvents.f_12275_,
                net.minecraft.sounds.SoundSource.PLAYERS, 0.8F, 1.3F);
        player.m_5661_(Component.m_237110_("message.infinite_ikea.contract_success", m_5446_())
                .m_130940_(ChatFormatting.GOLD), false);
        player.m_5661_(Component.m_237115_("message.infinite_ikea.contract_howto")
                .m_130940_(ChatFormatting.GRAY), false);
    }

    /** Resets the companion to follow after travelling with its owner. */
    public void arrivedWithOwner() {
        // Resets the order with the post cleared, calls companion.onCommand, zeroes velocity and
        // f_19789_, and registers the companion again.
        applyOrder(CompanionOrder.FOLLOW, false);
        companion.onCommand();
        m_20256_(Vec3.f_82478_);
        this.f_19789_ = 0.0F;
        com.brarovo.entity.companion.CompanionRegistry.track(this);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Registry bookkeeping applies only to tamed employees on a ServerLevel. Other removal
        // reasons leave the registry unchanged.
        if (!m_9236_().m_5776_() && isTamed() && m_9236_() instanceof ServerLevel sl) {
            // Chunk unload is not death: only real removals drop the companion from the registry.
            if (reason == Entity.RemovalReason.KILLED || reason == Entity.RemovalReason.DISCARDED) {
                com.brarovo.entity.companion.CompanionRegistry.forget(sl.m_7654_(), m_20148_());
            } else if (reason == Entity.RemovalReason.UNLOADED_TO_CHUNK
                    || reason == Entity.RemovalReason.UNLOADED_WITH_PLAYER) {
                // Keep unloaded companions tracked.
                com.brarovo.entity.companion.CompanionRegistry.track(this);
            }
        }
        super.m_142687_(reason);
    }

    /** Applies an explicit order; non-follow orders set a new post at the current position. */
    public void giveOrder(CompanionOrder o) {
        // companion.onCommand runs before the order is applied; newPost true makes every
        // non-follow order set a post at the current position.
        companion.onCommand();
        applyOrder(o, true);
    }

    private void applyOrder(CompanionOrder o, boolean newPost) {
        // Order is stored before the post is set, because refreshRestriction reads both.
        this.f_19804_.m_135381_(DATA_ORDER, o.ordinal());
        if (o == CompanionOrder.FOLLOW) {
            companion.post = null;
        } else if (newPost || companion.post == null) {
            companion.post = m_20183_();
        }
        refreshRestriction();
        companion.refreshWorkSpeed();
        // A new order drops the current target and path.
        m_6710_(null);
        m_21573_().m_26573_();
    }

    /** Restricts movement around the post for every order except follow. */
    public void refreshRestriction() {
        CompanionOrder o = order();
        if (o == CompanionOrder.FOLLOW || companion.post == null) {
            m_147271_();
        } else {
            // WORK uses the companion's work radius and GUARD uses 4. Any other non-follow order,
            // such as STAY, is held within 2 blocks of the post.
            int r = switch (o) {
                case WORK -> companion.workRadius();
                case GUARD -> 4;
                default -> 2;
            };
            m_21446_(companion.post, r);
        }
    }

    /**
     * Drops the companion's target while retreating, or, every ten ticks, when the target is no
     * longer valid or lies outside the leash.
     */
    private LivingEntity keepCompanionTarget(LivingEntity target) {
        if (target != null) {
            // Retreating drops the target at once. The validity and leash checks run only every
            // tenth tick to spread their cost.
            if (companion.retreating || (f_19797_ % 10 == 0
                    && (!CompanionTargetGoal.valid(this, target)
                    || !CompanionTargetGoal.inLeash(this, target)))) {
                m_6710_(null);
                return null;
            }
        }
        return target;
    }

    /** Tamed employees never target players, their own side or other tamed employees. */
    @Override
    public boolean m_6779_(LivingEntity target) {
        // These exclusions apply only to companions; wild employees fall back to the base
        // targeting rules.
        if (isTamed() && (target instanceof Player || sameOwner(this, target)
                || (target instanceof EmployeeEntity e && e.isTamed()))) {
            return false;
        }
        return super.m_6779_(target);
    }

    /** Tamed employees are allied with their owner and the owner's other companions. */
    @Override
    public boolean m_7307_(Entity other) {
        // The owner and other companions of the same owner count as allies; anything else defers
        // to the base rule.
        if (isTamed() && (isOwnedBy(other) || sameOwner(this, other))) {
            return true;
        }
        return super.m_7307_(other);
    }

    /** Owner interaction: medical items heal, sneaking opens the inventory, otherwise the command menu. */
    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        // Holding an employee contract, using the off hand, or facing a wild employee falls
        // through to the base interaction.
        if (isTamed() && hand == InteractionHand.MAIN_HAND
                && !held.m_150930_(com.brarovo.registry.ModItems.EMPLOYEE_CONTRACT.get())) {
            if (!isOwnedBy(player)) {
                if (!m_9236_().m_5776_()) {
                    player.m_5661_(Component.m_237115_("message.infinite_ikea.companion_not_yours")
                            .m_130940_(ChatFormatting.GRAY), true);
                }
                // For a non-owner, the client reports success and the server consumes the
                // interaction, with a brief message sent only by the server.
                return InteractionResult.m_19078_(m_9236_().m_5776_());
            }
            if (m_9236_().m_5776_()) {
                return InteractionResult.SUCCESS;
            }
            // Medical items are consumed only when companion.heal succeeds and the player's
            // f_35937_ flag is not set. Otherwise the owner is told the companion is not hurt.
            if (held.m_41720_() instanceof com.brarovo.item.MedicalItem medical) {
                if (companion.heal(medical.healAmount(), player)) {
                    com.brarovo.advancement.Achievements.event(player, "heal_employee");
                    if (!player.m_150110_().f_35937_) {
                        held.m_41774_(1);
                    }
                } else {
                    player.m_5661_(Component.m_237110_("message.infinite_ikea.companion_not_hurt", m_5446_())
                            .m_130940_(ChatFormatting.GRAY), true);
                }
                return InteractionResult.CONSUME;
            }
            // Sneaking opens the inventory, otherwise the command menu.
            if (player instanceof ServerPlayer sp) {
                if (player.m_36341_()) {
                    openInventory(sp);
                } else {
                    com.brarovo.entity.companion.CompanionCommands.openMenu(sp, this);
                }
                return InteractionResult.CONSUME;
            }
            return InteractionResult.PASS;
        }
        return super.m_6071_(player, hand);
    }

    /** Opens the worker inventory for its owner. */
    public void openInventory(ServerPlayer player) {
        if (!isOwnedBy(player)) {
            return;
        }
        // The chest menu has one row backed by the worker inventory and is opened only for the
        // owner.
        player.m_5893_(new SimpleMenuProvider((id, playerInv, p) -> new ChestMenu(
                MenuType.f_39957_, id, playerInv, inventory, 1),
                Component.m_237110_("container.infinite_ikea.worker_inventory", m_5446_())));
    }

    @Override
    public boolean m_214076_(ServerLevel level, LivingEntity victim) {
        boolean r = super.m_214076_(level, victim);
        // Companion XP comes from killing any Enemy except a tamed employee. Wild employees, being
        // monsters, do count.
        if (isTamed() && victim instanceof net.minecraft.world.entity.monster.Enemy
                && !(victim instanceof EmployeeEntity e && e.isTamed())) {
            // Killing a hostile mob grants companion XP.
            companion.addXp(Progression.XP_PER_KILL);
        }
        return r;
    }

    /** Tells the owner once that the inventory is full. */
    public void notifyFullOnce() {
        // Sends at most one message until onInventoryChanged sees a free slot. With no owner in
        // the level the notice is still used up.
        if (fullNotified) {
            return;
        }
        fullNotified = true;
        Player owner = ownerEntity();
        if (owner != null) {
            owner.m_5661_(Component.m_237110_("message.infinite_ikea.worker_full", m_5446_())
                    .m_130940_(ChatFormatting.YELLOW), true);
        }
    }

    /** Re-arms the full notice once a slot is free again. */
    public void onInventoryChanged() {
        if (inventory.hasEmptySlot()) {
            fullNotified = false;
        }
    }

    @Override
    protected boolean m_8028_() {
        // Tamed companions are not removed on peaceful difficulty.
        return !isTamed() && super.m_8028_();
    }

    @Override
    public boolean m_6785_(double distance) {
        // Companions never despawn by distance; wild employees keep vanilla rules.
        return !isTamed() && super.m_6785_(distance);
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // The carried inventory is dropped after the base drops, so a killed companion loses its
        // items at its position.
        inventory.dropAll(this::m_19983_);
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Captured before the base death handling, which can change both values read here.
        boolean wasTamed = isTamed() && !this.f_20890_;
        super.m_6667_(source);
        // Tell the owner how their companion died.
        if (wasTamed && !m_9236_().m_5776_() && ownerEntity() instanceof ServerPlayer owner) {
            owner.m_213846_(m_21231_().m_19293_().m_6881_().m_130940_(ChatFormatting.RED));
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Provocation is saved for every employee. Owner data, orders, post, settings and
        // inventory are written only when tamed.
        tag.m_128405_("Provoked", provokedTicks);
        java.util.Optional<UUID> owner = this.f_19804_.m_135370_(DATA_OWNER);
        if (owner.isPresent()) {
            tag.m_128362_("Owner", owner.get());
            tag.m_128405_("Order", order().ordinal());
            // The save version lets CompanionOrder.migrate translate order numbers written under
            // an older numbering.
            tag.m_128405_("OrderVersion", CompanionOrder.SAVE_VERSION);
            if (companion.post != null) {
                tag.m_128365_("Post", NbtCompat.writeBlockPos(companion.post));
            }
            tag.m_128365_("Companion", companion.settings.save());
            tag.m_128365_("Inventory", inventory.save());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing tag reads as 0, so an employee without the key loads unprovoked.
        this.provokedTicks = tag.m_128451_("Provoked");
        if (tag.m_128403_("Owner")) {
            this.f_19804_.m_135381_(DATA_OWNER, java.util.Optional.of(tag.m_128342_("Owner")));
            // Falls back to a "Home" key when "Post" is absent, and to no post when neither is
            // present.
            companion.post = NbtCompat.readBlockPos(tag, tag.m_128441_("Post") ? "Post" : "Home").orElse(null);
            companion.settings = tag.m_128441_("Companion") ? CompanionSettings.load(tag.m_128469_("Companion"))
                    : new CompanionSettings();
            // The order is applied with newPost false, which keeps the post just read and rebuilds
            // the movement restriction from it.
            applyOrder(CompanionOrder.migrate(tag.m_128451_("Order"), tag.m_128451_("OrderVersion")),
                    false);
            // Inventory is loaded after the order so the restored items are not touched by
            // applyOrder, which only resets target and path.
            inventory.load(tag.m_128469_("Inventory"));
            // Reapply progression after loading.
            companion.applyProgression();
            m_21530_();
        }
    }
}
