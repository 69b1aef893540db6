package com.brarovo.store;

import com.brarovo.advancement.Achievements;
import com.brarovo.config.IkeaConfig;
import com.brarovo.entity.EmployeeVariant;
import com.brarovo.entity.StoreManagerEntity;
import com.brarovo.registry.ModEntities;
import com.brarovo.registry.ModItems;
import com.brarovo.registry.ModSounds;
import com.brarovo.world.ModDimensions;
import com.brarovo.world.gen.StoreGeometry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;

/**
 * Per-bell mechanics for the Store Manager: when a pressed Service Bell may
 * page a manager, plus the cooldown afterwards.
 *
 * <p>Rules, in order: rings outside the store summon no one; on Peaceful there
 * is no Manager to ring up; a bell already paging, or one whose manager is
 * already somewhere nearby, just warns you; a bell cooling down says how many
 * minutes of cooldown are left; a player without a Staff Keycard in hand is
 * turned away. Only then does ringing consume the keycard and page the Manager,
 * who arrives after {@link #ARRIVAL_DELAY} ticks. The cooldown starts when the
 * Manager is defeated.
 */
public class ManagerEncounters extends SavedData {

    /**
     * Key in the store level's saved-data storage; changing it orphans existing saved cooldowns.
     */
    public static final String NAME = "infinite_ikea_manager_encounters";

    /** How many ticks a rung bell waits before its Manager arrives. */
    public static final int ARRIVAL_DELAY = 80;

    /** A living Manager within this many blocks of the bell keeps the bell busy. */
    private static final double BUSY_RANGE = 96.0D;

    /**
     * Both maps are keyed by the bell's packed block position and hold absolute game times. Only
     * cooldowns are saved, so a page still pending when this data is reloaded is gone.
     */
    private final Map<Long, Long> cooldowns = new HashMap<>();
    private final Map<Long, Long> pending = new HashMap<>();

    public static ManagerEncounters get(ServerLevel store) {
        return store.m_8895_().m_164861_(
                ManagerEncounters::load, ManagerEncounters::new, NAME);
    }

    // ---- Persistence ----

    public static ManagerEncounters load(CompoundTag tag) {
        ManagerEncounters data = new ManagerEncounters();
        // Only compound entries are read; a missing list reads as empty, so nothing is cooling
        // down.
        ListTag list = tag.m_128437_("cooldowns", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.m_128728_(i);
            data.cooldowns.put(c.m_128454_("bell"), c.m_128454_("until"));
        }
        return data;
    }

    /**
     * Writes cooldowns even after they expire; expired entries stay until overwritten or cleared.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<Long, Long> e : cooldowns.entrySet()) {
            CompoundTag c = new CompoundTag();
            c.m_128356_("bell", e.getKey());
            c.m_128356_("until", e.getValue());
            list.add(c);
        }
        tag.m_128365_("cooldowns", list);
        return tag;
    }

    // ---- Ringing ----

    /** Rings a bell from the given player. See the class doc for the gate order. */
    public static void ring(ServerPlayer player, BlockPos bell) {
        ServerLevel level = player.m_284548_();
        // Plays before every gate, so a refused ring is still heard.
        level.m_5594_(null, bell, ModSounds.SERVICE_BELL.get(),
                SoundSource.BLOCKS, 1.2F, 1.0F);
        if (level.m_46472_() != ModDimensions.STORE_LEVEL) {
            tell(player, "bell_outside", ChatFormatting.GRAY);
            return;
        }
        if (level.m_46791_() == Difficulty.PEACEFUL) {
            tell(player, "bell_peaceful", ChatFormatting.GRAY);
            return;
        }
        ManagerEncounters data = get(level);
        long key = bell.m_121878_();
        long now = level.m_46467_();
        // Checked before the cooldown, so a busy bell says busy even while cooling down.
        if (data.pending.containsKey(key) || managerNear(level, bell)) {
            tell(player, "bell_busy", ChatFormatting.YELLOW);
            return;
        }
        long until = data.cooldowns.getOrDefault(key, 0L);
        if (until > now) {
            // Rounds up to whole minutes at 1200 ticks each: 1 tick left shows 1, 1201 ticks shows
            // 2.
            long minutes = Math.max(1L, (until - now + 1199L) / 1200L);
            player.m_5661_(
                    Component.m_237110_("message.infinite_ikea.bell_cooldown", minutes)
                            .m_130940_(ChatFormatting.GRAY), true);
            return;
        }
        // Only a Staff Keycard held in either hand may page the Manager.
        InteractionHand hand = keycardHand(player);
        // Nothing has been consumed or recorded yet, so a refusal here leaves no state behind.
        if (hand == null) {
            tell(player, "bell_no_keycard", ChatFormatting.GRAY);
            return;
        }
        if (!player.m_150110_().f_35937_) {
            // Creative keeps the card.
            player.m_21120_(hand).m_41774_(1);
        }
        // Absolute tick at which tick() sends the Manager; 80 ticks is four seconds.
        data.pending.put(key, now + ARRIVAL_DELAY);
        Achievements.event(player, "manager_paged");
        level.m_5594_(null, bell, ModSounds.MANAGER_PAGE.get(),
                SoundSource.HOSTILE, 4.0F, 1.0F);
        for (ServerPlayer p : level.m_8795_(
                p -> p.m_20238_(bell.m_252807_()) < 64.0D * 64.0D)) {
            p.m_5661_(Component.m_237115_("message.infinite_ikea.bell_rung")
                    .m_130940_(ChatFormatting.GOLD), false);
        }
    }

    /** The hand holding a Staff Keycard, or {@code null} when neither hand does. */
    private static InteractionHand keycardHand(ServerPlayer player) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.m_21120_(hand);
            if (stack.m_150930_(ModItems.STAFF_KEYCARD.get())) {
                return hand;
            }
        }
        return null;
    }

    private static void tell(ServerPlayer player, String key, ChatFormatting style) {
        player.m_5661_(
                Component.m_237115_("message.infinite_ikea." + key).m_130940_(style), true);
    }

    private static boolean managerNear(ServerLevel level, BlockPos bell) {
        // A box reaching 96 blocks each way horizontally but only 16 vertically; dead Managers are
        // filtered out.
        return !level.m_6443_(StoreManagerEntity.class,
                new AABB(bell).m_82377_(BUSY_RANGE, 16.0D, BUSY_RANGE), LivingEntity::m_6084_)
                .isEmpty();
    }

    // ---- Arrival ----

    /** Sends the pending Managers on their way once their delay has run out. */
    public static void tick(ServerLevel store) {
        ManagerEncounters data = get(store);
        if (data.pending.isEmpty()) {
            return;
        }
        long now = store.m_46467_();
        List<Long> due = new ArrayList<>();
        // Due entries are removed while scanning, so a page that fails below is dropped rather
        // than retried.
        Iterator<Map.Entry<Long, Long>> it = data.pending.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, Long> e = it.next();
            if (e.getValue() <= now) {
                due.add(e.getKey());
                it.remove();
            }
        }
        for (long key : due) {
            BlockPos bell = BlockPos.m_122022_(key);
            // An unloaded bell, or a Manager already nearby, drops the page silently.
            if (!store.m_46749_(bell) || managerNear(store, bell)) {
                continue;
            }
            BlockPos at = arrivalSpot(store, bell);
            if (at == null) {
                continue;
            }
            StoreManagerEntity m = ModEntities.STORE_MANAGER.get()
                    .m_262496_(store, at, MobSpawnType.EVENT);
            // A refused spawn leaves the Manager without an encounter and the page already spent.
            if (m != null) {
                m.beginEncounter(bell);
            }
        }
    }

    /**
     * A landing spot near the bell at y = 2: first along the rows one or two
     * blocks past the bell on z, widening outwards on x, then square rings of
     * growing radius. Null when no spot has room for a Manager to stand.
     */
    static BlockPos arrivalSpot(ServerLevel level, BlockPos bell) {
        // The search stays at y = 2 whatever the bell's own height.
        int height = EmployeeVariant.MANAGER.headroom();
        int y = StoreGeometry.WALK_Y;
        // dx = 0 is tried for both signs, so the first phase makes 40 checks, 38 of them distinct.
        for (int dx = 0; dx <= 9; dx++) {
            for (int sign : new int[]{1, -1}) {
                for (int dz = 1; dz <= 2; dz++) {
                    BlockPos p = new BlockPos(bell.m_123341_() + dx * sign, y, bell.m_123343_() + dz);
                    if (standable(level, p, height)) {
                        return p;
                    }
                }
            }
        }
        // Each ring has 8r cells but loops over the full (2r+1)² square and skips the interior; r
        // = 2 to 8 adds at most 280 checks.
        for (int r = 2; r <= 8; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r) {
                        continue;
                    }
                    BlockPos p = new BlockPos(bell.m_123341_() + dx, y, bell.m_123343_() + dz);
                    if (standable(level, p, height)) {
                        return p;
                    }
                }
            }
        }
        return null;
    }

    private static boolean standable(ServerLevel level, BlockPos p, int height) {
        // Needs a loaded spot, room for the Manager's headroom, and a sturdy top face on the block
        // below.
        return level.m_46749_(p)
                && EmployeeSpawner.clear(level, p, height)
                && level.m_8055_(p.m_7495_()).m_60783_(level, p.m_7495_(), Direction.UP);
    }

    // ---- Defeat and cooldowns ----

    /** Starts a bell's cooldown — called when a Manager is defeated. */
    public static void defeated(ServerLevel store, BlockPos bell) {
        // The config value is in seconds: the default 1200 gives 24000 ticks, twenty minutes.
        coolDown(store, bell, IkeaConfig.integer(IkeaConfig.MANAGER_COOLDOWN, 1200) * 20L);
    }

    /** A Manager who gave up and left: his bell rings again after a minute. */
    public static void gaveUp(ServerLevel store, BlockPos bell) {
        coolDown(store, bell, 1200L);
    }

    private static void coolDown(ServerLevel store, BlockPos bell, long ticks) {
        // A null bell comes from a Manager with no bell; defeats outside the store set no
        // cooldown.
        if (bell == null || store.m_46472_() != ModDimensions.STORE_LEVEL) {
            return;
        }
        ManagerEncounters data = get(store);
        data.cooldowns.put(bell.m_121878_(), store.m_46467_() + ticks);
        data.m_77762_();
    }

    public long cooldownLeft(BlockPos bell, long now) {
        // Zero for a bell never defeated or whose cooldown has passed.
        return Math.max(0L, cooldowns.getOrDefault(bell.m_121878_(), 0L) - now);
    }

    /** Every bell may ring again at once. Pending pages are untouched. */
    public void clearCooldowns() {
        cooldowns.clear();
        m_77762_();
    }
}
