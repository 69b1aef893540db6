/*
 * A boss built on the employee entity. After a 60-tick intro, in which it stands idle and takes
 * only specially tagged damage, each server tick counts down cooldowns, advances any slam ring
 * and, when no move is running, picks one move by fixed priority. Damage feeds that choice: player
 * projectile hits can trigger a block, and repeated player melee sets a punish flag. Each landed
 * hit re-reads the health fraction to raise the phase, which adds speed and unlocks harder moves.
 * The encounter ends by death or by leaving after 600 ticks with no player near; both report to
 * ManagerEncounters with the bell and dismiss summoned staff.
 */
package com.brarovo.entity;

import com.brarovo.config.ConfigRules;
import com.brarovo.config.IkeaConfig;
import com.brarovo.registry.ModEntities;
import com.brarovo.registry.ModItems;
import com.brarovo.registry.ModSounds;
import com.brarovo.store.EmployeeSpawner;
import com.brarovo.store.ManagerEncounters;
import com.brarovo.util.Modifiers;
import com.brarovo.util.NbtCompat;
import com.brarovo.world.ModDimensions;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class StoreManagerEntity extends EmployeeEntity {
    /**
     * The same id is used when clearing and when adding the speed modifier in updatePhase, so the
     * phase 3 bonus replaces the phase 2 one instead of stacking.
     */
    private static final UUID PHASE_SPEED = Modifiers.id("manager_phase_speed");

    /**
     * The intro sound plays 10 ticks in, when 50 ticks remain.
     */
    public static final int INTRO_TICKS = 60;
    public static final double SLAM_RANGE_P2 = 9.0;
    public static final double SLAM_RANGE_P3 = 11.0;
    /**
     * The ring radius is 1.0 + 0.6 per ring tick. With range 9.0 it runs ring ticks 0 to 13
     * (radius 8.8), since tick 14 gives 9.4. With 11.0 it runs ticks 0 to 16.
     */
    public static final double SLAM_RING_SPEED = 0.6;
    /**
     * Horizontal radius shared by the red warning ring and the final notice damage check, so the
     * drawn circle matches the hit area.
     */
    public static final double FINAL_RADIUS = 7.0;

    /**
     * Players join the bar within this range but leave it only beyond 64 blocks. The same range
     * decides whether the manager counts as alone.
     */
    private static final double BOSS_BAR_RANGE = 48.0;
    /**
     * Counted in steps of 20 ticks, so this means 30 checks in a row with no player found.
     */
    private static final int LEAVE_TICKS = 600;
    private static final DustParticleOptions RED = new DustParticleOptions(new Vector3f(0.9F, 0.1F, 0.1F), 1.6F);

    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237115_("entity.infinite_ikea.store_manager"),
            BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_10);

    /**
     * Set only by beginEncounter or by loading, so it can be null. It is passed as-is to
     * ManagerEncounters on give-up and defeat.
     */
    private BlockPos bell;
    private int introTicks;
    /**
     * Ranges from 1 to 3 and only rises; loading clamps it.
     */
    private int phase = 1;
    /**
     * One-shot flag, so the 80% staff call happens once per manager and stays spent after reload.
     */
    private boolean called80;
    /**
     * Set by the 80% threshold, by a phase change or by being unreachable too long. It is consumed
     * only when chooseMove starts CALL_STAFF.
     */
    private boolean pendingStaffCall;

    /**
     * Holds ids rather than entities. summonedAlive drops any id whose entity is gone, dead or
     * tamed.
     */
    private final List<UUID> summoned = new ArrayList<>();

    /**
     * These cooldowns also count down during the intro. When the 60-tick intro ends, throw (40)
     * and slam (60) are ready and the final notice needs 20 more ticks.
     */
    private int throwCooldown = 40;
    private int slamCooldown = 60;
    private int finalCooldown = 80;
    private int blockCooldown;
    private int staffCooldown;
    /**
     * Grows by 20 for each failed path check. At 40 throws speed up, and at 100 a staff call is
     * requested.
     */
    private int unreachableTicks;
    private int lonelyTicks;

    /**
     * Game-ticks of recent projectile hits, for clipboard blocking.
     */
    private final Deque<Long> projectileHits = new ArrayDeque<>();
    /**
     * Same, but for melee — never blockable, only a punish signal (slam).
     */
    private final Deque<Long> meleeHits = new ArrayDeque<>();
    /**
     * Stays set until a slam actually fires. While set it allows a slam in phase 1 but shortens
     * its reach to 4 blocks.
     */
    private boolean punishMelee;
    /**
     * Guards the defeat handling so it runs at most once, even if the death hook is called again.
     */
    private boolean defeatHandled;

    // Expanding-ring shockwave state
    private int ringTick = -1;
    private Vec3 ringCenter;
    private double ringRange;
    /**
     * Entity ids already struck by the current ring, so each target takes at most one hit per
     * slam. slam() clears it.
     */
    private final Set<Integer> ringHit = new HashSet<>();

    public StoreManagerEntity(EntityType<? extends StoreManagerEntity> type, Level level) {
        super(type, level, EmployeeVariant.MANAGER);
    }

    @Override
    protected double configuredHealth() {
        return IkeaConfig.decimal(IkeaConfig.MANAGER_HEALTH, 300.0);
    }

    @Override
    protected double configuredDamage() {
        return IkeaConfig.decimal(IkeaConfig.MANAGER_DAMAGE, 8.0);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnType, @Nullable SpawnGroupData groupData,
                                  @Nullable CompoundTag dataTag) {
        SpawnGroupData data = super.m_6518_(level, difficulty, spawnType, groupData, dataTag);
        m_21530_();
        // A freshly spawned manager starts in the intro and stays idle and mostly immune for its
        // first 60 ticks.
        introTicks = INTRO_TICKS;
        return data;
    }

    /**
     * Stores the bell, restarts the intro and turns towards the bell.
     */
    public void beginEncounter(BlockPos bellPos) {
        this.bell = bellPos.m_7949_();
        // This restarts a full intro even if the spawn intro already ran. Cooldowns are not reset.
        introTicks = INTRO_TICKS;
        // Face the bell.
        Vec3 c = bellPos.m_252807_();
        // atan2 gives the angle from +X toward +Z, and subtracting 90 degrees turns it into entity
        // yaw. A bell straight along +Z gives atan2 = 90 degrees, so yaw = 0.
        float yaw = (float) (Mth.m_14136_(c.f_82481_ - m_20189_(), c.f_82479_ - m_20185_())
                * (180.0 / Math.PI)) - 90.0F;
        m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    public int phase() {
        return phase;
    }

    public boolean inIntro() {
        return introTicks > 0;
    }

    @Override
    public boolean isHostileNow() {
        return true;
    }

    @Override
    public boolean canDetect(Player player) {
        // Range is compared squared (1600) to avoid a square root.
        return !player.m_7500_() && !player.m_5833_() && m_20280_(player) < 40.0 * 40.0;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The bar, moves and AI below are server state, so the client copy stops here.
        if (m_9236_().m_5776_()) {
            return;
        }
        // The bar fill follows the health fraction every tick. Its player list is rebuilt only
        // every 10 ticks, because that scans every player in the level.
        bossEvent.m_142711_(m_21223_() / m_21233_());
        if (f_19797_ % 10 == 0) {
            updateBossBarPlayers();
        }
        // The ring ticks before the intro and move checks, so a started ring keeps expanding while
        // other moves run.
        tickRing();

        // Every cooldown falls by one per tick, never below zero, during both intro and moves.
        if (throwCooldown > 0) {
            throwCooldown--;
        }
        if (slamCooldown > 0) {
            slamCooldown--;
        }
        if (finalCooldown > 0) {
            finalCooldown--;
        }
        if (blockCooldown > 0) {
            blockCooldown--;
        }
        if (staffCooldown > 0) {
            staffCooldown--;
        }

        // Navigation and target are cleared on every intro tick, so nothing the superclass does
        // can make the manager act early. The return skips all move logic.
        if (introTicks > 0) {
            introTicks--;
            m_21573_().m_26573_();
            m_6710_(null);
            if (introTicks == INTRO_TICKS - 10) {
                m_5496_(ModSounds.MANAGER_INTRO.get(), 2.5F, 1.0F);
                m_9236_().m_7605_(this, ALERT_EVENT);
            }
            return;
        }

        if (f_19797_ % 20 == 0) {
            checkLonely();
            // The lonely check may have removed the manager, so nothing else may run this tick.
            if (m_213877_()) {
                return;
            }
        }

        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_()) {
            return;
        }

        // A target under 3 blocks away counts as reachable even without a finished path. Five
        // failed checks in a row (100) request staff only if budget and cooldown allow; otherwise
        // the request waits for a later check.
        if (f_19797_ % 20 == 0) {
            Path path = m_21573_().m_6570_(target, 1);
            boolean reachable = path != null && path.m_77403_();
            unreachableTicks = reachable || m_20270_(target) < 3.0 ? 0 : unreachableTicks + 20;
            if (unreachableTicks >= 100 && staffBudget() > 0 && staffCooldown <= 0) {
                pendingStaffCall = true;
            }
        }

        // Every 100 ticks each living summoned employee is pointed at the current target again.
        if (f_19797_ % 100 == 0) {
            for (EmployeeEntity e : summonedAlive()) {
                e.alertTo(target);
            }
        }

        // Only one move runs at a time; a new one is chosen only when none is in progress.
        if (performingMove()) {
            return;
        }

        chooseMove(target);
    }

    private void chooseMove(LivingEntity target) {
        double d = m_20270_(target);
        boolean sees = m_142582_(target);
        long now = m_9236_().m_46467_();
        // Projectile hits are kept for 200 ticks and melee hits for 100. With projectile hits at
        // 100, 250 and 310 and now = 330, the first is 230 old and dropped, leaving 2, which is
        // too few to block.
        prune(projectileHits, now, 200);
        prune(meleeHits, now, 100);

        // The first branch that matches wins, in this order: staff call, final notice, block,
        // slam, throw. If none matches, nothing starts and the choice is tried again next tick.
        if (pendingStaffCall && staffCooldown <= 0 && staffBudget() > 0) {
            pendingStaffCall = false;
            staffCooldown = 300;
            startMove(EliteMove.CALL_STAFF);
        } else if (phase >= 3 && finalCooldown <= 0 && d <= 8.0) {
            finalCooldown = 420;
            startMove(EliteMove.FINAL_NOTICE);
            m_5496_(ModSounds.MANAGER_FINAL_NOTICE.get(), 3.0F, 1.0F);
            for (ServerPlayer p : bossEvent.m_8324_()) {
                p.m_5661_(Component.m_237115_("message.infinite_ikea.manager_final_notice")
                        .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), true);
            }
        } else if (projectileHits.size() >= 3 && blockCooldown <= 0) {
            projectileHits.clear();
            blockCooldown = 200;
            startMove(EliteMove.BLOCK);
            m_5496_(SoundEvents.f_11713_, 2.0F, 0.6F);
        } else if ((punishMelee || phase >= 2) && slamCooldown <= 0 && d <= (punishMelee ? 4.0 : 7.0) && m_20096_()) {
            punishMelee = false;
            slamCooldown = phase >= 3 ? 110 : 150;
            startMove(EliteMove.GROUND_SLAM);
        } else if (throwCooldown <= 0 && sees && d >= 4.0 && d <= 28.0) {
            boolean unreachable = unreachableTicks >= 40;
            // Two failed path checks (40) give a 35-tick cooldown. Otherwise it is 60 from phase 2
            // and 80 in phase 1.
            throwCooldown = unreachable ? 35 : phase >= 2 ? 60 : 80;
            startMove(EliteMove.CLIPBOARD_THROW);
        }
    }

    /**
     * Times are appended in rising world time, so old entries sit at the front. An entry exactly
     * window ticks old is kept because the test is strictly greater.
     */
    private static void prune(Deque<Long> times, long now, int window) {
        while (!times.isEmpty() && now - times.peekFirst() > window) {
            times.pollFirst();
        }
    }

    @Override
    protected void onMoveTick(EliteMove move, int tick) {
        LivingEntity target = m_5448_();
        // BLOCK counts as wind-up for its whole length, so the manager stands still and keeps
        // facing the target while blocking.
        boolean windUp = tick < move.hitStart() || move == EliteMove.BLOCK;
        if (windUp || move == EliteMove.FINAL_NOTICE || move == EliteMove.CALL_STAFF) {
            m_21573_().m_26573_();
        }
        // Turning stops 4 ticks before the hit, so the aim is fixed just before release and the
        // target can sidestep.
        if (windUp && target != null && (move == EliteMove.BLOCK || tick < move.hitStart() - 4)) {
            faceTowards(target);
        }

        switch (move) {
            case CLIPBOARD_THROW -> {
                if (tick == move.hitStart() && target != null) {
                    throwClipboards(target);
                }
            }
            case GROUND_SLAM -> {
                if (tick == move.hitStart()) {
                    slam();
                }
            }
            case FINAL_NOTICE -> {
                if (tick < move.hitStart() && tick % 4 == 0) {
                    drawWarningRing();
                }
                if (tick == move.hitStart()) {
                    finalNotice();
                }
                // Smoke every 10 ticks marks the recovery window, during which
                // modifyIncomingDamage takes 1.5 times damage.
                if (tick > move.hitEnd() && tick % 10 == 0 && (m_9236_() instanceof ServerLevel sl)) {
                    sl.m_8767_(ParticleTypes.f_123769_,
                            m_20185_(), m_20188_(), m_20189_(), 6, 0.3, 0.2, 0.3, 0.0);
                }
            }
            case CALL_STAFF -> {
                if (tick == 0) {
                    m_5496_(ModSounds.MANAGER_CALL_STAFF.get(), 3.0F, 1.0F);
                }
                if (tick == move.hitStart()) {
                    // The target may be null here; callStaff then spawns staff without alerting
                    // them.
                    callStaff(target);
                }
            }
        }
    }

    private void throwClipboards(LivingEntity target) {
        m_5496_(ModSounds.MANAGER_THROW.get(), 1.5F, 1.0F);
        // Throws use 75% of the same attribute that the slam ring scales by 1.5 and the final
        // notice by 2.5.
        float dmg = (float) (m_21133_(Attributes.f_22281_) * 0.75);
        int count = phase >= 3 ? 3 : 1;
        Vec3 from = new Vec3(m_20185_(), m_20186_() + m_20206_() * 0.75, m_20189_());
        // Aim leads the target by 6 ticks of horizontal motion and sits 0.4 below its eye point. A
        // target moving 0.2 per tick along X is aimed 1.2 blocks ahead.
        Vec3 aim = target.m_146892_()
                .m_82549_(target.m_20184_().m_82542_(6.0, 0.0, 6.0))
                .m_82492_(0.0, 0.4, 0.0);
        Vec3 dir = aim.m_82546_(from);
        double horizontal = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
        for (int i = 0; i < count; i++) {
            // In phase 3 the three throws are turned by -14, 0 and +14 degrees (i = 0, 1, 2). A
            // single throw goes straight.
            float spread = count == 1 ? 0.0F : (i - 1) * 14.0F;
            Vec3 d = dir.m_82524_((float) Math.toRadians(spread));
            ThrownClipboard c = new ThrownClipboard(m_9236_(), this, dmg);
            c.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
            // Lift grows with horizontal distance: 20 blocks away adds 1.6 to the upward part. The
            // last two arguments set the launch speed and spread.
            c.m_6686_(d.f_82479_, d.f_82480_ + horizontal * 0.08, d.f_82481_, 1.05F, 2.0F);
            m_9236_().m_7967_(c);
        }
    }

    private void slam() {
        m_5496_(ModSounds.MANAGER_SLAM.get(), 2.5F, 1.0F);
        ringCenter = m_20182_();
        ringTick = 0;
        // The ring is started here and grows in tickRing. The slam itself deals no direct damage.
        ringRange = phase >= 3 ? SLAM_RANGE_P3 : SLAM_RANGE_P2;
        ringHit.clear();
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123813_, m_20185_(), m_20186_() + 0.2, m_20189_(), 2, 0.4, 0.0, 0.4, 0.0);
        }
    }

    private void tickRing() {
        if (ringTick < 0 || ringCenter == null) {
            return;
        }
        // The radius is computed before ringTick grows, so the first ring tick has radius 1.0.
        double r = 1.0 + ringTick * SLAM_RING_SPEED;
        if (r > ringRange) {
            ringTick = -1;
            return;
        }
        ringTick++;
        if (m_9236_() instanceof ServerLevel sl) {
            // The particle count grows with the radius: 15 at r = 1 and 55 at r = 9.
            int n = (int) (10 + r * 5);
            for (int i = 0; i < n; i++) {
                double a = i * Math.PI * 2 / n;
                sl.m_8767_(ParticleTypes.f_123759_, ringCenter.f_82479_ + Math.cos(a) * r,
                        ringCenter.f_82480_ + 0.15, ringCenter.f_82481_ + Math.sin(a) * r, 1, 0.0, 0.02, 0.0, 0.0);
            }
        }
        float dmg = (float) (m_21133_(Attributes.f_22281_) * 1.5);
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class,
                new AABB(ringCenter, ringCenter).m_82377_(r + 1.0, 1.5, r + 1.0),
                e -> e != this && e.m_6084_() && !isWildEmployee(e) && !ringHit.contains(e.m_19879_()))) {
            double dx = e.m_20185_() - ringCenter.f_82479_;
            double dz = e.m_20189_() - ringCenter.f_82481_;
            double dist = Math.sqrt(dx * dx + dz * dz);
            // Targets that are off the ground or more than 1.2 blocks above or below the centre
            // are skipped, so a jump over the ring avoids it.
            if (Math.abs(dist - r) > 0.8 || !e.m_20096_() || Math.abs(e.m_20186_() - ringCenter.f_82480_) > 1.2) {
                continue;
            }
            if (e instanceof Player p && (p.m_7500_() || p.m_5833_())) {
                continue;
            }
            // The id is marked before damage is tried, so a refused hit still counts as this
            // slam's one hit.
            ringHit.add(e.m_19879_());
            if (e.m_6469_(m_269291_().m_269333_(this), dmg)) {
                Vec3 v = e.m_20184_();
                // Horizontal velocity is kept and only the upward part is set to 0.45.
                e.m_20334_(v.f_82479_, 0.45, v.f_82481_);
                e.f_19864_ = true;
            }
        }
    }

    private void drawWarningRing() {
        if (!(m_9236_() instanceof ServerLevel sl)) {
            return;
        }
        int n = 40;
        for (int i = 0; i < n; i++) {
            double a = i * Math.PI * 2 / n;
            sl.m_8767_(RED, m_20185_() + Math.cos(a) * FINAL_RADIUS, m_20186_() + 0.2,
                    m_20189_() + Math.sin(a) * FINAL_RADIUS, 1, 0.0, 0.0, 0.0, 0.0);
        }
        sl.m_8767_(ParticleTypes.f_123762_, m_20185_(), m_20186_() + m_20206_() * 0.8, m_20189_(),
                3, 0.3, 0.3, 0.3, 0.01);
    }

    private void finalNotice() {
        m_5496_(ModSounds.MANAGER_SLAM.get(), 4.0F, 0.6F);
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123812_, m_20185_(), m_20186_() + 0.5, m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
            sl.m_8767_(ParticleTypes.f_123796_, m_20185_(), m_20186_() + 0.3, m_20189_(), 60, 3.5, 0.2, 3.5, 0.05);
        }
        float dmg = (float) (m_21133_(Attributes.f_22281_) * 2.5);
        // The box is square, so the squared distance test below trims it to a circle. An offset of
        // 5, 5 gives 50 > 49 and is skipped.
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82377_(FINAL_RADIUS, 2.0, FINAL_RADIUS),
                e -> e != this && e.m_6084_() && !isWildEmployee(e))) {
            double dx = e.m_20185_() - m_20185_();
            double dz = e.m_20189_() - m_20189_();
            if (dx * dx + dz * dz > FINAL_RADIUS * FINAL_RADIUS) {
                continue;
            }
            if (e instanceof Player p && (p.m_7500_() || p.m_5833_())) {
                continue;
            }
            if (e.m_6469_(m_269291_().m_269333_(this), dmg)) {
                // The knockback uses strength 1.2 along the negated offset from the manager.
                e.m_147240_(1.2, -dx, -dz);
            }
        }
    }

    private List<EmployeeEntity> summonedAlive() {
        List<EmployeeEntity> out = new ArrayList<>();
        if (!(m_9236_() instanceof ServerLevel sl)) {
            return out;
        }
        // Pruning is a side effect. Ids of employees that were tamed, died or cannot be found in
        // this level are dropped for good, which frees staff budget.
        summoned.removeIf(id -> {
            Entity e = sl.m_8791_(id);
            if (e instanceof EmployeeEntity emp && emp.m_6084_() && !emp.isTamed()) {
                out.add(emp);
                return false;
            }
            return true;
        });
        return out;
    }

    private int staffBudget() {
        int max = IkeaConfig.integer(IkeaConfig.MANAGER_MAX_STAFF, 3);
        // With a max of 3 and 2 staff alive the budget is 1. The budget never goes below 0 if the
        // config is lowered.
        return Math.max(0, max - summonedAlive().size());
    }

    private void callStaff(@Nullable LivingEntity target) {
        if (!(m_9236_() instanceof ServerLevel sl)) {
            return;
        }
        // At most two staff arrive per call. After 24 failed spots fewer may come, or none.
        int want = Math.min(2, staffBudget());
        for (int attempt = 0; attempt < 24 && want > 0; attempt++) {
            double a = f_19796_.m_188500_() * Math.PI * 2;
            double dist = 7.0 + f_19796_.m_188500_() * 7.0;
            // Spots are picked at random 7 to 14 blocks away. In the store dimension they sit at y
            // = 2.
            BlockPos p = BlockPos.m_274561_(m_20185_() + Math.cos(a) * dist, 2.0, m_20189_() + Math.sin(a) * dist);
            // Outside the store dimension, use the manager's own height.
            if (sl.m_46472_() != ModDimensions.STORE_LEVEL) {
                p = BlockPos.m_274561_(m_20185_() + Math.cos(a) * dist, m_20186_(), m_20189_() + Math.sin(a) * dist);
            }
            EmployeeVariant v = EmployeeSpawner.pickVariant(f_19796_);
            // A spot needs the first check to pass, enough headroom for the chosen variant and a
            // sturdy top face on the block below.
            if (!sl.m_46749_(p) || !EmployeeSpawner.clear(sl, p, v.headroom())
                    || !sl.m_8055_(p.m_7495_()).m_60783_(sl, p.m_7495_(), Direction.UP)) {
                continue;
            }
            EmployeeEntity e = ModEntities.type(v).m_262496_(sl, p, MobSpawnType.MOB_SUMMONED);
            if (e != null) {
                sl.m_8767_(ParticleTypes.f_123759_, p.m_123341_() + 0.5, p.m_123342_() + 1.0, p.m_123343_() + 0.5,
                        12, 0.3, 0.6, 0.3, 0.02);
                if (target != null) {
                    e.alertTo(target);
                }
                summoned.add(e.m_20148_());
                want--;
            }
        }
    }

    private void dismissStaff() {
        for (EmployeeEntity e : summonedAlive()) {
            if (m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123759_, e.m_20185_(), e.m_20186_() + 1.0, e.m_20189_(), 10, 0.3, 0.6, 0.3, 0.02);
            }
            e.m_146870_();
        }
        // Clearing after the loop also forgets ids that summonedAlive could not resolve.
        summoned.clear();
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // During the intro only damage with that tag gets past. After the intro the superclass
        // alone decides.
        return introTicks > 0 && !source.m_269533_(DamageTypeTags.f_268738_) || super.m_6673_(source);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().m_5776_()) {
            return false;
        }
        if (introTicks > 0 && !source.m_269533_(DamageTypeTags.f_268738_)) {
            return false;
        }

        boolean projectile = source.m_269533_(DamageTypeTags.f_268524_);

        // A blocked projectile is refused before the superclass sees it, so it costs no health and
        // is not recorded.
        if (move() == EliteMove.BLOCK && projectile) {
            m_5496_(SoundEvents.f_12346_, 1.5F, 0.8F);
            return false;
        }

        boolean hurt = super.m_6469_(source, amount);
        // Hits are recorded only when damage landed and a player caused it. Melee also needs the
        // player as the direct source, so player projectiles are never counted as melee.
        if (hurt && source.m_7639_() instanceof Player) {
            long now = m_9236_().m_46467_();
            if (projectile) {
                projectileHits.addLast(now);
            } else if (source.m_7640_() instanceof Player) {
                meleeHits.addLast(now);
                prune(meleeHits, now, 100);
                // Four player melee hits within 100 ticks arm the punishing slam and start a new
                // count.
                if (meleeHits.size() >= 4) {
                    meleeHits.clear();
                    punishMelee = true;
                }
            }
        }
        // The phase is re-read only after a landed hit that the manager survived.
        if (hurt && m_6084_()) {
            updatePhase();
        }
        return hurt;
    }

    @Override
    protected float modifyIncomingDamage(DamageSource source, float amount) {
        // Extra damage is taken during the recovery after the final notice or a slam.
        EliteMove m = move();
        // During recovery after the final notice, 10 incoming damage becomes 15. After a slam it
        // becomes 12.5.
        if (m == EliteMove.FINAL_NOTICE && moveTicks() > m.hitEnd()) {
            return amount * 1.5F;
        }
        if (m == EliteMove.GROUND_SLAM && moveTicks() > m.hitEnd()) {
            return amount * 1.25F;
        }
        return amount;
    }

    private void updatePhase() {
        float f = m_21223_() / m_21233_();
        // The 80% staff call is separate from phase changes. One big hit can trigger both, and
        // both set the same flag, so only one call results.
        if (!called80 && f <= 0.80F) {
            called80 = true;
            pendingStaffCall = true;
        }
        // With 300 max health, 190 health gives about 0.633, which is phase 2. At 99 health (0.33)
        // it is phase 3. A big enough hit can jump from phase 1 straight to 3.
        int next = f <= 0.33F ? 3 : f <= 0.66F ? 2 : 1;
        if (next <= phase) {
            return;
        }
        phase = next;
        pendingStaffCall = true;

        AttributeInstance speed = m_21051_(Attributes.f_22279_);
        if (speed != null) {
            speed.m_22120_(PHASE_SPEED);
            // The bonus multiplies base speed: +10% in phase 2, +20% in phase 3.
            speed.m_22125_(new AttributeModifier(PHASE_SPEED, "infinite_ikea:manager_phase_speed",
                    phase == 2 ? 0.10 : 0.20, AttributeModifier.Operation.MULTIPLY_BASE));
        }
        m_5496_(ModSounds.MANAGER_INTRO.get(), 2.5F, phase == 2 ? 0.9F : 0.8F);
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123792_, m_20185_(), m_20188_() + 0.3, m_20189_(), 6, 0.4, 0.3, 0.4, 0.0);
        }
        if (phase == 3) {
            // The final notice becomes available within 60 ticks of reaching phase 3, however long
            // the remaining cooldown was.
            finalCooldown = Math.min(finalCooldown, 60);
            bossEvent.m_7003_(true);
            bossEvent.m_6451_(BossEvent.BossBarColor.PURPLE);
            for (ServerPlayer p : bossEvent.m_8324_()) {
                // Only players currently on the boss bar receive the 160-tick effect.
                p.m_147207_(new MobEffectInstance(MobEffects.f_216964_, 160, 0), this);
            }
        }
    }

    @Override
    protected void onSpotted(Player player) {
    }

    private void updateBossBarPlayers() {
        if (!(m_9236_() instanceof ServerLevel sl)) {
            return;
        }
        for (ServerPlayer p : sl.m_6907_()) {
            // Players between 48 and 64 blocks keep whatever bar state they had, so walking along
            // the edge does not make the bar flicker.
            boolean in = p.m_6084_() && !p.m_5833_() && p.m_20280_(this) < BOSS_BAR_RANGE * BOSS_BAR_RANGE;
            if (in) {
                bossEvent.m_6543_(p);
            } else if (p.m_20280_(this) > 64 * 64 || !p.m_6084_()) {
                bossEvent.m_6539_(p);
            }
        }
        // The loop runs over a copy because it removes from the bar's own player set. It catches
        // players who left this level, which the loop above never visits.
        for (ServerPlayer p : List.copyOf(bossEvent.m_8324_())) {
            if (p.m_9236_() != m_9236_() || p.m_213877_()) {
                bossEvent.m_6539_(p);
            }
        }
    }

    private void checkLonely() {
        Player near = m_9236_().m_5788_(m_20185_(), m_20186_(), m_20189_(), BOSS_BAR_RANGE,
                e -> e instanceof Player p && p.m_6084_() && !p.m_5833_());
        // The count resets as soon as any living non-spectator player is within 48 blocks.
        lonelyTicks = near == null ? lonelyTicks + 20 : 0;
        if (lonelyTicks >= LEAVE_TICKS) {
            if (m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_() + 1.5, m_20189_(), 20, 0.4, 1.0, 0.4, 0.02);
                ManagerEncounters.gaveUp(sl, bell);
            }
            dismissStaff();
            bossEvent.m_7706_();
            m_146870_();
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        // Defeat runs only on the server, when the second check holds and the guard is unset.
        // Players on the bar are messaged before the bar is cleared.
        if (m_9236_() instanceof ServerLevel sl && m_21224_() && !defeatHandled) {
            defeatHandled = true;
            sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), ModSounds.MANAGER_DEFEAT.get(),
                    SoundSource.HOSTILE, 3.0F, 1.0F);
            for (ServerPlayer p : bossEvent.m_8324_()) {
                p.m_5661_(Component.m_237115_("message.infinite_ikea.manager_defeated")
                        .m_130940_(ChatFormatting.GOLD), false);
            }
            ManagerEncounters.defeated(sl, bell);
            dismissStaff();
            bossEvent.m_7706_();
        }
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);
        // ConfigRules gets a random roll and the configured chance, which defaults to 1.0.
        if (ConfigRules.contractDrops(f_19796_.m_188500_(), IkeaConfig.decimal(IkeaConfig.CONTRACT_DROP_CHANCE, 1.0))) {
            m_19983_(new ItemStack(ModItems.EMPLOYEE_CONTRACT.get()));
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Every removal path clears the bar, so no player keeps it after the manager is gone.
        bossEvent.m_7706_();
        super.m_142687_(reason);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        // The player passed in is taken off the bar, after the superclass has run.
        bossEvent.m_6539_(player);
    }

    @Override
    public void m_6593_(Component name) {
        super.m_6593_(name);
        // The bar title follows the name shown for the manager, read back after the superclass
        // call.
        bossEvent.m_6456_(m_5446_());
    }

    public boolean m_6072_() {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The bell is written only when set; loading turns a missing key back into null.
        if (bell != null) {
            tag.m_128365_("Bell", NbtCompat.writeBlockPos(bell));
        }
        tag.m_128405_("Phase", phase);
        tag.m_128379_("Called80", called80);
        // Cooldowns, ring state, hit history, pendingStaffCall, punishMelee and the lonely count
        // are not saved. After reload they return to their field defaults.
        tag.m_128405_("Intro", introTicks);
        ListTag list = new ListTag();
        for (UUID id : summoned) {
            list.add(NbtUtils.m_129226_(id));
        }
        tag.m_128365_("Staff", list);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        bell = NbtCompat.readBlockPos(tag, "Bell").orElse(null);
        // A missing key reads as 0 and is clamped to phase 1.
        phase = Mth.m_14045_(tag.m_128451_("Phase"), 1, 3);
        called80 = tag.m_128471_("Called80");
        introTicks = tag.m_128451_("Intro");
        summoned.clear();
        // Only int-array entries are read back, the form in which the save writes the UUIDs.
        for (Tag t : tag.m_128437_("Staff", Tag.TAG_INT_ARRAY)) {
            summoned.add(NbtUtils.m_129233_(t));
        }
        // The phase 3 bar look is set again here, because updatePhase only applies it when the
        // phase rises.
        if (phase == 3) {
            bossEvent.m_7003_(true);
            bossEvent.m_6451_(BossEvent.BossBarColor.PURPLE);
        }
        if (m_8077_()) {
            bossEvent.m_6456_(m_5446_());
        }
    }
}
