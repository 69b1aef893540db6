/*
 * Generates a flat store dimension in two passes. The noise stage writes one fixed 16-block column
 * into every x,z of a chunk and records it in two worldgen heightmaps. The feature stage then
 * hands the chunk to StoreFurnisher, which adds walls, furniture, lights and signs. Carving,
 * surface and mob stages do nothing, and height queries answer from the fixed StoreGeometry
 * bounds. The debug screen shows the aisle and row of the region under a position.
 */
package com.brarovo.world.gen;

import com.brarovo.block.StoreBlockType;
import com.brarovo.registry.ModBlocks;
import com.brarovo.world.layout.StoreLayout;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

/**
 * A flat, infinite one-storey store: every column is filled from the same fixed "shell column";
 * all interior structure is then written from the {@link StoreLayout}.
 *
 * Column (Y = MIN_Y + index, within a 16-tall world):
 *   0      bedrock underside
 *   1      store floor
 *   2..9   air
 *   10     ceiling tile
 *   11..15 bedrock
 */
public class StoreChunkGenerator extends ChunkGenerator {

    /**
     * Serialises only the biome source, read back through ChunkGenerator's getter and passed to
     * the sole constructor, so the generator keeps no other saved state.
     */
    public static final Codec<StoreChunkGenerator> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BiomeSource.f_47888_.fieldOf("biome_source").forGetter(ChunkGenerator::m_62218_)
    ).apply(instance, StoreChunkGenerator::new));

    public StoreChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    /** The fixed per-column shell, index = world Y - MIN_Y (flooring varies by surface later). */
    private static BlockState[] shellColumn() {
        // The array is sized by the world height, so index y maps to world Y MIN_Y + y; with MIN_Y
        // 0 and HEIGHT 16 it covers Y 0..15.
        BlockState[] column = new BlockState[StoreGeometry.HEIGHT];
        BlockState air = Blocks.f_50016_.m_49966_();
        for (int y = 0; y < column.length; y++) {
            column[y] = air;
        }

        // The bottom layer uses the same block as the layers above the ceiling, which seals the
        // column at both ends.
        column[0] = Blocks.f_50752_.m_49966_();
        column[StoreGeometry.FLOOR_Y] = ModBlocks.state(StoreBlockType.STORE_FLOOR);
        column[StoreGeometry.CEILING_Y] = ModBlocks.state(StoreBlockType.CEILING_TILE);
        // Everything from CEILING_Y + 1 (11) through index 15 is filled, leaving only indices 2..9
        // open as the walkable space between floor and ceiling.
        for (int y = StoreGeometry.CEILING_Y + 1; y < column.length; y++) {
            column[y] = Blocks.f_50752_.m_49966_();
        }

        return column;
    }

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender,
                                                        RandomState randomState,
                                                        StructureManager structureManager,
                                                        ChunkAccess chunk) {
        // Builds a fresh array on each call; the block states placed in it are shared instances.
        BlockState[] column = shellColumn();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Each placed state is fed into these worldgen heightmaps so later stages see the shell's
        // heights without rescanning the chunk.
        var oceanFloor = chunk.m_6005_(Heightmap.Types.OCEAN_FLOOR_WG);
        var worldSurface = chunk.m_6005_(Heightmap.Types.WORLD_SURFACE_WG);
        int minX = chunk.m_7697_().m_45604_();
        int minZ = chunk.m_7697_().m_45605_();

        // Layers are walked bottom to top. A skipped entry is neither written nor recorded in the
        // heightmaps, and every remaining layer is written 16x16 times across the chunk.
        for (int y = 0; y < column.length; y++) {
            BlockState state = column[y];
            if (state.m_60795_()) {
                continue;
            }

            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    chunk.m_6978_(pos.m_122178_(minX + x, StoreGeometry.MIN_Y + y, minZ + z), state, false);
                    // Heightmaps take chunk-local x and z, while the block write above uses world
                    // coordinates offset by minX and minZ.
                    oceanFloor.m_64249_(x, StoreGeometry.MIN_Y + y, z, state);
                    worldSurface.m_64249_(x, StoreGeometry.MIN_Y + y, z, state);
                }
            }
        }

        // All work is done synchronously, so the returned future is already complete. The executor
        // and blender go unused.
        return CompletableFuture.completedFuture(chunk);
    }

    /** Furnish the chunk from its region's {@link StoreLayout} plan. */
    @Override
    public void m_213609_(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
        // Runs in the feature stage, after the shell is filled, so furnishing overwrites floor
        // tiles and builds walls on top of the finished column.
        StoreFurnisher.furnish(level, chunk);
    }

    // --- No carvers, surface rules or mobs ----------------------------------------------------

    @Override
    public void m_213679_(WorldGenRegion region, long seed, RandomState randomState,
                             BiomeManager biomeManager, StructureManager structureManager,
                             ChunkAccess chunk, GenerationStep.Carving step) {
    }

    /**
     * Nothing is built here: the base floor comes from the shell column, and per-surface flooring
     * comes from the furnisher.
     */
    @Override
    public void m_214194_(WorldGenRegion region, StructureManager structureManager, RandomState randomState,
                             ChunkAccess chunk) {
    }

    /**
     * No mobs are added during generation.
     */
    @Override
    public void m_6929_(WorldGenRegion region) {
    }

    // --- Geometry / structure contracts -----------------------------------------------------

    @Override
    public int m_6331_() {
        // This query and the next two answer from StoreGeometry: HEIGHT (16) here and MIN_Y (0)
        // for both of the following.
        return StoreGeometry.HEIGHT;
    }

    @Override
    public int m_6337_() {
        return StoreGeometry.MIN_Y;
    }

    @Override
    public int m_142062_() {
        return StoreGeometry.MIN_Y;
    }

    @Override
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level,
                             RandomState randomState) {
        // Every column reports the full height of 16 for any heightmap type, whatever x and z are,
        // because all columns share one shell whose top layer is solid.
        return StoreGeometry.HEIGHT;
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState) {
        // Column samples come from the same shell used for generation, starting at MIN_Y, so they
        // match the written blocks as they stand before furnishing.
        return new NoiseColumn(StoreGeometry.MIN_Y, shellColumn());
    }

    @Override
    public void m_213600_(List<String> info, RandomState randomState, BlockPos pos) {
        // floorDiv keeps negative coordinates in the correct region: x = -1 falls in region -1,
        // not region 0.
        int rx = Math.floorDiv(pos.m_123341_(), StoreLayout.REGION);
        int rz = Math.floorDiv(pos.m_123343_(), StoreLayout.REGION);
        // Both axes go through the same aisleNumber conversion, and the raw region indices follow
        // in brackets.
        info.add("Infinite Store: Aisle " + StoreLayout.aisleNumber(rx)
                + ", Row " + StoreLayout.aisleNumber(rz) + " (region " + rx + ", " + rz + ")");
    }
}
