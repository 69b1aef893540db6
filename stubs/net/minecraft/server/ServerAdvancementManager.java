// Stand-in for the host (Minecraft) class ServerAdvancementManager: a server's advancements,
// loaded from data/*/advancements/*.json, and each player's progress, kept in memory by UUID.
// Written from the mod's needs.
package net.minecraft.server;

import com.mojang.logging.LogUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import org.slf4j.Logger;

public class ServerAdvancementManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Map<MinecraftServer, ServerAdvancementManager> BY_SERVER = new WeakHashMap<>();

    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();
    private final Map<UUID, PlayerAdvancements> players = new HashMap<>();

    /** Reads the advancements; one that names an unknown trigger or bad JSON is left out and logged. */
    public ServerAdvancementManager() {
        standin.DataFiles.json("advancements").forEach((id, json) -> {
            try {
                advancements.put(id, Advancement.read(id, json));
            } catch (RuntimeException e) {
                LOGGER.error("Couldn't load advancement {}: {}", id, e.getMessage());
            }
        });
    }

    /** The server's manager, loaded the first time it is asked for. */
    public static synchronized ServerAdvancementManager of(MinecraftServer server) {
        return BY_SERVER.computeIfAbsent(server, s -> new ServerAdvancementManager());
    }

    public Collection<Advancement> all() {
        return advancements.values();
    }

    /** getAdvancement, or null. */
    public Advancement get(ResourceLocation id) {
        return advancements.get(id);
    }

    public PlayerAdvancements progress(ServerPlayer player) {
        return players.computeIfAbsent(player.m_20148_(), id -> new PlayerAdvancements());
    }
}
