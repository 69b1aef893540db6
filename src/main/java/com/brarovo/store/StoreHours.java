package com.brarovo.store;

import com.brarovo.config.IkeaConfig;
import com.brarovo.world.ModDimensions;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * Central helpers for the store's open/closed state.
 *
 * "Closed" is the hostile phase of this mod.
 */
public final class StoreHours {

    // Volatile so reads from other threads see the latest value written on the
    // server thread.
    private static volatile boolean closedCache;

    private StoreHours() {
        /* no construction */
    }

    /** Records the server's current closed state for quick lookups. */
    static void updateCache(boolean closed) {
        // Written only by StoreController on the server thread; before its first tick the store
        // reads as open.
        closedCache = closed;
    }

    /** Clears the cached state when the server stops. */
    public static void resetForServerStop() {
        closedCache = false;
    }

    public static StoreHoursData data(ServerLevel storeLevel) {
        return storeLevel.m_8895_().m_164861_(
                StoreHoursData::load, StoreHoursData::new, StoreHoursData.NAME);
    }

    public static ServerLevel storeLevel(MinecraftServer server) {
        return server.m_129880_(ModDimensions.STORE_LEVEL);
    }

    /** True while the store is closed; always false on the client. */
    public static boolean isClosed(Level level) {
        // The client never has the cache, so closed hours are never seen client-side.
        if (level.m_5776_()) {
            return false;
        }
        return closedCache;
    }

    /** "Hostile time": night outside the store, closed hours inside. */
    public static boolean isHostileTime(Level level) {
        return level.m_46472_() == ModDimensions.STORE_LEVEL
                ? isClosed(level)
                : level.m_46462_();
    }

    public static int phaseLength(boolean open) {
        return open ? IkeaConfig.openTicks() : IkeaConfig.closedTicks();
    }

    public static int ticksRemaining(ServerLevel anyLevel) {
        ServerLevel store = storeLevel(anyLevel.m_7654_());
        if (store == null) {
            // With no store level there is no clock, so nothing remains.
            return 0;
        }
        StoreHoursData data = data(store);
        return Math.max(0, phaseLength(data.isOpen()) - data.ticksInPhase());
    }

    /** Remaining time in the current phase, rounded up to whole minutes and never below 1. */
    public static int minutesLeft(ServerLevel anyLevel) {
        // Zero ticks left still shows 1 minute.
        return Math.max(1, (ticksRemaining(anyLevel) + 1199) / 1200);
    }
}
