package com.brarovo.entity.companion;

import com.brarovo.advancement.Achievements;
import com.brarovo.config.IkeaConfig;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.network.CompanionViewPayload;
import com.brarovo.network.ModNetwork;
import com.brarovo.network.StationViewPayload;
import com.brarovo.store.EmployeeSpawner;
import com.brarovo.util.ItemHandlers;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;

/**
 * Applies {@link CompanionAction}s on the server, wherever they came from: the counter menu,
 * or a remote order issued from the management station's screen.
 *
 * <p>Everything here re-proves ownership before acting. A client menu only names whom the
 * player *thinks* they are clicking; the action that runs is always decided by a server-side
 * check.
 */
public final class CompanionCommands {

    /** Reach for issuing a command by hand. */
    public static final double MENU_REACH = 12.0;

    private CompanionCommands() {}

    /** Opens the counter menu for {@code e}. */
    public static void openMenu(ServerPlayer player, EmployeeEntity e) {
        // Menu opening uses the same by-hand check as every menu command, so a stranger or a
        // player out of reach is sent no snapshot at all.
        if (!mayCommand(player, e, false)) {
            return;
        }
        // The trailing true marks this payload as the one that opens the menu; fromMenu sends
        // false to refresh an open menu in place.
        ModNetwork.sendToPlayer(player,
                new CompanionViewPayload(e.m_19879_(), e.companion().snapshot(), true));
        player.m_6330_(SoundEvents.f_12490_.m_203334_(), SoundSource.PLAYERS, 0.4F, 1.6F);
    }

    /** A command picked from the counter menu, aimed at the entity the player right-clicked. */
    public static void fromMenu(ServerPlayer player, int entityId, int actionId, int arg,
                                String text) {
        // The id is looked up only in the player's own level, so an id from another level, or one
        // reused by a different kind of entity, fails the instanceof test below and the click is
        // dropped.
        Entity entity = player.m_284548_().m_6815_(entityId);
        // Unknown action ids give null and are dropped with the rest.
        CompanionAction action = CompanionAction.byId(actionId);
        if (!(entity instanceof EmployeeEntity e) || action == null
                || !mayCommand(player, e, false)) {
            return;
        }
        // remote is false here, which is the only way INVENTORY can open a screen.
        apply(player, e, action, arg, text, false);
        // Inventory opens its own screen; everything else updates the menu's label in place.
        if (action != CompanionAction.INVENTORY && e.m_6084_()) {
            ModNetwork.sendToPlayer(player,
                    new CompanionViewPayload(e.m_19879_(), e.companion().snapshot(), false));
        }
    }

    /**
     * A command issued from the management station. Unlike the menu, this works at a distance:
     * the player is standing at the station, not next to the staff. Reach is to the *station*.
     */
    public static void fromStation(ServerPlayer player, BlockPos station, UUID employee,
                                   int actionId, int arg, String text) {
        CompanionAction action = CompanionAction.byId(actionId);
        // Reach is measured to the station block and checked before anything else, REFRESH
        // included, so an out-of-reach player gets no dashboard either.
        if (action == null || !ManagementStation.inReach(player, station)) {
            return;
        }

        if (action != CompanionAction.REFRESH) {
            // Every level is searched, because the station and the companion need not share a
            // dimension.
            EmployeeEntity e = findLoaded(player.f_8924_, employee);
            if (e == null) {
                // Chunk unloaded or entity gone; nothing to do but re-sync the dashboard.
                player.m_5661_(
                        Component.m_237115_("message.infinite_ikea.station_unloaded")
                                .m_130940_(ChatFormatting.GRAY), true);
            } else if (mayCommand(player, e, true) && action.allowedRemotely()) {
                apply(player, e, action, arg, text, true);
            }
        }

        // Every action, REFRESH included, answers with a fresh dashboard.
        ModNetwork.sendToPlayer(player, new StationViewPayload(
                station, ManagementStation.listFor(player), false));
    }

    /**
     * Whether {@code player} may give this companion orders at all. {@code remote} skips the
     * proximity check, for commands issued through the management station.
     */
    public static boolean mayCommand(ServerPlayer player, EmployeeEntity e, boolean remote) {
        // These refusals are silent. Only the ownership refusal below tells the player why.
        if (e == null || !e.m_6084_() || e.m_213877_() || !e.isTamed()) {
            return false;
        }
        if (!e.isOwnedBy(player)) {
            player.m_5661_(
                    Component.m_237115_("message.infinite_ikea.companion_not_yours")
                            .m_130940_(ChatFormatting.GRAY), true);
            return false;
        }
        // Commands given by hand need the companion nearby, in the same level.
        if (!remote && (e.m_9236_() != player.m_9236_() || e.m_20280_(player) > MENU_REACH * MENU_REACH)) {
            return false;
        }
        return true;
    }

    /** Finds a companion by id, whichever dimension it is in. */
    public static EmployeeEntity findLoaded(MinecraftServer server, UUID id) {
        // This returns the first level that has the id loaded, or null when none does.
        for (ServerLevel level : server.m_129785_()) {
            if (level.m_8791_(id) instanceof EmployeeEntity e) {
                return e;
            }
        }
        return null;
    }

    private static void apply(ServerPlayer player, EmployeeEntity e, CompanionAction action,
                              int arg, String text, boolean remote) {
        Companion c = e.companion();

        // An action that carries an order is handled entirely here and returns, so the switch
        // below only ever sees actions without one.
        CompanionOrder order = action.order();
        if (order != null) {
            e.giveOrder(order);
            Achievements.event(player, "command");
            ok(player, Component.m_237110_(
                    "message.infinite_ikea.companion_order",
                    e.m_5446_(), Component.m_237115_(order.translationKey())));
            // This is only a hint. The WORK order has already been given.
            if (order == CompanionOrder.WORK && c.storageHere() == null) {
                player.m_5661_(
                        Component.m_237115_("message.infinite_ikea.companion_no_storage_hint")
                                .m_130940_(ChatFormatting.GRAY), false);
            }
            return;
        }

        switch (action) {
            case INVENTORY -> {
                // Only opened by hand, never from the station.
                if (!remote) {
                    e.openInventory(player);
                }
            }
            case SET_HOME -> setHome(player, e);
            case CLEAR_HOME -> {
                c.settings.home = null;
                // Resting is cleared with the home. CompanionMoveGoal otherwise keeps the resting
                // slack of 2 while anchoring to the post.
                c.resting = false;
                ok(player, Component.m_237110_("message.infinite_ikea.companion_home_cleared",
                        e.m_5446_()));
            }
            case MUTE -> {
                e.m_20225_(!e.m_20067_());
                // The message reads the state after the toggle, so it names the new setting.
                ok(player, Component.m_237110_(e.m_20067_()
                        ? "message.infinite_ikea.companion_muted"
                        : "message.infinite_ikea.companion_unmuted",
                        e.m_5446_()));
            }
            case RADIUS -> {
                // The configured worker radius, defaulting to 8, is what nextRadius is given on
                // each cycle.
                c.settings.radius = c.settings.nextRadius(
                        IkeaConfig.integer(IkeaConfig.WORKER_RADIUS, 8));
                // Apply the new radius right away.
                e.refreshRestriction();
                // With a null message, ok plays only the confirmation sound.
                ok(player, null);
            }
            case FILTER -> {
                WorkFilter f = WorkFilter.byId(arg);
                // An unknown filter id is ignored, with no sound.
                if (f != null) {
                    c.settings.filters = WorkFilter.toggle(c.settings.filters, f);
                    ok(player, null);
                }
            }
            case ROLE -> {
                WorkRole[] roles = WorkRole.values();
                // Roles cycle by ordinal and wrap around. With three roles, ordinal 2 becomes (2 +
                // 1) % 3 = 0.
                c.settings.role = roles[(c.settings.role.ordinal() + 1) % roles.length];
                ok(player, null);
            }
            case SET_STORAGE -> {
                // The pending pick is keyed by the player's id and stamped with the current game
                // time. pickStorage later takes it using the time of the click.
                StoragePicker.begin(player.m_20148_(), e.m_20148_(),
                        e.m_9236_().m_46472_(), player.m_9236_().m_46467_());
                ok(player, Component.m_237110_(
                        "message.infinite_ikea.companion_pick_storage", e.m_5446_())
                        .m_130940_(ChatFormatting.AQUA));
                // Get out of the screen so the next right-click is a world block.
                player.m_6915_();
            }
            case CLEAR_STORAGE -> {
                c.settings.storage = null;
                c.storageOk();
                ok(player, Component.m_237110_(
                        "message.infinite_ikea.companion_storage_cleared", e.m_5446_()));
            }
            case RENAME -> {
                String name = CompanionAction.cleanName(text);
                e.m_6593_(name.isEmpty() ? null : Component.m_237113_(name));
                ok(player, null);
            }
            // Actions with nothing to apply to the entity end here.
            default -> { }
        }
    }

    /** Sets home at the block the companion is standing on, if that is safe. */
    private static void setHome(ServerPlayer player, EmployeeEntity e) {
        // The block checks and the stored GlobalPos both need a ServerLevel.
        if (!(e.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        BlockPos pos = e.m_20183_();
        // Home is the companion's own block. It needs the variant's headroom clear, and the block
        // beneath must pass the check against its upward face.
        boolean usable = level.m_46749_(pos)
                && level.m_6857_().m_61937_(pos)
                && !level.m_151570_(pos)
                && EmployeeSpawner.clear(level, pos, e.variant().headroom())
                && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP);
        if (!usable) {
            fail(player, Component.m_237110_("message.infinite_ikea.companion_home_invalid",
                    e.m_5446_()));
            return;
        }

        // Home is stored with its dimension, so it is only honoured in that level.
        e.companion().settings.home = GlobalPos.m_122643_(level.m_46472_(), pos);
        ok(player, Component.m_237110_("message.infinite_ikea.companion_home_set",
                e.m_5446_(), pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
    }

    /**
     * A block the player right-clicked shortly after choosing "Set Storage", if that click is
     * theirs to claim.
     *
     * @return whether the click was consumed as a pick.
     */
    public static boolean pickStorage(ServerPlayer player, BlockPos pos) {
        // No pending pick for this player at this time leaves the click to its normal handling.
        StoragePicker.Pending pending = StoragePicker.take(player.m_20148_(), player.m_9236_().m_46467_());
        if (pending == null) {
            return false;
        }
        EmployeeEntity e = findLoaded(player.f_8924_, pending.employee());
        // The click still counts as a pick, so it is swallowed even when the companion is gone or
        // no longer commandable. remote is true because the player may be walking far from the
        // companion while choosing.
        if (e == null || !mayCommand(player, e, true)) {
            return true; // ours, but void
        }

        ServerLevel level = player.m_284548_();
        // Storage must be in the companion's own dimension.
        if (level.m_46472_() != e.m_9236_().m_46472_()) {
            fail(player, Component.m_237110_(
                    "message.infinite_ikea.companion_storage_dimension", e.m_5446_()));
            return true;
        }

        // Either kind of container lookup is enough.
        boolean container = HopperBlockEntity.m_59390_(level, pos) != null
                || ItemHandlers.at(level, pos) != null;
        if (!container) {
            fail(player, Component.m_237115_("message.infinite_ikea.companion_storage_not_container"));
            return true;
        }

        // Storage is set only after every check above has passed.
        e.companion().settings.storage = GlobalPos.m_122643_(level.m_46472_(), pos);
        e.companion().storageOk();
        ok(player, Component.m_237110_("message.infinite_ikea.companion_storage_set",
                e.m_5446_(), pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
        return true;
    }

    private static void ok(ServerPlayer player, Component message) {
        if (message != null) {
            player.m_5661_(
                    message.m_6881_().m_130938_(
                            s -> s.m_131135_() == null ? s.m_131140_(ChatFormatting.YELLOW) : s),
                    true);
        }
        // The sound plays even with no message, so settings that only change a label still give
        // feedback.
        player.m_6330_(SoundEvents.f_12490_.m_203334_(), SoundSource.PLAYERS, 0.5F, 1.4F);
    }

    private static void fail(ServerPlayer player, Component message) {
        // Failures are always red, whatever style the caller gave.
        player.m_5661_(message.m_6881_().m_130940_(ChatFormatting.RED), true);
        player.m_6330_(SoundEvents.f_12507_, SoundSource.PLAYERS, 0.5F, 1.0F);
    }
}
