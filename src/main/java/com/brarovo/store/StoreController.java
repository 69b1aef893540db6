package com.brarovo.store;

import com.brarovo.advancement.Achievements;
import com.brarovo.config.IkeaConfig;
import com.brarovo.network.ModNetwork;
import com.brarovo.network.StoreStatusPayload;
import com.brarovo.registry.ModSounds;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;

/**
 * Drives the open/closed cycle: advances phases, warns before closing, plays
 * the announcements, queues the light resync on transitions, ticks the store's
 * systems and rebroadcasts status to clients.
 */
public final class StoreController {

    private StoreController() {
        /* no construction */
    }

    public static void tick(ServerLevel store) {
        StoreHoursData data = StoreHours.data(store);
        // Advances the clock before the checks, so ticksInPhase is at least 1 here.
        data.tick();
        StoreHours.updateCache(!data.isOpen());
        int length = StoreHours.phaseLength(data.isOpen());
        // Can go negative if the configured length shrinks below the time already spent.
        int remaining = length - data.ticksInPhase();

        // Warning: once per open phase, shortly before closing.
        if (data.isOpen() && !data.warned() && remaining <= IkeaConfig.warningTicks()) {
            data.markWarned();
            announceWarning(store, remaining);
        }

        // Runs after the warning check, so the warning for the last tick fires before the flip.
        if (data.ticksInPhase() >= length) {
            setOpen(store, !data.isOpen());
        }

        // The systems below run in both phases.
        StoreLighting.tick(store);
        EmployeeSpawner.tick(store, data);
        EliteSpawner.tick(store);
        ManagerEncounters.tick(store);
        StoreAmbience.tick(store, data);

        // Uses absolute game time, so the five-second rebroadcast is not tied to phase starts.
        if (store.m_46467_() % 100L == 0L) {
            broadcast(store);
        }
    }

    /** Forces a phase, resets the timer, and runs the switching side effects. */
    public static void setOpen(ServerLevel store, boolean open) {
        StoreHoursData data = StoreHours.data(store);
        // Even the same phase restarts its timer and clears the warning.
        data.setPhase(open);
        StoreHours.updateCache(!open);
        // Resync the lights in the chunks around every player.
        StoreLighting.queueAroundPlayers(store);

        if (open) {
            Achievements.storeOpened(store.m_6907_(), store.m_46467_());
        } else {
            Achievements.storeClosed(store.m_6907_(), store.m_46467_());
        }
        for (ServerPlayer player : store.m_6907_()) {
            player.m_6330_(open ? ModSounds.ANNOUNCE_OPEN.get() : ModSounds.ANNOUNCE_CLOSE.get(),
                    SoundSource.VOICE, 1.0F, 1.0F);
        }
        broadcast(store);
    }

    private static void announceWarning(ServerLevel store, int remainingTicks) {
        // Same rounding as the bell: 1 to 1200 ticks show as 1 minute.
        int minutes = Math.max(1, (remainingTicks + 1199) / 1200);
        for (ServerPlayer player : store.m_6907_()) {
            player.m_6330_(ModSounds.ANNOUNCE_WARNING.get(), SoundSource.VOICE, 1.0F, 1.0F);
            // Full warning in chat, the short one on the action bar.
            player.m_213846_(Component.m_237110_("announce.infinite_ikea.warning", minutes)
                    .m_130940_(ChatFormatting.GOLD));
            player.m_5661_(Component.m_237110_(
                    "announce.infinite_ikea.warning.short", minutes).m_130940_(ChatFormatting.GOLD), true);
        }
    }

    public static StoreStatusPayload status(ServerLevel store) {
        StoreHoursData data = StoreHours.data(store);
        int length = StoreHours.phaseLength(data.isOpen());
        // Clamped so a length shortened in the config never sends negative time.
        return new StoreStatusPayload(data.isOpen(), Math.max(0, length - data.ticksInPhase()), length);
    }

    public static void broadcast(ServerLevel store) {
        if (!store.m_6907_().isEmpty()) {
            ModNetwork.sendToPlayersInDimension(store, status(store));
        }
    }

    /** Sends the current store status to one player. */
    public static void sendTo(ServerPlayer player) {
        // Null when the store dimension is absent; nothing is sent then.
        ServerLevel store = StoreHours.storeLevel(player.f_8924_);
        if (store != null) {
            ModNetwork.sendToPlayer(player, status(store));
        }
    }
}
