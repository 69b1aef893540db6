// Stand-in for the host (Minecraft) class net.minecraft.world.level.levelgen.structure.StructurePiece, written from the mod's calls.
package net.minecraft.world.level.levelgen.structure;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

/**
 * A part of a structure in its own local frame: local x runs along the width, local z along the
 * depth, turned to face the orientation; blocks land only inside the box each call passes.
 */
public abstract class StructurePiece {
    protected final StructurePieceType type;
    protected int genDepth;
    protected BoundingBox boundingBox;
    @Nullable
    private Direction orientation;

    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox box) {
        this.type = type;
        this.genDepth = genDepth;
        this.boundingBox = box;
    }

    /** Reads a saved piece: GD (depth), BB0..BB5 (min x, y, z, max x, y, z), O (facing ordinal, -1 for none). */
    protected StructurePiece(StructurePieceType type, CompoundTag tag) {
        this(type, tag.m_128451_("GD"), new BoundingBox(tag.m_128451_("BB0"), tag.m_128451_("BB1"),
                tag.m_128451_("BB2"), tag.m_128451_("BB3"), tag.m_128451_("BB4"), tag.m_128451_("BB5")));
        int o = tag.m_128451_("O");
        this.m_73519_(o < 0 ? null : Direction.values()[o]);
    }

    /** The box of a w x h x d piece whose corner is (x, y, z), turned for the facing. */
    public static BoundingBox m_163541_(int x, int y, int z, Direction facing, int w, int h, int d) {
        boolean turned = facing == Direction.EAST || facing == Direction.WEST;
        int sx = turned ? d : w, sz = turned ? w : d;
        return new BoundingBox(x, y, z, x + sx - 1, y + h - 1, z + sz - 1);
    }

    public BoundingBox m_73547_() {
        return boundingBox;
    }

    public void m_73519_(@Nullable Direction facing) {
        this.orientation = facing;
    }

    /** Saves the piece as the tag constructor reads it, then the piece's own data (m_183620_). */
    public final CompoundTag createTag(StructurePieceSerializationContext context) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("GD", genDepth);
        int[] bb = {boundingBox.m_162395_(), boundingBox.minY(), boundingBox.m_162398_(),
                boundingBox.maxX(), boundingBox.maxY(), boundingBox.maxZ()};
        for (int i = 0; i < 6; i++) tag.m_128405_("BB" + i, bb[i]);
        tag.m_128405_("O", orientation == null ? -1 : orientation.ordinal());
        m_183620_(context, tag);
        return tag;
    }

    protected abstract void m_183620_(StructurePieceSerializationContext context, CompoundTag tag);

    public abstract void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                                   RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pos);

    /** The world position of local (x, y, z). */
    protected BlockPos.MutableBlockPos worldPos(int x, int y, int z) {
        BoundingBox b = boundingBox;
        int wx, wz;
        if (orientation == null) {
            wx = b.m_162395_() + x;
            wz = b.m_162398_() + z;
        } else {
            switch (orientation) {
                case NORTH -> { wx = b.m_162395_() + x; wz = b.maxZ() - z; }
                case WEST -> { wx = b.maxX() - z; wz = b.m_162398_() + x; }
                case EAST -> { wx = b.m_162395_() + z; wz = b.m_162398_() + x; }
                default -> { wx = b.m_162395_() + x; wz = b.m_162398_() + z; }
            }
        }
        return new BlockPos.MutableBlockPos().m_122178_(wx, b.minY() + y, wz);
    }

    protected void m_73434_(WorldGenLevel level, BlockState state, int x, int y, int z, BoundingBox box) {
        BlockPos pos = worldPos(x, y, z);
        if (box.isInside(pos)) {
            level.m_7731_(pos.m_7949_(), state, 2);
        }
    }

    /** Fills from local (x, y, z) downwards while the blocks are air or fluid, inside the box. */
    protected void m_73528_(WorldGenLevel level, BlockState state, int x, int y, int z, BoundingBox box) {
        BlockPos.MutableBlockPos pos = worldPos(x, y, z);
        if (!box.isInside(pos)) return;
        while (pos.m_123342_() > level.getMinBuildHeight()) {
            BlockState here = level.m_8055_(pos);
            if (!here.m_60795_() && here.getFluidState().m_76178_()) break;
            level.m_7731_(pos.m_7949_(), state, 2);
            pos.m_122178_(pos.m_123341_(), pos.m_123342_() - 1, pos.m_123343_());
        }
    }
}
