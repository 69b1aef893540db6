// Stand-in for the host (Minecraft) class net.minecraft.world.level.levelgen.FlatLevelSource: the stand-in's
// overworld generator, a flat world of fixed layers, written for the stand-in's server.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.blending.Blender;

public class FlatLevelSource extends ChunkGenerator {
    private final int minY;
    private final BlockState[] layers;

    /** The layers from minY upwards. */
    public FlatLevelSource(BiomeSource biomeSource, int minY, BlockState... layers) {
        super(biomeSource);
        this.minY = minY;
        this.layers = layers;
    }

    /** The overworld is made by the server, not read from data, so it has no codec. */
    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return null;
    }

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState,
                                                    StructureManager structureManager, ChunkAccess chunk) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int x0 = chunk.m_7697_().m_45604_(), z0 = chunk.m_7697_().m_45605_();
        for (int i = 0; i < layers.length; i++) {
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) chunk.m_6978_(pos.m_122178_(x0 + x, minY + i, z0 + z), layers[i], false);
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void m_213679_(WorldGenRegion region, long seed, RandomState randomState, BiomeManager biomeManager,
                          StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step) {
    }

    @Override
    public void m_214194_(WorldGenRegion region, StructureManager structureManager, RandomState randomState, ChunkAccess chunk) {
    }

    @Override
    public void m_6929_(WorldGenRegion region) {
    }

    @Override
    public int m_6331_() {
        return 384;
    }

    /** The sea level sits under the top layer: a flat world is dry land. */
    @Override
    public int m_6337_() {
        return minY + layers.length - 2;
    }

    @Override
    public int m_142062_() {
        return minY;
    }

    @Override
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState) {
        // Every column and heightmap type gets the top of the layer stack, minY plus the layer
        // count (minY -64 with four layers gives -60). Minecraft's flat generator counts only the
        // layers the type treats as opaque.
        return minY + layers.length;
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        return new NoiseColumn(minY, layers.clone());
    }

    @Override
    public void m_213600_(List<String> info, RandomState randomState, BlockPos pos) {
    }
}
