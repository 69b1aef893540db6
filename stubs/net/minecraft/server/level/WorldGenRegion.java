// Stand-in for the host (Minecraft) class net.minecraft.server.level.WorldGenRegion, written from the mod's calls.
package net.minecraft.server.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * The level as generation sees it while one chunk is made: reads and writes reach that chunk only
 * (elsewhere reads give air and writes are refused), and no block callbacks or neighbour updates run.
 */
public class WorldGenRegion implements WorldGenLevel {
    private final ServerLevel level;
    private final ChunkAccess chunk;

    public WorldGenRegion(ServerLevel level, ChunkAccess chunk) {
        this.level = level;
        this.chunk = chunk;
    }

    private boolean inChunk(BlockPos pos) {
        return pos.m_123341_() >> 4 == chunk.m_7697_().f_45578_ && pos.m_123343_() >> 4 == chunk.m_7697_().f_45579_
                && !m_151570_(pos);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return inChunk(pos) ? chunk.m_8055_(pos) : Blocks.f_50016_.m_49966_();
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return inChunk(pos) ? chunk.m_7702_(pos) : null;
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!inChunk(pos)) return false;
        pos = pos.m_7949_();
        BlockState old = chunk.m_6978_(pos, state, false);
        if (old == null) return false;
        if (old.m_60734_() != state.m_60734_()) chunk.removeBlockEntity(pos);
        level.placeBlockEntity(chunk, pos, state);
        return true;
    }

    @Override
    public long m_7328_() {
        return level.m_7328_();
    }

    @Override
    public ServerLevel getLevel() {
        return level;
    }

    @Override
    public boolean m_5776_() {
        return false;
    }

    @Override
    public RandomSource m_213780_() {
        return level.m_213780_();
    }

    @Override
    public Difficulty m_46791_() {
        return level.m_46791_();
    }

    @Override
    public int getHeight() {
        return level.getHeight();
    }

    @Override
    public int getMinBuildHeight() {
        return level.getMinBuildHeight();
    }
}
