// Stand-in for the host (Minecraft) class net.minecraft.world.level.Level, written from the mod's calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** A level: chunks of block states and block entities, the entities in it, its time and difficulty. */
public abstract class Level implements LevelAccessor {
    private static final AtomicInteger ENTITY_IDS = new AtomicInteger();

    protected final ResourceKey<Level> dimension;
    protected final DimensionType dimensionType;
    private final boolean clientSide;
    protected final Map<Long, LevelChunk> chunks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final RandomSource random = RandomSource.m_216327_();
    private final WorldBorder border = new WorldBorder();
    protected long gameTime;
    protected long dayTime;
    private Difficulty difficulty = Difficulty.EASY;

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, boolean clientSide) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.clientSide = clientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public DimensionType m_6042_() {
        return dimensionType;
    }

    @Override
    public boolean m_5776_() {
        return clientSide;
    }

    @Override
    public int getHeight() {
        return dimensionType.height();
    }

    @Override
    public int getMinBuildHeight() {
        return dimensionType.minY();
    }

    public long m_46467_() {
        return gameTime;
    }

    public long getDayTime() {
        // Gives a dimension's fixed time when set; Minecraft's getDayTime gives the stored clock,
        // using fixed time only for the sun's angle.
        return dimensionType.fixedTime().orElse(dayTime);
    }

    public boolean m_46462_() {
        // Night here is a fixed tick window; Minecraft derives it from sky darkening, which rain
        // and thunder also move, and never reports night in a fixed-time dimension.
        long t = getDayTime() % 24000;
        return dimensionType.hasSkyLight() && t >= 13000 && t < 23000;
    }

    @Override
    public Difficulty m_46791_() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    @Override
    public RandomSource m_213780_() {
        return random;
    }

    public abstract RecipeManager m_7465_();

    public RegistryAccess m_9598_() {
        return RegistryAccess.BUILT_IN;
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        // Built from the difficulty alone; Minecraft also weighs day time, the chunk's inhabited
        // time and the moon phase.
        return new DifficultyInstance(difficulty);
    }

    public WorldBorder m_6857_() {
        return border;
    }

    public int m_5736_() {
        // Fixed at 63, where Minecraft's server level asks its chunk generator.
        return 63;
    }

    // ---- chunks and blocks

    /** The chunk, made (and on a server generated) the first time it is asked for. */
    public LevelChunk m_6325_(int x, int z) {
        long key = ChunkPos.asLong(x, z);
        LevelChunk chunk = chunks.get(key);
        if (chunk == null) {
            chunk = new LevelChunk(this, new ChunkPos(x, z));
            chunks.put(key, chunk);
            onChunkCreated(chunk);
        }
        return chunk;
    }

    /** Called once a new chunk is in the map, before anyone else uses it. */
    protected void onChunkCreated(LevelChunk chunk) {
    }

    @Nullable
    public LevelChunk getChunkNow(int x, int z) {
        return chunks.get(ChunkPos.asLong(x, z));
    }

    public boolean m_46749_(BlockPos pos) {
        return getChunkNow(pos.m_123341_() >> 4, pos.m_123343_() >> 4) != null;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Plain air above or below the build range, where Minecraft gives void air.
        if (m_151570_(pos)) return Blocks.f_50016_.m_49966_();
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_8055_(pos);
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        if (m_151570_(pos)) return null;
        return m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_7702_(pos);
    }

    public int m_6924_(Heightmap.Types type, int x, int z) {
        return m_6325_(x >> 4, z >> 4).m_6005_(type).getFirstAvailable(x & 15, z & 15);
    }

    /**
     * Stores the state; on the server the old block's onRemove and the new block's onPlace run, the
     * block entity follows the block, and with flag 1 or 2 (without 16) the loaded neighbours reshape.
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos)) return false;
        pos = pos.m_7949_();
        LevelChunk chunk = m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        BlockState old = chunk.m_6978_(pos, state, false);
        if (old == null) return false;
        boolean sameBlock = old.m_60734_() == state.m_60734_();
        if (!clientSide) old.m_60734_().m_6810_(old, this, pos, state, false);
        if (!sameBlock) chunk.removeBlockEntity(pos);
        else if (chunk.m_7702_(pos) != null) chunk.m_7702_(pos).setBlockState(state);
        placeBlockEntity(chunk, pos, state);
        if (!clientSide) state.m_60734_().m_6807_(state, this, pos, old, false);
        // Minecraft reshapes neighbours whenever flag 16 is absent, caps the update chain and for
        // flag 1 calls neighborChanged; this stub needs flag 1 or 2, sets no cap and never calls
        // neighborChanged.
        if ((flags & 3) != 0 && (flags & 16) == 0) updateNeighbourShapes(pos, state, flags);
        return true;
    }

    /** Makes the block entity of an entity block where there is none yet. */
    public void placeBlockEntity(net.minecraft.world.level.chunk.ChunkAccess chunk, BlockPos pos, BlockState state) {
        if (state.m_60734_() instanceof EntityBlock eb && chunk.m_7702_(pos) == null) {
            BlockEntity be = eb.m_142194_(pos, state);
            if (be != null) {
                be.setLevel(this);
                chunk.setBlockEntity(be);
            }
        }
    }

    private void updateNeighbourShapes(BlockPos pos, BlockState state, int flags) {
        for (Direction d : Direction.values()) {
            BlockPos at = pos.m_121945_(d);
            if (!m_46749_(at)) continue;
            BlockState there = m_8055_(at);
            if (there.m_60795_()) continue;
            BlockState shaped = there.m_60734_().m_7417_(there, d.m_122424_(), state, this, at, pos);
            if (shaped == there) continue;
            if (shaped.m_60795_() && (flags & 32) == 0) {
                m_46961_(at, true);
            } else {
                m_7731_(at, shaped, flags & ~32);
            }
        }
    }

    public boolean m_7471_(BlockPos pos, boolean moving) {
        // Always air with the moving flag ignored; Minecraft leaves the block's fluid behind and
        // adds flag 64 when moving.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** Breaks the block: its drops fall when asked, then it turns to air. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop && !clientSide) Block.dropResources(state, this, pos, m_7702_(pos), null, null);
        // Air even where the block held a fluid; Minecraft leaves that fluid's block behind.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** Block light: the brightest emitter in loaded chunks within 15 steps, less the steps (walls aside). */
    public int m_45517_(LightLayer layer, BlockPos pos) {
        int best = m_8055_(pos).getLightEmission();
        BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
        for (int dy = -14; dy <= 14 && best < 15; dy++) {
            int y = pos.m_123342_() + dy;
            if (y < getMinBuildHeight() || y >= m_151558_()) continue;
            for (int dx = -14; dx <= 14; dx++) {
                for (int dz = -14; dz <= 14; dz++) {
                    int steps = Math.abs(dx) + Math.abs(dy) + Math.abs(dz);
                    if (15 - steps <= best) continue;
                    int x = pos.m_123341_() + dx, z = pos.m_123343_() + dz;
                    if (getChunkNow(x >> 4, z >> 4) == null) continue;
                    best = Math.max(best, m_8055_(at.m_122178_(x, y, z)).getLightEmission() - steps);
                }
            }
        }
        return Math.max(0, best);
    }

    /** Walks the ray in small steps and stops in the first block whose shape for the mode is not empty. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from(), to = context.to();
        double length = from.m_82554_(to);
        // Samples eight points per block of length: the hit point is a sample inside the block,
        // not Minecraft's exact surface point, and a ray can slip past a corner between samples.
        int steps = Math.max(1, (int) Math.ceil(length * 8));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            double t = i / (double) steps;
            Vec3 at = new Vec3(from.f_82479_ + (to.f_82479_ - from.f_82479_) * t, from.f_82480_ + (to.f_82480_ - from.f_82480_) * t,
                    from.f_82481_ + (to.f_82481_ - from.f_82481_) * t);
            BlockPos pos = BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_);
            if (pos.equals(last)) continue;
            Direction face = last == null ? Direction.UP : faceBetween(pos, last);
            last = pos;
            BlockState state = m_8055_(pos);
            // SOURCE_ONLY acts like ANY here; Minecraft hits only source fluids in that mode.
            boolean fluidHit = context.fluid() != ClipContext.Fluid.NONE && !state.getFluidState().m_76178_();
            boolean solid = !(context.block() == ClipContext.Block.COLLIDER ? state.m_60812_(this, pos) : state.getShape(this, pos)).m_83281_();
            if (solid || fluidHit) return new BlockHitResult(at, face, pos, false);
        }
        // The miss face follows the ray here; Minecraft takes it from the end back toward the
        // start, the opposite way.
        Vec3 dir = to.m_82546_(from);
        return BlockHitResult.m_82426_(to, Direction.m_122366_(dir.f_82479_, dir.f_82480_, dir.f_82481_), BlockPos.m_274446_(to));
    }

    private static Direction faceBetween(BlockPos pos, BlockPos cameFrom) {
        for (Direction d : Direction.values()) {
            if (pos.m_121945_(d).equals(cameFrom)) return d;
        }
        return Direction.UP;
    }

    // ---- entities

    /** Adds the entity, unless a listener cancels its join; it gets an id unless it has one. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity))) return false;
        if (entity.m_19879_() == 0) entity.m_20234_(ENTITY_IDS.incrementAndGet());
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> entities() {
        return entities;
    }

    @Nullable
    public Entity m_6815_(int id) {
        for (Entity e : entities) {
            if (e.m_19879_() == id) return e;
        }
        return null;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : List.copyOf(entities)) {
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof Player p && !p.m_213877_()) players.add(p);
        }
        return players;
    }

    @Nullable
    public Player m_46003_(UUID id) {
        for (Player p : m_6907_()) {
            if (p.m_20148_().equals(id)) return p;
        }
        return null;
    }

    /** The nearest player within the distance (any distance when negative) that passes the filter. */
    @Nullable
    public Player m_5788_(double x, double y, double z, double distance, @Nullable Predicate<Entity> filter) {
        Player best = null;
        double bestSq = Double.MAX_VALUE;
        for (Player p : m_6907_()) {
            if (filter != null && !filter.test(p)) continue;
            double d = p.m_20275_(x, y, z);
            if ((distance < 0 || d < distance * distance) && d < bestSq) {
                best = p;
                bestSq = d;
            }
        }
        return best;
    }

    /** The nearest player, spectators aside; with creativePlayers true, creative players are passed over too. */
    @Nullable
    public Player m_45924_(double x, double y, double z, double distance, boolean creativePlayers) {
        return m_5788_(x, y, z, distance, e -> !e.m_5833_() && (!creativePlayers || !((Player) e).m_7500_()));
    }

    @Nullable
    public Player m_45930_(Entity entity, double distance) {
        return m_5788_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), distance, e -> !e.m_5833_());
    }

    // ---- effects the stand-in has nobody to show to: kept plainly as no-ops

    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
    }

    public void m_5898_(@Nullable Player except, int type, BlockPos pos, int data) {
    }

    public void m_46796_(int type, BlockPos pos, int data) {
    }

    /** Where a server level's entity events go: the client sets it to reach its copies. */
    public static BiConsumer<Entity, Byte> entityEvents = (entity, event) -> { };

    /** broadcastEntityEvent */
    public void m_7605_(Entity entity, byte event) {
        if (!m_5776_()) entityEvents.accept(entity, event);
    }

    /** Ticks each entity once and drops the removed ones. */
    protected void tickEntities() {
        for (Entity e : List.copyOf(entities)) {
            if (!e.m_213877_() && e.m_9236_() == this) e.m_8119_();
        }
        entities.removeIf(e -> e.m_213877_() || e.m_9236_() != this);
    }
}
