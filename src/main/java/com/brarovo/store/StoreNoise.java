package com.brarovo.store;

import com.brarovo.world.ModDimensions;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Recent noises in the store that shoppers can hear.
 * <p>
 * Listening is per-shopper rather than a broadcast, so each visitor checks the noises
 * near them. Only the store dimension records noise.
 */
public final class StoreNoise {

    private StoreNoise() {}

    /** How many recent noises are remembered before old ones are forgotten. */
    private static final int CAPACITY = 64;
    /** How long a noise lingers around, in ticks, before it has faded. */
    private static final int LIFETIME = 20 * 5;

    public record Noise(Vec3 pos, long time, float loudness) {}

    /**
     * Oldest first. Every access holds the class lock, since make, loudestFor and reset all
     * synchronize on StoreNoise.
     */
    private static final Deque<Noise> NOISES = new ArrayDeque<>();

    /** A noise made at a position - for things with no player behind them. */
    public static synchronized void make(Level level, Vec3 pos, float loudness) {
        if (!(level instanceof ServerLevel server)) {
            return;
        }
        if (server.m_46472_() != ModDimensions.STORE_LEVEL) {
            return;
        }
        NOISES.addLast(new Noise(pos, server.m_46467_(), loudness));
        long now = server.m_46467_();
        // Trim from the head: first down to the 64-entry cap, then anything older than LIFETIME.
        // Entries are appended in store-clock order, so expired ones always sit at the front.
        while (NOISES.size() > CAPACITY || !NOISES.isEmpty() && now - NOISES.peekFirst().time() > LIFETIME) {
            NOISES.removeFirst();
        }
    }

    /** A noise made by a player - recorded at their feet, and ignored if they are crouching or spectating. */
    public static void fromPlayer(Player player, float loudness) {
        if (player.m_6047_() || player.m_5833_()) {
            return;
        }
        make(player.m_9236_(), player.m_20182_(), loudness);
    }

    /**
     * The loudest recent noise that {@code shopper} can plausibly hear, or {@code null}.
     * Loudness widens how far a noise reaches; distance narrows who hears it.
     */
    public static synchronized Noise loudestFor(Level level, Vec3 shopper, double range, long since) {
        Noise best = null;
        double bestScore = 0.0;
        long now = level.m_46467_();
        for (Noise noise : NOISES) {
            // A noise counts only if it was made at or after since and no more than 100 ticks ago
            // by this level's clock.
            if (noise.time() < since || now - noise.time() > LIFETIME) {
                continue;
            }
            double reach = range * noise.loudness();
            double distSq = noise.pos().m_82557_(shopper);
            if (distSq > reach * reach) {
                continue;
            }
            // Score is 1 at the source and 0 at the edge of reach. With range 16 and loudness 0.5,
            // reach is 8, so a noise 4 blocks off scores 0.5. A score must beat 0 to win, so a
            // noise with zero loudness is never heard.
            double score = 1.0 - Math.sqrt(distSq) / reach;
            if (score > bestScore) {
                bestScore = score;
                best = noise;
            }
        }
        return best;
    }

    /** Forgets every recorded noise. */
    public static synchronized void reset() {
        NOISES.clear();
    }
}
