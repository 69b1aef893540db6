// Stand-in for the host (Minecraft) class net.minecraft.server.MinecraftServer, written from the mod's calls.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.annotation.Nullable;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import standin.DataFiles;

/**
 * The server: its levels (a flat overworld plus one per data/NS/dimension/PATH.json), players,
 * commands and ticks. The world is kept under GAMEDIR/world (its seed, and each level's saved data and game time).
 */
public class MinecraftServer {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));

    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private Commands commands;
    private RecipeManager recipes;
    private int tickCount;

    public MinecraftServer(Path gameDir) {
        this.worldDir = gameDir.resolve("world");
    }

    /** Makes the commands and the levels, then fires ServerStartingEvent and ServerStartedEvent. */
    public void startServer() {
        commands = new Commands();
        recipes = new RecipeManager();
        long seed = seed();
        List<StructureManager.Placement> structures = structureSets();
        // The overworld here is always a flat plains world; the game builds it from the world's
        // generator settings.
        ServerLevel overworld = new ServerLevel(this, OVERWORLD, DimensionType.OVERWORLD,
                new FlatLevelSource(new FixedBiomeSource(new ResourceLocation("minecraft", "plains")), -64,
                        Blocks.f_50752_.m_49966_(), Blocks.f_50493_.m_49966_(), Blocks.f_50493_.m_49966_(),
                        Blocks.f_50493_.m_49966_()),
                seed, structures, worldDir.resolve("data").toFile());
        levels.put(OVERWORLD, overworld);
        Map<ResourceLocation, JsonObject> types = DataFiles.json("dimension_type");
        Registry<Codec<? extends ChunkGenerator>> generators = BuiltInRegistries.registryByKey(Registries.f_256783_);
        DataFiles.json("dimension").forEach((id, json) -> {
            JsonObject type = types.get(new ResourceLocation(json.get("type").getAsString()));
            JsonObject gen = json.getAsJsonObject("generator");
            Codec<? extends ChunkGenerator> codec = generators.m_7745_(new ResourceLocation(gen.get("type").getAsString()));
            ChunkGenerator generator = codec.parse(JsonOps.INSTANCE, gen).getOrThrow(false, e -> { });
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, id);
            levels.put(key, new ServerLevel(this, key, DimensionType.fromJson(type), generator, seed, structures,
                    worldDir.resolve("dimensions/" + id.m_135827_() + "/" + id.m_135815_() + "/data").toFile()));
        });
        // Spawn here is column 0,0 at its top motion-blocking, non-leaf block; the game searches
        // the biome source and chunk for a spawn spot.
        overworld.setSharedSpawn(new net.minecraft.core.BlockPos(0,
                overworld.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** The world's seed, drawn once and kept in GAMEDIR/world/seed. */
    private long seed() {
        // The game keeps the seed in level.dat with the world settings; this stub keeps it alone
        // in a text file, and a new world's seed comes from java.util.Random.
        Path file = worldDir.resolve("seed");
        try {
            if (Files.exists(file)) return Long.parseLong(Files.readString(file).trim());
            long seed = new Random().nextLong();
            Files.createDirectories(worldDir);
            Files.writeString(file, Long.toString(seed));
            return seed;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The data's structure sets (random_spread), each structure decoded by the codec of its registered type. */
    private static List<StructureManager.Placement> structureSets() {
        Map<ResourceLocation, JsonObject> worldgen = DataFiles.json("worldgen");
        Registry<StructureType<?>> types = BuiltInRegistries.registryByKey(Registries.f_256938_);
        List<StructureManager.Placement> placements = new ArrayList<>();
        worldgen.forEach((id, set) -> {
            if (!id.m_135815_().startsWith("structure_set/")) return;
            JsonObject placement = set.getAsJsonObject("placement");
            for (var entry : set.getAsJsonArray("structures")) {
                ResourceLocation sid = new ResourceLocation(entry.getAsJsonObject().get("structure").getAsString());
                JsonObject json = worldgen.get(new ResourceLocation(sid.m_135827_(), "structure/" + sid.m_135815_()));
                StructureType<?> type = types.m_7745_(new ResourceLocation(json.get("type").getAsString()));
                Structure structure = type.codec().parse(JsonOps.INSTANCE, json).getOrThrow(false, e -> { });
                // Only spacing, separation and salt are read, and each listed structure gets its
                // own placement. The game also honours a placement's type, spread_type, frequency
                // and exclusion_zone, and picks one structure of a set by weight.
                placements.add(new StructureManager.Placement(structure, placement.get("spacing").getAsInt(),
                        placement.get("separation").getAsInt(), placement.get("salt").getAsInt()));
            }
        });
        return placements;
    }

    /** One tick: ServerTickEvent START, each level between its LevelTickEvent START and END, ServerTickEvent END. */
    public void tickServer() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Fires ServerStoppingEvent, saves each level's data and game time, fires ServerStoppedEvent. */
    public void stopServer() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        for (ServerLevel level : levels.values()) level.save();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }

    public Commands getCommands() {
        return commands;
    }

    public RecipeManager getRecipeManager() {
        return recipes;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerLevel m_129783_() {
        return levels.get(OVERWORLD);
    }

    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    /** A run's way to play a world whose data pack lacks a dimension: the level is gone from the server. */
    public void removeLevel(ResourceKey<Level> key) {
        levels.remove(key);
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public int m_129921_() {
        return tickCount;
    }
}
