// Stand-in for the host (Forge) class SpawnPlacementRegisterEvent, written from the mod's calls: the loader fires
// it after registration; it keeps the placements by entity type (nothing spawns naturally in the stand-in).
package net.minecraftforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

public class SpawnPlacementRegisterEvent extends Event {
    public enum Operation {
        REPLACE
    }

    public record Placement<T extends net.minecraft.world.entity.Entity>(SpawnPlacements.Type type,
            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate) {
    }

    private final Map<EntityType<?>, Placement<?>> placements = new LinkedHashMap<>();

    public <T extends net.minecraft.world.entity.Entity> void register(EntityType<T> entityType,
            SpawnPlacements.Type placementType, Heightmap.Types heightmap,
            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        placements.put(entityType, new Placement<>(placementType, heightmap, predicate));
    }
}
