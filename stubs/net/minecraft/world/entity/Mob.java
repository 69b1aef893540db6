// Stand-in for the host (Minecraft) class Mob, written from the mod's calls: goal and target selectors run by
// priority and flags, straight-line navigation, look/move/jump controls, restriction, persistence and despawning,
// melee attack and finalizeSpawn.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

/**
 * Runs a mob's goals, targeting, navigation and controls on the server as Minecraft does. Unlike
 * Minecraft, its melee hit adds no enchantment damage and sets no fire. Despawning far from
 * players ignores how long the mob has been idle. finalizeSpawn returns the group data unchanged
 * and sets no follow-range bonus or handedness. Interaction goes straight to the mob's own
 * handler, skipping leads and spawn eggs.
 */
public abstract class Mob extends LivingEntity {
    /** The aggressive flag, synced to the client's copy as the game syncs it with the mob's flags. */
    private static final EntityDataAccessor<Boolean> DATA_AGGRESSIVE = SynchedEntityData.m_135353_(Mob.class,
            EntityDataSerializers.f_135035_);
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    public int f_21364_;
    public int f_21363_;
    protected LookControl f_21365_;
    protected MoveControl f_21342_;
    protected JumpControl f_21343_;
    protected PathNavigation f_21344_;
    private final Sensing sensing;
    @Nullable
    private LivingEntity target;
    private BlockPos restrictCenter = BlockPos.f_121853_;
    private float restrictRadius = -1.0F;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21365_ = new LookControl(this);
        this.f_21342_ = new MoveControl(this);
        this.f_21343_ = new JumpControl(this);
        this.f_21344_ = m_6037_(level);
        this.sensing = new Sensing(this);
        if (level != null && !level.m_5776_()) m_8099_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DATA_AGGRESSIVE, false);
    }

    /** createMobAttributes */
    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }

    protected void m_8099_() { }

    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); }

    public PathNavigation m_21573_() { return f_21344_; }
    public LookControl m_21563_() { return f_21365_; }
    public MoveControl m_21566_() { return f_21342_; }
    public JumpControl m_21569_() { return f_21343_; }
    public Sensing m_21574_() { return sensing; }

    /** setPathfindingMalus: kept for the mod's calls; the stand-in's navigation finds no paths. */
    public void m_21441_(BlockPathTypes type, float malus) { }

    @Nullable
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(@Nullable LivingEntity target) { this.target = target; }
    public boolean m_5912_() { return f_19804_.m_135370_(DATA_AGGRESSIVE); }
    public void m_21561_(boolean aggressive) { f_19804_.m_135381_(DATA_AGGRESSIVE, aggressive); }

    // ---- restriction ----
    public boolean m_21533_() { return m_21444_(m_20183_()); }
    public boolean m_21444_(BlockPos pos) {
        return restrictRadius == -1.0F || restrictCenter.m_123331_(pos) < (double) (restrictRadius * restrictRadius);
    }
    public void m_21446_(BlockPos center, int radius) {
        this.restrictCenter = center;
        this.restrictRadius = radius;
    }
    public BlockPos m_21534_() { return restrictCenter; }
    public void m_147271_() { this.restrictRadius = -1.0F; }
    public boolean m_21536_() { return restrictRadius != -1.0F; }

    // ---- persistence and despawn ----
    public void m_21530_() { this.persistenceRequired = true; }
    public boolean m_8023_() { return m_20159_(); }
    public boolean m_6785_(double distanceSqr) { return true; }
    protected boolean m_8028_() { return false; }

    /** checkDespawn: peaceful removes hostile mobs; far from every player a mob that may despawn goes. */
    public void m_6043_() {
        if (m_9236_().m_46791_() == Difficulty.PEACEFUL && m_8028_()) {
            m_146870_();
        } else if (!persistenceRequired && !m_8023_()) {
            Player nearest = m_9236_().m_45930_(this, -1.0);
            if (nearest == null) return;
            double d = nearest.m_20280_(this);
            if (d > 128 * 128 && m_6785_(d)) m_146870_();
            else if (d > 32 * 32 && m_217043_().m_188503_(800) == 0 && m_6785_(d)) m_146870_();
        }
    }

    // ---- AI ----
    @Override
    protected void m_6140_() {
        m_6043_();
        if (m_213877_()) return;
        sensing.m_26789_();
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        f_21344_.m_7638_();
        m_8024_();
        f_21342_.m_8126_();
        f_21365_.m_8128_();
        f_21343_.m_8124_();
    }

    protected void m_8024_() { }

    /** setSpeed: a mob walks forward at the speed it is given. */
    @Override
    public void m_7910_(float speed) {
        super.m_7910_(speed);
        m_21564_(speed);
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (m_6084_() && m_217043_().m_188503_(1000) < f_21363_++) {
            f_21363_ = -m_8100_();
            SoundEvent sound = m_7515_();
            if (sound != null) m_5496_(sound, m_6121_(), m_6100_());
        }
    }

    @Nullable
    protected SoundEvent m_7515_() { return null; }
    public int m_8100_() { return 80; }
    public int m_8085_() { return 40; }
    public int m_8132_() { return 40; }

    @Override
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }

    /** doHurtTarget: the attack damage as a mob attack, then knockback by the attack knockback. */
    public boolean m_7327_(Entity target) {
        float damage = (float) m_21133_(Attributes.f_22281_);
        boolean hurt = target.m_6469_(m_269291_().m_269333_(this), damage);
        if (hurt) {
            knockBackByAttack(target);
            m_21335_(target);
        }
        return hurt;
    }

    /** isWithinMeleeAttackRange: the reach of twice the width, plus the target's width. */
    public boolean m_217066_(LivingEntity target) {
        double reach = m_20205_() * 2.0F * m_20205_() * 2.0F + target.m_20205_();
        return m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_()) <= reach;
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData groupData, @Nullable CompoundTag tag) {
        return groupData;
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (!m_6084_()) return InteractionResult.PASS;
        return m_6071_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.persistenceRequired = tag.m_128471_("PersistenceRequired");
    }
}
