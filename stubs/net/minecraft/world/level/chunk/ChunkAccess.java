// Stand-in for the host (Minecraft) class net.minecraft.world.level.chunk.ChunkAccess, written from the mod's calls.
package net.minecraft.world.level.chunk;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/** A 16-wide column of sections with its block entities and heightmaps. */
public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos pos;
    protected final LevelHeightAccessor heightAccessor;
    protected final LevelChunkSection[] sections;
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Heightmap.Types, Heightmap> heightmaps = new EnumMap<>(Heightmap.Types.class);

    protected ChunkAccess(ChunkPos pos, LevelHeightAccessor heightAccessor) {
        this.pos = pos;
        this.heightAccessor = heightAccessor;
        this.sections = new LevelChunkSection[(heightAccessor.getHeight() + 15) >> 4];
        for (int i = 0; i < sections.length; i++) sections[i] = new LevelChunkSection();
    }

    public ChunkPos m_7697_() {
        return pos;
    }

    public LevelChunkSection[] m_7103_() {
        return sections;
    }

    /** The section Y (block Y >> 4) of the section at this index. */
    public int m_151568_(int index) {
        return (getMinBuildHeight() >> 4) + index;
    }

    @Override
    public int getHeight() {
        return heightAccessor.getHeight();
    }

    @Override
    public int getMinBuildHeight() {
        return heightAccessor.getMinBuildHeight();
    }

    public Heightmap m_6005_(Heightmap.Types type) {
        return heightmaps.computeIfAbsent(type, t -> new Heightmap(this, t));
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        int y = pos.m_123342_() - getMinBuildHeight();
        if (y < 0 || (y >> 4) >= sections.length) return net.minecraft.world.level.block.Blocks.f_50016_.m_49966_();
        return sections[y >> 4].m_62982_(pos.m_123341_() & 15, y & 15, pos.m_123343_() & 15);
    }

    /** Stores the state and updates the heightmaps; returns the old state, or null when nothing changed. */
    @Nullable
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean moving) {
        int y = pos.m_123342_() - getMinBuildHeight();
        if (y < 0 || (y >> 4) >= sections.length) return null;
        int x = pos.m_123341_() & 15, z = pos.m_123343_() & 15;
        // Only the section's state and the heightmaps change here, and the moving flag is ignored.
        // Minecraft's LevelChunk also runs the old and new blocks' place and remove hooks and adds
        // or drops their block entities.
        BlockState old = sections[y >> 4].setBlockState(x, y & 15, z, state);
        if (old == state) return null;
        for (Heightmap h : heightmaps.values()) h.m_64249_(x, pos.m_123342_(), z, state);
        return old;
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntities.put(blockEntity.getBlockPos().m_7949_(), blockEntity);
    }

    @Nullable
    public BlockEntity removeBlockEntity(BlockPos pos) {
        return blockEntities.remove(pos);
    }
}
