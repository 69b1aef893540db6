// Stand-in for the host (Minecraft) class ServerStatsCounter: one player's stat values, kept in
// memory per server and player UUID so they outlive a respawn. Written from the mod's calls.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerStatsCounter {
    private static final Map<MinecraftServer, Map<UUID, ServerStatsCounter>> BY_SERVER = new WeakHashMap<>();

    private final Map<Stat<?>, Integer> values = new HashMap<>();

    /** The counter of that player on their server. */
    public static synchronized ServerStatsCounter of(ServerPlayer player) {
        return BY_SERVER.computeIfAbsent(player.f_8924_, s -> new HashMap<>())
                .computeIfAbsent(player.m_20148_(), id -> new ServerStatsCounter());
    }

    /** getValue: 0 for a stat never awarded. */
    public int m_13015_(Stat<?> stat) {
        return values.getOrDefault(stat, 0);
    }

    public void increment(Stat<?> stat, int amount) {
        values.merge(stat, amount, Integer::sum);
    }
}
