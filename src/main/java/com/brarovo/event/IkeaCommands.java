/*
 * Builds the /infinite_ikea admin command tree, with store status, open and close, plus a reset
 * for elites. The permission-level-2 check on the root node covers every subcommand. Each handler
 * first looks up the store level through StoreHours. If it is absent, the handler sends the
 * store_missing error and returns 0. Otherwise it acts and returns 1.
 */
package com.brarovo.event;

import com.brarovo.store.EliteSpawner;
import com.brarovo.store.ManagerEncounters;
import com.brarovo.store.StoreController;
import com.brarovo.store.StoreHours;
import com.brarovo.store.StoreHoursData;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

/**
 * Admin commands for the store. Requires permission level 2.
 */
public final class IkeaCommands {

    private IkeaCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("infinite_ikea")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("store")
                        .then(Commands.m_82127_("status")
                                .executes(ctx -> status(ctx.getSource())))
                        .then(Commands.m_82127_("open")
                                .executes(ctx -> set(ctx.getSource(), true)))
                        .then(Commands.m_82127_("close")
                                .executes(ctx -> set(ctx.getSource(), false))))
                .then(Commands.m_82127_("elites")
                        .then(Commands.m_82127_("reset")
                                .executes(ctx -> resetElites(ctx.getSource())))));
    }

    /**
     * Remaining time is reported as ticksRemaining / 20 with integer division, turning ticks into
     * whole seconds. For example, 1250 ticks shows as 62. The closings count from the saved data
     * is shown alongside.
     */
    private static int status(CommandSourceStack source) {
        ServerLevel store = StoreHours.storeLevel(source.m_81377_());
        if (store == null) {
            source.m_81352_(Component.m_237115_("message.infinite_ikea.store_missing"));
            return 0;
        }
        StoreHoursData data = StoreHours.data(store);
        // The message is built lazily and passed false, so it goes only to the caller and is not
        // broadcast to other operators.
        source.m_288197_(() -> Component.m_237110_("command.infinite_ikea.status",
                Component.m_237115_(data.isOpen() ? "command.infinite_ikea.open"
                        : "command.infinite_ikea.closed"),
                StoreHours.ticksRemaining(store) / 20,
                data.closings()), false);
        return 1;
    }

    /**
     * The state change goes through StoreController rather than the data directly. The feedback
     * flag is true, so other operators see the change.
     */
    private static int set(CommandSourceStack source, boolean open) {
        ServerLevel store = StoreHours.storeLevel(source.m_81377_());
        if (store == null) {
            source.m_81352_(Component.m_237115_("message.infinite_ikea.store_missing"));
            return 0;
        }
        StoreController.setOpen(store, open);
        source.m_288197_(() -> Component.m_237115_(open ? "command.infinite_ikea.now_open"
                : "command.infinite_ikea.now_closed"), true);
        return 1;
    }

    /**
     * Clears both the static elite state and the manager encounter cooldowns stored for the store
     * level. EliteSpawner.reset is the same call made when the server stops.
     */
    private static int resetElites(CommandSourceStack source) {
        ServerLevel store = StoreHours.storeLevel(source.m_81377_());
        if (store == null) {
            source.m_81352_(Component.m_237115_("message.infinite_ikea.store_missing"));
            return 0;
        }
        EliteSpawner.reset();
        ManagerEncounters.get(store).clearCooldowns();
        source.m_288197_(() -> Component.m_237115_("command.infinite_ikea.elites_reset"), true);
        return 1;
    }
}
