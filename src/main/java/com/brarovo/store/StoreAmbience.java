package com.brarovo.store;

import com.brarovo.config.IkeaConfig;
import com.brarovo.registry.ModSounds;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Ambient store noise played to each player at randomised intervals, so an
 * empty aisle is never fully silent.
 *
 * <p>Closed hours play footsteps behind a shelf, a flicker's tick, a low hum or,
 * occasionally, a sting. Open hours play a soft hum or a cart rattling in the
 * distance. Each player's next sound is due after interval/2 to 1.5×interval
 * game ticks, where the interval comes from the config.
 */
public final class StoreAmbience {

    private StoreAmbience() {
        /* no construction */
    }

    /**
     * Next due game tick per player; absent or 0 means not yet scheduled. Static, so it outlives
     * levels until reset().
     */
    private static final Map<UUID, Long> NEXT = new ConcurrentHashMap<>();

    public static void tick(ServerLevel store, StoreHoursData data) {
        if (!IkeaConfig.bool(IkeaConfig.AMBIENCE_ENABLED, true)) {
            return;
        }
        long now = store.m_46467_();
        int interval = IkeaConfig.integer(IkeaConfig.AMBIENT_INTERVAL, 500);
        RandomSource random = store.m_213780_();
        for (ServerPlayer player : store.m_6907_()) {
            // A new player is only scheduled on first sight, never played to at once.
            long next = NEXT.getOrDefault(player.m_20148_(), 0L);
            if (next == 0L) {
                // With the default 500 the next sound is due in 250 to 749 ticks. The random bound
                // must be positive, so the interval must be at least 1.
                NEXT.put(player.m_20148_(), now + interval / 2 + random.m_188503_(interval));
                continue;
            }
            if (now < next) {
                continue;
            }
            NEXT.put(player.m_20148_(), now + interval / 2 + random.m_188503_(interval));
            // The phase is read when the sound plays, not when it was scheduled.
            play(store, player, data.isOpen(), random);
        }
    }

    private static void play(ServerLevel store, ServerPlayer player, boolean open, RandomSource random) {
        float roll = random.m_188501_();
        if (open) {
            // Open: 60% hum at the player, 40% a distant cart.
            if (roll < 0.6F) {
                player.m_6330_(ModSounds.AMBIENT_HUM.get(), SoundSource.AMBIENT, 0.45F, 1.0F);
            } else {
                positional(store, player, ModSounds.AMBIENT_CART.get(), 0.8F, random, 12, 24);
            }
            return;
        }
        // Closed: 40% footsteps, 30% flicker, 18% low hum, 12% sting.
        if (roll < 0.4F) {
            positional(store, player, ModSounds.AMBIENT_FOOTSTEPS.get(), 0.9F, random, 8, 18);
        } else if (roll < 0.7F) {
            positional(store, player, ModSounds.AMBIENT_FLICKER.get(), 0.7F, random, 4, 10);
        } else if (roll < 0.88F) {
            player.m_6330_(ModSounds.AMBIENT_HUM.get(), SoundSource.AMBIENT, 0.35F, 0.7F);
        } else {
            player.m_6330_(ModSounds.AMBIENT_STING.get(), SoundSource.AMBIENT, 0.6F, 1.0F);
        }
    }

    private static void positional(ServerLevel store, ServerPlayer player, SoundEvent sound,
            float volume, RandomSource random, int minDist, int maxDist) {
        // Played in the world at a random point around the player; no player is
        // excluded, so anyone else nearby hears it too.
        double angle = random.m_188500_() * Math.PI * 2.0D;
        // Uniform over a ring between minDist and maxDist blocks.
        double dist = minDist + random.m_188500_() * (maxDist - minDist);
        double x = player.m_20185_() + Math.cos(angle) * dist;
        double z = player.m_20189_() + Math.sin(angle) * dist;
        // One block above the player's feet, pitch varied between 0.9 and 1.1.
        store.m_6263_(null, x, player.m_20186_() + 1.0D, z, sound, SoundSource.AMBIENT,
                volume, 0.9F + random.m_188501_() * 0.2F);
    }

    /**
     * Without this the entry stays until reset(), so a returning player keeps a stale schedule.
     */
    public static void forget(UUID player) {
        NEXT.remove(player);
    }

    public static void reset() {
        NEXT.clear();
    }
}
