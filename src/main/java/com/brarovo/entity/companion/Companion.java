package com.brarovo.entity.companion;

import com.brarovo.config.IkeaConfig;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.item.MedicalItem;
import com.brarovo.util.Modifiers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Everything the worker needs beyond what an entity owns.
 *
 * <br>This class holds the workplace state and the small set of things that change it, wiring the
 * progression and retreat rules to actual entity state.
 */
public final class Companion {
    /**
     * Fixed ids, so applying a bonus again replaces the old modifier instead of stacking a second
     * one.
     */
    private static final UUID HEALTH_BONUS = Modifiers.id("veteran_health");
    private static final UUID DAMAGE_BONUS = Modifiers.id("veteran_damage");
    private static final UUID WORK_SPEED = Modifiers.id("work_speed");

    private final EmployeeEntity employee;

    public CompanionSettings settings = new CompanionSettings();
    /** Work-area centre. */
    public BlockPos post;
    /** Ticks left during which the retreat rule is overridden. Set on every command. */
    public int retreatOverride;

    /** True while walking home. Shows the RETREATING status. */
    public boolean retreating;
    /** True while resting at home. Cleared on recovery, near a following owner, or on a fresh command. */
    public boolean resting;

    /** Anti-stuck back-off. Ticks down, 0 = free to retry. */
    public int blockedCooldown;
    /** Only chat about the same dead end once. */
    private boolean blockedNotified;
    /** The problem the last deposit hit, if any. */
    public CompanionStatus storageProblem;
    /**
     * Ticks until the storage problem is forgotten. Ticks down, 0 = free to deposit.
     */
    public int storageRetry;
    private boolean storageNotified;
    /** Consecutive work-area scans with nothing to collect; three in a row reads as IDLE, not WORKING. */
    public int idleScans;
    /** Walking out to a drop right now. */
    public boolean collecting;
    /** Walking to storage with a load. */
    public boolean depositing;
    /** Stacks picked up and counted as earned. */
    public int earnedStacks;

    private int regenTicks;
    private int selfHealCooldown;

    /** Items this companion gave up on, mapped to the game time until which they are ignored. */
    private final Map<UUID, Long> ignored = new HashMap<>();

    public Companion(EmployeeEntity employee) {
        this.employee = employee;
    }

    public int workRadius() {
        // Example: a base of 8 and a level bonus of 2 give a radius of 10.
        int base = settings.radius(IkeaConfig.integer(IkeaConfig.WORKER_RADIUS, 8));
        // Levels add ground on top of the chosen base, instead of replacing it.
        return base + (progressionOn() ? Progression.workRadiusBonus(level()) : 0);
    }

    public int guardRadius() {
        return IkeaConfig.integer(IkeaConfig.GUARD_RADIUS, 12);
    }

    public int level() {
        return Progression.level(settings.xp);
    }

    private static boolean progressionOn() {
        return IkeaConfig.bool(IkeaConfig.PROGRESSION, true);
    }

    public BlockPos homeHere() {
        GlobalPos h = settings.home;
        // A home in another dimension counts as unset here, so its coordinates are never used in
        // the wrong level.
        return h != null && h.m_122640_() == employee.m_9236_().m_46472_() ? h.m_122646_() : null;
    }

    public BlockPos storageHere() {
        GlobalPos s = settings.storage;
        return s != null && s.m_122640_() == employee.m_9236_().m_46472_() ? s.m_122646_() : null;
    }

    /** Do not retry this pickup for a while. */
    public void ignore(UUID id, int ticks) {
        // Keep the map small: forget everything once it grows past 64 entries.
        if (ignored.size() > 64) {
            ignored.clear();
        }
        // Stored as an absolute game time: at time 5000 with 1200 ticks, the item stays ignored
        // until 6200.
        ignored.put(id, employee.m_9236_().m_46467_() + ticks);
    }

    public boolean isIgnored(UUID id) {
        Long until = ignored.get(id);
        // Strictly greater, so an entry runs out at exactly its stored time, in line with the
        // cleanup in tick that removes values <= now.
        return until != null && until > employee.m_9236_().m_46467_();
    }

    /**
     * Award work XP and, if that crossed a threshold, apply the new tier.
     *
     * <br>Reports the change through {@link EmployeeEntity#onCompanionLevelUp}, so the entity decides
     * how to tell the player.
     */
    public void addXp(int amount) {
        // Zero or negative amounts are ignored, so XP never goes down here.
        if (!progressionOn() || amount <= 0) {
            return;
        }
        int before = level();
        settings.xp = Progression.add(settings.xp, amount);
        // Bonuses are reapplied and a level-up reported only when the level changes, not on every
        // award.
        if (level() != before) {
            applyProgression();
            employee.onCompanionLevelUp(level());
        }
    }

    public void applyProgression() {
        // With progression off, the level 1 bonuses apply.
        int lvl = progressionOn() ? level() : 1;

        AttributeInstance health = employee.m_21051_(Attributes.f_22276_);
        if (health != null) {
            setModifier(health, HEALTH_BONUS, Progression.healthBonus(lvl), AttributeModifier.Operation.MULTIPLY_BASE);
        }
        AttributeInstance damage = employee.m_21051_(Attributes.f_22281_);
        if (damage != null) {
            setModifier(damage, DAMAGE_BONUS, Progression.damageBonus(lvl), AttributeModifier.Operation.ADDITION);
        }
        refreshWorkSpeed();
        employee.syncCompanionLevel(lvl);
    }

    /**
     * Apply (or drop) the speed bonus for the current level and order.
     */
    public void refreshWorkSpeed() {
        AttributeInstance speed = employee.m_21051_(Attributes.f_22279_);
        if (speed == null) {
            return;
        }
        int lvl = progressionOn() ? level() : 1;
        double bonus = employee.order() == CompanionOrder.WORK ? Progression.workSpeedBonus(lvl) : 0;
        // Removed first and added again, so a changed level or order never leaves an old bonus.
        // Under any order but WORK it stays removed.
        speed.m_22120_(WORK_SPEED);
        if (bonus > 0) {
            speed.m_22118_(new AttributeModifier(
                    WORK_SPEED, "infinite_ikea:work_speed", bonus, AttributeModifier.Operation.MULTIPLY_BASE));
        }
    }

    /**
     * Write the level-driven bonus onto an attribute, replacing our own value.
     * Zero removes the modifier entirely.
     */
    private static void setModifier(AttributeInstance inst, UUID id, double amount, AttributeModifier.Operation op) {
        // An exact zero leaves no modifier, rather than one with amount 0.
        if (amount == 0) {
            inst.m_22120_(id);
        } else {
            Modifiers.addOrReplacePermanent(inst,
                    new AttributeModifier(id, "infinite_ikea:companion_level", amount, op));
        }
    }

    /**
     * Called whenever a new order arrives. Clears the state left over from before and restarts the
     * retreat override.
     */
    public void onCommand() {
        // Gives 600 ticks of override after every command; tick counts it down, and wantsToRetreat
        // treats it as active while positive.
        retreatOverride = RetreatRules.OVERRIDE_TICKS;
        retreating = false;
        resting = false;
        blockedCooldown = 0;
        blockedNotified = false;
        storageProblem = null;
        storageRetry = 0;
        storageNotified = false;
        // A freshly sent worker has done nothing yet, so it must not read as idle.
        idleScans = 0;
    }

    /**
     * Whether the worker should head home now.
     */
    public boolean wantsToRetreat() {
        double threshold = IkeaConfig.decimal(IkeaConfig.RETREAT_HEALTH, 0.3);
        // A blocked route or an ongoing rest suppresses retreat. After routeBlocked the worker
        // does not try to go home again for 1200 ticks.
        return blockedCooldown <= 0
                && !resting
                && RetreatRules.shouldRetreat(employee.m_21223_(), employee.m_21233_(), threshold,
                retreatOverride > 0);
    }

    public void routeBlocked() {
        retreating = false;
        blockedCooldown = RetreatRules.BLOCKED_COOLDOWN;
        // Only the first block is reported. arrivedHome and onCommand reset the flag.
        if (!blockedNotified) {
            blockedNotified = true;
            tellOwner(Component.m_237110_("message.infinite_ikea.companion_route_blocked",
                    employee.m_5446_()).m_130940_(ChatFormatting.RED));
        }
    }

    public void arrivedHome() {
        retreating = false;
        resting = true;
        blockedNotified = false;
        tellOwner(Component.m_237110_("message.infinite_ikea.companion_retreated",
                employee.m_5446_()).m_130940_(ChatFormatting.YELLOW));
    }

    public void storageProblem(CompanionStatus problem) {
        storageProblem = problem;
        // Every report restarts the 600-tick window; tick forgets the problem when the window
        // reaches zero.
        storageRetry = 600;
        // Only storageOk and onCommand reset this flag, so a different kind of problem is not
        // announced either.
        if (!storageNotified) {
            storageNotified = true;
            String key = switch (problem) {
                case STORAGE_FULL -> "message.infinite_ikea.companion_storage_full";
                case STORAGE_MISSING -> "message.infinite_ikea.companion_storage_missing";
                // Every other status gets the unreachable message.
                default -> "message.infinite_ikea.companion_storage_unreachable";
            };
            tellOwner(Component.m_237110_(key, employee.m_5446_())
                    .m_130940_(ChatFormatting.YELLOW));
        }
    }

    public void storageOk() {
        storageProblem = null;
        storageRetry = 0;
        storageNotified = false;
    }

    public void tick() {
        if (retreatOverride > 0) {
            retreatOverride--;
        }
        if (blockedCooldown > 0) {
            blockedCooldown--;
        }
        // The problem is cleared only on the tick the counter reaches zero. storageNotified stays
        // set, so a problem that comes back stays silent.
        if (storageRetry > 0 && --storageRetry == 0) {
            storageProblem = null;
        }

        if (resting) {
            tickResting();
        }

        // Sync the status every tenth tick.
        if (employee.f_19797_ % 10 == 0) {
            employee.syncCompanionStatus(computeStatus());
        }

        // Now and then, drop the ignore entries that have expired.
        if (employee.f_19797_ % 200 == 0 && !ignored.isEmpty()) {
            long now = employee.m_9236_().m_46467_();
            ignored.entrySet().removeIf(e -> e.getValue() <= now);
        }
    }

    private void tickResting() {
        double threshold = IkeaConfig.decimal(IkeaConfig.RETREAT_HEALTH, 0.3);
        Player owner = employee.ownerEntity();

        // Stop resting once recovered, or when the owner is close while the worker is told to follow.
        if (RetreatRules.recovered(employee.m_21223_(), employee.m_21233_(), threshold)
                || (owner != null
                && owner.m_20280_(employee) < 36
                && employee.order() == CompanionOrder.FOLLOW)) {
            resting = false;
            // A fresh override keeps the worker from retreating again straight after it stops
            // resting.
            retreatOverride = RetreatRules.OVERRIDE_TICKS;
            return;
        }

        // Slow regeneration while resting: one point every 100 ticks.
        if (employee.m_5448_() != null) {
            return; // no regeneration while there is a target
        }
        // Counts only ticks without a target: 100 of them give one health point.
        if (++regenTicks >= RetreatRules.REGEN_INTERVAL) {
            regenTicks = 0;
            if (RetreatRules.regenerates(employee.m_21223_(), employee.m_21233_())) {
                employee.m_5634_(1.0F);
            }
        }
        // Below 70% health, use the worker's own medical supplies now and then.
        if (selfHealCooldown > 0) {
            selfHealCooldown--;
        } else if (employee.m_21223_() < employee.m_21233_() * 0.7F) {
            useOwnMedicalSupplies();
            selfHealCooldown = 100;
        }
    }

    /**
     * Spend one of the worker's own medical items in place, if the first one found heals it.
     */
    private void useOwnMedicalSupplies() {
        var inv = employee.inventory();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            // Only the first medical item is tried. If it cannot heal, the loop still stops and
            // later items go unused.
            if (s.m_41720_() instanceof MedicalItem medical) {
                // An item is spent only when the heal actually raised health.
                if (heal(medical.healAmount(), null)) {
                    s.m_41774_(1);
                    inv.m_6596_();
                }
                return;
            }
        }
    }

    /**
     * Heal the worker, with particles and a sound, and tell the healing player the new health.
     *
     * @return true if the worker actually took the heal
     */
    public boolean heal(float amount, Player by) {
        float before = employee.m_21223_();
        // At full health or with a non-positive amount nothing is spent, so callers can use an
        // item only on a true result.
        if (before >= employee.m_21233_() || amount <= 0) {
            return false;
        }
        employee.m_5634_(amount);
        // Health is checked again because the heal may not raise it; in that case there are no
        // effects and the result is false.
        if (employee.m_21223_() <= before) {
            return false;
        }
        if (employee.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123750_, employee.m_20185_(),
                    employee.m_20186_() + employee.m_20206_() + 0.2D, employee.m_20189_(), 3, 0.3D, 0.2D, 0.3D, 0.0D);
            sl.m_6263_(null, employee.m_20185_(), employee.m_20186_(), employee.m_20189_(),
                    SoundEvents.f_11678_, SoundSource.NEUTRAL, 0.8F, 1.2F);
        }
        // Self-healing passes null, so only a heal by a player sends this message.
        if (by != null) {
            by.m_5661_(Component.m_237110_("message.infinite_ikea.companion_healed",
                    employee.m_5446_(), Math.round(employee.m_21223_()), Math.round(employee.m_21233_()))
                    .m_130940_(ChatFormatting.GREEN), true);
        }
        return true;
    }

    /**
     * What the status line under the name tag and in every panel shows, derived from the worker's
     * current state.
     */
    public CompanionStatus computeStatus() {
        // The order of these checks sets priority: retreat, blocked route, fighting, resting, then
        // the work storage states, injury, and last the order itself.
        if (retreating) {
            return CompanionStatus.RETREATING;
        }
        if (blockedCooldown > 0) {
            return CompanionStatus.ROUTE_BLOCKED;
        }
        LivingEntity target = employee.m_5448_();
        if (target != null && target.m_6084_()) {
            return CompanionStatus.FIGHTING;
        }
        if (resting) {
            return CompanionStatus.RECOVERING;
        }
        CompanionOrder order = employee.order();
        // Storage trouble is reported before injury.
        if (order == CompanionOrder.WORK) {
            if (storageProblem != null) {
                return storageProblem;
            }
            if (depositing) {
                return CompanionStatus.RETURNING_TO_STORAGE;
            }
            if (!employee.inventory().hasEmptySlot()) {
                // A full inventory with no storage in this dimension reads as NO_STORAGE, since
                // there is nowhere to unload.
                return storageHere() == null ? CompanionStatus.NO_STORAGE : CompanionStatus.INVENTORY_FULL;
            }
        }
        // Injury means below half health, while self-healing starts below 70%.
        if (employee.m_21223_() < employee.m_21233_() * 0.5F) {
            return CompanionStatus.INJURED;
        }
        return switch (order) {
            case FOLLOW -> employee.ownerEntity() != null ? CompanionStatus.FOLLOWING : CompanionStatus.IDLE;
            case GUARD -> CompanionStatus.GUARDING;
            case STAY -> CompanionStatus.STAYING;
            // Three scans in a row with nothing to gather reads as idle, not as working.
            case WORK -> collecting ? CompanionStatus.COLLECTING
                    : idleScans >= 3 ? CompanionStatus.IDLE
                    : CompanionStatus.WORKING;
        };
    }

    /**
     * Send a chat line to the owner, if they are around.
     */
    public void tellOwner(Component message) {
        Player owner = employee.ownerEntity();
        if (owner != null) {
            owner.m_5661_(message, false);
        }
    }

    /**
     * One worker, read into plain tags.
     */
    public CompoundTag snapshot() {
        CompoundTag t = new CompoundTag();
        t.m_128359_("name", employee.m_5446_().getString());
        t.m_128359_("variant", employee.m_6095_().m_20675_());
        // Order and status are stored as ordinals, so reordering either enum changes what a
        // snapshot means.
        t.m_128405_("order", employee.order().ordinal());
        t.m_128405_("status", computeStatus().ordinal());
        t.m_128350_("health", employee.m_21223_());
        t.m_128350_("maxHealth", employee.m_21233_());
        t.m_128359_("role", settings.role.name());
        t.m_128405_("radius", workRadius());
        t.m_128405_("filters", settings.filters);
        t.m_128359_("home", CompanionSettings.describe(settings.home));
        t.m_128359_("storage", CompanionSettings.describe(settings.storage));
        t.m_128359_("post", post == null ? "" : post.m_123341_() + ", " + post.m_123342_() + ", " + post.m_123343_());
        t.m_128379_("muted", employee.m_20067_());
        t.m_128405_("xp", settings.xp);
        // Matches applyProgression: level 1 while progression is off.
        t.m_128405_("level", progressionOn() ? level() : 1);
        t.m_128405_("next", Progression.nextThreshold(settings.xp));
        // Counts non-empty slots, so a single item counts the same as a full stack.
        int used = 0;
        var inv = employee.inventory();
        for (int i = 0; i < inv.m_6643_(); i++) {
            if (!inv.m_8020_(i).m_41619_()) {
                used++;
            }
        }
        t.m_128405_("slotsUsed", used);
        t.m_128405_("slots", inv.m_6643_());
        t.m_128359_("dim", employee.m_9236_().m_46472_().m_135782_().toString());
        t.m_128359_("pos", employee.m_20183_().m_123341_() + ", "
                + employee.m_20183_().m_123342_() + ", " + employee.m_20183_().m_123343_());
        return t;
    }

    /**
     * The work area as a centre point, or null without a post.
     */
    public Vec3 postCentre() {
        return post == null ? null : Vec3.m_82539_(post);
    }

}
