package com.brarovo.entity.companion;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Server-side record of pending storage choices: which worker a player is
 * choosing storage for, in which dimension, and until when.
 */
public final class StoragePicker {

    private StoragePicker() {}

    /** Thirty seconds at the standard tick rate. */
    public static final int WINDOW_TICKS = 600;

    public record Pending(UUID employee, ResourceKey<Level> dimension, long expires) {}

    /**
     * Keyed by player, so a new begin replaces any earlier pending choice.
     */
    private static final Map<UUID, Pending> PENDING = new HashMap<>();

    public static void begin(UUID player, UUID employee, ResourceKey<Level> dimension, long now) {
        // For example, begun at tick 1000 it expires at 1600 and is still valid at 1600.
        PENDING.put(player, new Pending(employee, dimension, now + WINDOW_TICKS));
    }

    /**
     * The pending request if it has not expired, consuming it either way.
     */
    public static Pending take(UUID player, long now) {
        // Removed before the expiry check, so a second take always returns null.
        Pending pending = PENDING.remove(player);
        return pending != null && pending.expires() >= now ? pending : null;
    }

    /**
     * Whether a choice is still pending. An expired one is dropped.
     */
    public static boolean active(UUID player, long now) {
        Pending pending = PENDING.get(player);
        // Still active at exactly the expiry tick, matching take.
        if (pending != null && pending.expires() < now) {
            PENDING.remove(player);
            return false;
        }
        return pending != null;
    }

    /** Forget a player's pending choice. */
    public static void forget(UUID player) {
        PENDING.remove(player);
    }

    /** Forget all pending choices. */
    public static void clear() {
        PENDING.clear();
    }
}
