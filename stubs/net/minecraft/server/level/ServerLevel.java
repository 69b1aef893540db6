// Stand-in for the host (Minecraft) class net.minecraft.server.level.ServerLevel, written from the mod's calls.
package net.minecraft.server.level;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;

/** A server level: generates its chunks with its generator, ticks its entities, blocks and time. */
public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ChunkGenerator generator;
    private final long seed;
    private final RandomState randomState;
    private final StructureManager structureManager;
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage;
    /** The level's game time, kept beside its saved data (DIR/gametime) as the game keeps it in the save. */
    private final Path timeFile;
    private BlockPos sharedSpawn = new BlockPos(0, 0, 0);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, ChunkGenerator generator,
                       long seed, List<StructureManager.Placement> structures, File dataDir) {
        super(dimension, type, false);
        this.server = server;
        this.generator = generator;
        this.seed = seed;
        this.randomState = new RandomState();
        this.structureManager = new StructureManager(this, seed, randomState, structures);
        this.chunkSource = new ServerChunkCache(this);
        this.dataStorage = new DimensionDataStorage(dataDir);
        this.timeFile = dataDir.toPath().resolve("gametime");
        try {
            if (Files.exists(timeFile)) gameTime = Long.parseLong(Files.readString(timeFile).trim());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the level's saved data and its game time. */
    public void save() {
        dataStorage.save();
        try {
            Files.createDirectories(timeFile.getParent());
            Files.writeString(timeFile, Long.toString(gameTime));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public RecipeManager m_7465_() {
        return server.getRecipeManager();
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public long m_7328_() {
        return seed;
    }

    public ChunkGenerator generator() {
        return generator;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    @Override
    public int m_5736_() {
        return generator.m_6337_();
    }

    public BlockPos m_220360_() {
        return sharedSpawn;
    }

    public void setSharedSpawn(BlockPos pos) {
        this.sharedSpawn = pos;
    }

    /** Entities tick in every loaded chunk. */
    public boolean m_143340_(BlockPos pos) {
        return m_46749_(pos);
    }

    /** Generates a new chunk: NOISE, SURFACE, CARVERS, FEATURES and SPAWN, then fires ChunkEvent.Load. */
    @Override
    protected void onChunkCreated(LevelChunk chunk) {
        generator.m_213974_(Runnable::run, Blender.empty(), randomState, structureManager, chunk).join();
        WorldGenRegion region = new WorldGenRegion(this, chunk);
        generator.m_214194_(region, structureManager, randomState, chunk);
        generator.m_213679_(region, seed, randomState, new BiomeManager(),
                structureManager, chunk, GenerationStep.Carving.AIR);
        generator.m_213609_(region, chunk, structureManager);
        generator.m_6929_(region);
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, this));
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<ServerPlayer> m_6907_() {
        return (List<ServerPlayer>) (List<?>) super.m_6907_();
    }

    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> filter) {
        List<ServerPlayer> found = new ArrayList<>();
        for (ServerPlayer p : m_6907_()) {
            if (filter.test(p)) found.add(p);
        }
        return found;
    }

    @Nullable
    public Entity m_8791_(UUID id) {
        for (Entity e : entities) {
            if (e.m_20148_().equals(id)) return e;
        }
        return null;
    }

    /** Particles are for clients to draw; the answer is the number of players who would be sent them. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        // Unlike the game, which sends only to players within 32 blocks of the point, this counts
        // every player in the level and ignores the position, count, spread and speed.
        return m_6907_().size();
    }

    /** One tick: time, the chunks around each player loaded, entities, then three random ticks per non-empty section of each loaded chunk. */
    public void tick() {
        // Day time advances every tick here, where the game holds it still while the
        // doDaylightCycle rule is off.
        gameTime++;
        dayTime++;
        for (ServerPlayer p : m_6907_()) {
            ChunkPos c = p.m_146902_();
            // A fixed 7 by 7 square of chunks around each player takes the place of the game's
            // view-distance tickets.
            for (int dx = -3; dx <= 3; dx++) for (int dz = -3; dz <= 3; dz++) m_6325_(c.f_45578_ + dx, c.f_45579_ + dz);
        }
        tickEntities();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (LevelChunk chunk : List.copyOf(chunks.values())) {
            LevelChunkSection[] sections = chunk.m_7103_();
            for (int i = 0; i < sections.length; i++) {
                if (sections[i].m_188008_()) continue;
                // Three tries per section are fixed here, where the game reads the count from the
                // randomTickSpeed rule.
                for (int n = 0; n < 3; n++) {
                    int x = random.m_188503_(16), y = random.m_188503_(16), z = random.m_188503_(16);
                    BlockState state = sections[i].m_62982_(x, y, z);
                    if (state.isRandomlyTicking()) {
                        pos.m_122178_(chunk.m_7697_().m_45604_() + x, (chunk.m_151568_(i) << 4) + y, chunk.m_7697_().m_45605_() + z);
                        state.m_60734_().m_213898_(state, this, pos.m_7949_(), random);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "ServerLevel[" + dimension.m_135782_() + "]";
    }
}
