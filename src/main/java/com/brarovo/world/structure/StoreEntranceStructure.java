package com.brarovo.world.structure;

import com.brarovo.config.IkeaConfig;
import com.brarovo.registry.ModWorldgen;
import com.brarovo.world.gen.StoreChunkGenerator;
import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * A rare store entrance on the surface, placed only on flat, dry ground and
 * never in worlds that use the store's own chunk generator.
 */
public class StoreEntranceStructure extends Structure {

    public static final Codec<StoreEntranceStructure> CODEC =
            m_226607_(StoreEntranceStructure::new);

    public StoreEntranceStructure(Structure.StructureSettings settings) {
        super(settings);
    }

    @Override
    protected Optional<GenerationStub> m_214086_(Structure.GenerationContext context) {
        // no entrances where the store generator itself is in use.
        if (context.f_226622_() instanceof StoreChunkGenerator) return Optional.empty();

        // one roll against the configured rarity.
        int rarity = IkeaConfig.integer(
                IkeaConfig.ENTRANCE_RARITY, 2500);
        // With the default of 2500 this passes 64% of rolls.
        if (!EntranceRarity.accept(
                context.f_226626_().m_188500_(), rarity)) return Optional.empty();

        // The facing is drawn after the rarity roll from the same random, so changing this order
        // changes which sites are picked.
        Direction facing = Direction.Plane.HORIZONTAL.m_235690_(context.f_226626_());
        int originX = context.f_226628_().m_45604_();
        int originZ = context.f_226628_().m_45605_();
        int w = StoreEntrancePiece.WIDTH, d = StoreEntrancePiece.DEPTH;

        // sample the ground on a 3x3 grid across the footprint; reject slopes
        // and sites at or below sea level.
        int[] levels = new int[9];
        int i = 0;
        for (int sx = 0; sx <= 2; sx++) {
            for (int sz = 0; sz <= 2; sz++) {
                // The samples sit at x offsets 0, 8, 16 and z offsets 0, 7, 15 (2 * 15 / 2 = 15).
                // The index is sx * 3 + sz, so levels[4] is the middle sample.
                levels[i++] = context.f_226622_().m_223235_(
                        originX + sx * (w - 1) / 2, originZ + sz * (d - 1) / 2,
                        Heightmap.Types.OCEAN_FLOOR_WG, context.f_226629_(), context.f_226624_());
            }
        }
        int sea = context.f_226622_().m_6337_();
        // All nine samples must be above sea level and lie within 5 blocks of each other.
        if (!EntranceRarity.suitable(levels, sea, 5)) return Optional.empty();

        // reject the site if the surface at the centre sits more than a block
        // above the ground there, such as under water.
        int surface = context.f_226622_().m_223235_(
                originX + (w - 1) / 2, originZ + (d - 1) / 2,
                Heightmap.Types.WORLD_SURFACE_WG, context.f_226629_(), context.f_226624_());
        // The piece sits at the rounded mean of the nine samples, which may differ from the centre
        // height.
        int y = EntranceRarity.floor(levels);
        // This compares against the middle sample, and rejects the site when the surface is more
        // than a block above it.
        if (surface > levels[4] + 1) return Optional.empty();

        return Optional.of(new GenerationStub(new BlockPos(originX, y, originZ),
                builder -> builder.m_142679_(new StoreEntrancePiece(originX, y, originZ, facing))));
    }

    @Override
    public StructureType<?> m_213658_() {
        return ModWorldgen.STORE_ENTRANCE.get();
    }
}
