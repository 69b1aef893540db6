package com.brarovo.travel;

import com.brarovo.BraroVo;
import com.brarovo.advancement.Achievements;
import com.brarovo.advancement.ModAdvancements;
import com.brarovo.config.IkeaConfig;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.entity.companion.CompanionTravel;
import com.brarovo.registry.ModItems;
import com.brarovo.store.StoreController;
import com.brarovo.store.StoreHours;
import com.brarovo.store.StoreHoursData;
import com.brarovo.world.ModDimensions;
import com.brarovo.world.gen.StoreGeometry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Everything that moves a shopper in and out of the store, plus the bits of welcome that
 * come with it.
 */
public final class StoreTravel {

    private StoreTravel() {}

    /**
     * These are keys under the player's persistent data. Renaming any of them loses what players
     * already have saved.
     */
    private static final String TAG = "infinite_ikea";
    private static final String RETURN = "return";
    private static final String COOLDOWN = "travel_cooldown";
    private static final String VISITED = "visited";
    private static final String ESCAPES = "escapes";

    /** Ticks a shopper must wait between any two trips, in either direction. */
    private static final int COOLDOWN_TICKS = 3 * 20;

    /** Overworld blocks per store block when the emergency exit does not lead back to the entrance. */
    private static final int ESCAPE_SCALE = 8;

    /** The mod's persistent data for this player. */
    public static CompoundTag data(ServerPlayer player) {
        CompoundTag root = player.getPersistentData();
        // Create the sub-tag on first use, so writes through the returned tag land in the player's
        // data.
        if (!root.m_128441_(TAG)) {
            root.m_128365_(TAG, new CompoundTag());
        }
        return root.m_128469_(TAG);
    }

    private static boolean onCooldown(ServerPlayer player) {
        long until = data(player).m_128454_(COOLDOWN);
        // Cooldown holds only while now < until and at most COOLDOWN_TICKS remain. The deadline is
        // stamped on the destination's clock, so if this level's clock is behind, a gap over 60
        // ticks is ignored rather than locking the player out. Example: until 1060 at now 1000
        // blocks the trip. A missing key reads 0 and never blocks.
        return player.m_284548_().m_46467_() < until && until - player.m_284548_().m_46467_() <= COOLDOWN_TICKS;
    }

    /**
     * Start the wait, timed against the destination level's clock. It applies to trips in
     * both directions.
     */
    private static void startCooldown(ServerPlayer player, ServerLevel destination) {
        data(player).m_128356_(COOLDOWN, destination.m_46467_() + COOLDOWN_TICKS);
    }

    // --- entering ------------------------------------------------------------------

    /**
     * Walk through an entrance into the store. The shopper arrives at the store's fixed
     * arrival point, and where they came from is remembered for the way back out.
     */
    public static void useEntrance(ServerPlayer player, BlockPos doorway) {
        if (player.m_9236_().m_46472_() == ModDimensions.STORE_LEVEL) {
            player.m_5661_(Component.m_237115_("message.infinite_ikea.entrance_inside"), true);
            return;
        }
        // Riding players and players on cooldown are turned away without a message.
        if (player.m_20159_() || onCooldown(player)) {
            return;
        }
        ServerLevel store = StoreHours.storeLevel(player.f_8924_);
        if (store == null) {
            player.m_5661_(Component.m_237115_("message.infinite_ikea.store_missing")
                    .m_130940_(ChatFormatting.RED), false);
            BraroVo.LOGGER.error("Store dimension {} is not loaded. Is the datapack part of the mod intact?",
                    ModDimensions.STORE_LEVEL.m_135782_());
            return;
        }

        // Where the way back is - remembered before anything moves.
        data(player).m_128365_(RETURN, ReturnPoint.record(player, doorway).save());

        // Load the chunk holding the arrival point.
        store.m_6325_(Math.floorDiv(34, 16), Math.floorDiv(18, 16));

        // A little scatter at the doors, so a group does not stack into one block.
        double ox = (store.m_213780_().m_188500_() - 0.5) * 2.0;
        // Each offset lies in [-1, 1) blocks.
        double oz = (store.m_213780_().m_188500_() - 0.5) * 2.0;

        // Capture BEFORE moving, while the followers are still around the player.
        List<EmployeeEntity> followers = CompanionTravel.followersOf(player);
        // Arrival is fixed at (34.5, 2, 18.5) plus the scatter, inside chunk (2, 1) loaded above.
        // Yaw is kept and pitch is reset to 0.
        player.m_8999_(store, StoreGeometry.LOBBY_ARRIVAL_X + ox, StoreGeometry.WALK_Y,
                StoreGeometry.LOBBY_ARRIVAL_Z + oz, player.m_146908_(), 0f);
        // Followers move after the player, using the list taken before the teleport.
        CompanionTravel.bring(player, followers);
        startCooldown(player, store);

        store.m_5594_(null, player.m_20183_(), SoundEvents.f_12055_, SoundSource.BLOCKS, 0.8f, 0.8f);
        StoreController.sendTo(player);

        // Tell the shopper whether the store is open.
        StoreHoursData hours = StoreHours.data(store);
        player.m_5661_(Component.m_237115_(hours.isOpen()
                ? "message.infinite_ikea.welcome_open" : "message.infinite_ikea.welcome_closed")
                .m_130940_(ChatFormatting.YELLOW), true);

        // First visit: a greeting and, if configured, the welcome kit.
        if (!data(player).m_128471_(VISITED)) {
            // The flag is set before the greeting and kit, so they come only on the first entry.
            data(player).m_128379_(VISITED, true);

            player.m_213846_(Component.m_237115_("message.infinite_ikea.first_visit")
                    .m_130940_(ChatFormatting.GOLD));

            if (IkeaConfig.bool(IkeaConfig.WELCOME_KIT, true)) {
                give(player, new ItemStack(ModItems.FIELD_GUIDE.get()));
                give(player, new ItemStack(ModItems.BOTTLED_WATER.get()));
            }
        }
    }

    private static void give(ServerPlayer player, ItemStack stack) {
        // If the inventory cannot take the stack, it is dropped at the player instead.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }

    // --- leaving -------------------------------------------------------------------

    /**
     * Leave the store through an emergency exit.
     * <p>
     * Depending on the config this either returns the shopper to the entrance they came in
     * by, or drops them in the overworld at the exit's position scaled by
     * {@link #ESCAPE_SCALE}.
     */
    public static void useEmergencyExit(ServerPlayer player, BlockPos exit) {
        if (player.m_9236_().m_46472_() != ModDimensions.STORE_LEVEL) {
            player.m_5661_(Component.m_237115_("message.infinite_ikea.exit_outside"), true);
            return;
        }
        if (player.m_20159_() || onCooldown(player)) {
            return;
        }

        if (IkeaConfig.bool(IkeaConfig.ESCAPE_TO_ENTRANCE, true)) {
            // Only a trip that actually happens counts as an escape, and returnToEntrance reports
            // true for the spawn fallback too. A blocked return still returns here and never falls
            // through to the scaled exit.
            if (returnToEntrance(player)) {
                int escapes = data(player).m_128451_(ESCAPES) + 1;
                data(player).m_128405_(ESCAPES, escapes);
                Achievements.count(player, ModAdvancements.STORE_ESCAPES, "escape");
            }
            return;
        }

        ServerLevel overworld = player.f_8924_.m_129783_();

        // Scale the store position out fast enough that a long walk actually goes somewhere.
        double scale = ESCAPE_SCALE;
        // Scale, then clamp to ±29,000,000 so the int cast cannot overflow. Store x 1000 becomes
        // 8000, while 5,000,000 would become 40,000,000 and is clamped.
        int x = (int) Math.max(-2.9E07, Math.min(2.9E07, exit.m_123341_() * scale));
        int z = (int) Math.max(-2.9E07, Math.min(2.9E07, exit.m_123343_() * scale));

        // A target past the world border is pulled back inside it.
        if (!overworld.m_6857_().m_61937_(new BlockPos(x, 0, z))) {
            BlockPos inside = overworld.m_6857_().m_187569_(x, 64.0, z);
            x = inside.m_123341_();
            z = inside.m_123343_();
        }

        // Load the target chunk before reading the heightmap; for example, x 8000 is chunk 500.
        overworld.m_6325_(x >> 4, z >> 4);
        int y = overworld.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        BlockPos stable = SafeSpot.find(overworld, new BlockPos(x, y, z), 12);
        // The platform height never goes below m_5736_() + 1, even when the surface is lower.
        if (stable == null) {
            // No safe pocket nearby - raise a platform for the shopper instead.
            stable = SafeSpot.platform(overworld, new BlockPos(x, Math.max(y, overworld.m_5736_() + 1), z));
        }

        int escapes = data(player).m_128451_(ESCAPES) + 1;
        data(player).m_128405_(ESCAPES, escapes);
        Achievements.count(player, ModAdvancements.STORE_ESCAPES, "escape");

        // Adding 0.5 centres the shopper on the chosen block.
        leaveStore(player, overworld, stable.m_123341_() + 0.5, stable.m_123342_(), stable.m_123343_() + 0.5,
                player.m_146908_(), 0f);
    }

    /**
     * Walk the shopper back out of the way they came in.
     *
     * @return {@code false} only when the recorded spot is blocked and the shopper stays
     *         where they are. Without a usable record they are sent to the world spawn.
     */
    public static boolean returnToEntrance(ServerPlayer player) {
        ReturnPoint point = ReturnPoint.load(data(player).m_128469_(RETURN));
        ServerLevel level = point == null ? null : player.f_8924_.m_129880_(point.dimension());
        // No record, a dimension the server lacks, or a record pointing into the store itself all
        // go to spawn. That still counts as a successful return.
        if (point == null || level == null || level.m_46472_() == ModDimensions.STORE_LEVEL) {
            sendToSpawn(player);
            return true;
        }

        BlockPos at = BlockPos.m_274561_(point.x(), point.y(), point.z());
        BlockPos stand = point.front();

        // Load the chunk before checking the spot.
        level.m_6325_(at.m_123341_() >> 4, at.m_123343_() >> 4);

        double x;
        double y;
        double z;
        // A safe recorded spot is reused exactly, without centring.
        if (SafeSpot.safe(level, at)) {
            // The recorded position is still safe to stand in.
            x = point.x();
            y = point.y();
            z = point.z();
        } else {
            // Otherwise look for a safe spot around the block in front of the entrance.
            BlockPos safe = SafeSpot.find(level, stand, 6);
            // A result outside the world border is treated like no result.
            if (safe == null || !level.m_6857_().m_61937_(safe)) {
                // Nothing usable nearby: build a platform at the front block, if that is
                // inside the world border and the build height.
                safe = level.m_6857_().m_61937_(stand) && !level.m_151570_(stand)
                        ? SafeSpot.platform(level, stand) : null;
            }
            if (safe == null) {
                // Nowhere to put the shopper: tell them and leave them in the store.
                player.m_5661_(Component.m_237115_("message.infinite_ikea.return_blocked")
                        .m_130940_(ChatFormatting.RED), false);
                // Blocked means no teleport and no cooldown, so the shopper can try again at once.
                return false;
            }
            x = safe.m_123341_() + 0.5;
            y = safe.m_123342_();
            z = safe.m_123343_() + 0.5;
        }
        // Facing is restored; records in the old format come back with pitch 0.
        leaveStore(player, level, x, y, z, point.yaw(), point.pitch());
        return true;
    }

    private static void sendToSpawn(ServerPlayer player) {
        ServerLevel overworld = player.f_8924_.m_129783_();
        BlockPos spawn = overworld.m_220360_();
        overworld.m_6325_(spawn.m_123341_() >> 4, spawn.m_123343_() >> 4);

        int y = overworld.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spawn.m_123341_(), spawn.m_123343_());
        BlockPos safe = SafeSpot.find(overworld, new BlockPos(spawn.m_123341_(), y, spawn.m_123343_()), 8);
        // With no safe spot within 8 blocks, the surface at spawn is used as is, so this always
        // moves the player.
        if (safe == null) {
            safe = new BlockPos(spawn.m_123341_(), y, spawn.m_123343_());
        }
        leaveStore(player, overworld, safe.m_123341_() + 0.5, safe.m_123342_(), safe.m_123343_() + 0.5,
                player.m_146908_(), 0f);
    }

    private static void leaveStore(ServerPlayer player, ServerLevel target, double x, double y, double z,
                                   float yaw, float pitch) {
        // Capture BEFORE moving - see useEntrance.
        List<EmployeeEntity> followers = CompanionTravel.followersOf(player);

        player.m_8999_(target, x, y, z, yaw, pitch);

        CompanionTravel.bring(player, followers);

        // Cooldown in the destination, so the shopper cannot bounce straight back.
        startCooldown(player, target);

        target.m_5594_(null, BlockPos.m_274561_(x, y, z), SoundEvents.f_12056_, SoundSource.BLOCKS, 0.8f, 1.0f);
    }

    public static boolean isStore(Level level) {
        return level.m_46472_() == ModDimensions.STORE_LEVEL;
    }
}
