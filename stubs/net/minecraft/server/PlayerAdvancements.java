// Stand-in for the host (Minecraft) class PlayerAdvancements: the criteria one player has done,
// per advancement. Written from the mod's needs.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final Map<ResourceLocation, Set<String>> done = new HashMap<>();

    /** award: marks the criterion done; true when that completes the advancement. */
    public boolean award(Advancement advancement, String criterion) {
        boolean was = isDone(advancement);
        done.computeIfAbsent(advancement.id(), id -> new HashSet<>()).add(criterion);
        return !was && isDone(advancement);
    }

    public boolean isDone(Advancement advancement) {
        return advancement.isDone(done.getOrDefault(advancement.id(), Set.of()));
    }

    /** Whether the player has the advancement of that id on their server (false for an unknown id). */
    public static boolean has(ServerPlayer player, ResourceLocation id) {
        ServerAdvancementManager manager = ServerAdvancementManager.of(player.f_8924_);
        Advancement a = manager.get(id);
        return a != null && manager.progress(player).isDone(a);
    }
}
