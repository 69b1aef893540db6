/*
 * Turns the entrance blueprint into blocks as a world-generation piece whose box takes the
 * blueprint's width, height and depth. When asked to place its blocks, the piece rebuilds the
 * blueprint from a seed derived from its own box and walks every cell column by column. Each cell
 * char maps to a block state or to nothing, glass panes get their arms from neighbouring cells,
 * and each column gets one fill block below the ground layer. The save hook adds nothing to the
 * tag, since the layout can be rebuilt from the seed.
 */
package com.brarovo.world.structure;

import com.brarovo.block.CeilingLightBlock;
import com.brarovo.block.LightMode;
import com.brarovo.block.StoreBlockType;
import com.brarovo.registry.ModBlocks;
import com.brarovo.registry.ModWorldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CrossCollisionBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;

public class StoreEntrancePiece extends StructurePiece {

    /**
     * The sizes come from the blueprint because the placement loops index plan.at with them, and
     * the blueprint's arrays would throw on any cell past its own bounds.
     */
    public static final int WIDTH = EntranceBlueprint.WIDTH;
    public static final int HEIGHT = EntranceBlueprint.HEIGHT;
    public static final int DEPTH = EntranceBlueprint.DEPTH;

    /**
     * The origin, orientation and the three sizes go into the superclass box, and the rebuild seed
     * is later taken from that box.
     */
    public StoreEntrancePiece(int originX, int originY, int originZ, Direction orientation) {
        super(ModWorldgen.STORE_ENTRANCE_PIECE.get(), 0,
                StructurePiece.m_163541_(originX, originY, originZ, orientation, WIDTH, HEIGHT, DEPTH));
        this.m_73519_(orientation);
    }

    public StoreEntrancePiece(CompoundTag tag) {
        super(ModWorldgen.STORE_ENTRANCE_PIECE.get(), tag);
    }

    @Override
    protected void m_183620_(StructurePieceSerializationContext context, CompoundTag tag) {
        // nothing to save; the layout is rebuilt from the bounding box position.
    }

    /** Furniture / wall-mounted blocks that carry a horizontal FACING property. */
    private static BlockState furniture(StoreBlockType type, Direction facing) {
        // Only a state that has the facing property gets it set; any other state comes back
        // unchanged, so blocks without a facing can share this helper.
        BlockState s = ModBlocks.state(type);
        return s.m_61138_(BlockStateProperties.f_61374_) ? s.m_61124_(BlockStateProperties.f_61374_, facing) : s;
    }

    @Override
    public void m_213694_(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                          RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pos) {
        // The random argument is ignored and the seed depends only on the piece's box, so every
        // call rebuilds the same layout and blocks placed by separate calls agree. The
        // multiplications bind tighter than the XOR.
        RandomSource rnd = RandomSource.m_216335_(
                this.m_73547_().m_162395_() * 341873128712L ^ this.m_73547_().m_162398_() * 132897987541L);

        // The blueprint draws all its random choices through this bounded method in build's fixed
        // order, so one seed always gives one layout.
        EntranceBlueprint plan = EntranceBlueprint.build(rnd::m_188503_);

        for (int x = 0; x < WIDTH; x++) {
            for (int z = 0; z < DEPTH; z++) {
                for (int y = 0; y < HEIGHT; y++) {
                    // A null state marks an unset or unknown char, and that cell is skipped.
                    BlockState s = state(plan.at(x, y, z));
                    if (s != null) {
                        // glass panes take their connections from the
                        // neighbouring cells.
                        if (plan.at(x, y, z) == 'g') {
                            s = connectPane(s, plan, x, y, z);
                        }
                        m_73434_(level, s, x, y, z, box);
                    }
                }
                // fill below the footprint, with a different block under the
                // car park than under the shop.
                m_73528_(level, EntranceBlueprint.carPark(z)
                                ? Blocks.f_50493_.m_49966_()
                                : Blocks.f_50222_.m_49966_(),
                        x, -1, z, box);
            }
        }
    }

    /**
     * Points a glass pane's arms at neighbouring wall, glass, pillar and lintel
     * cells. Panes in the front wall always connect sideways.
     */
    private static BlockState connectPane(BlockState pane, EntranceBlueprint plan, int x, int y, int z) {
        // In the front wall both sideways arms are forced on. For example, the pane at x = 6
        // beside the door still connects toward x = 7, though that cell is the open 'a' doorway.
        boolean glassFront = z == EntranceBlueprint.FRONT_WALL_Z;
        return pane
                .m_61124_(CrossCollisionBlock.f_52310_, glassFront || joins(plan, x + 1, y, z))
                .m_61124_(CrossCollisionBlock.f_52312_, glassFront || joins(plan, x - 1, y, z))
                .m_61124_(CrossCollisionBlock.f_52309_, joins(plan, x, y, z + 1))
                .m_61124_(CrossCollisionBlock.f_52311_, joins(plan, x, y, z - 1));
    }

    private static boolean joins(EntranceBlueprint plan, int x, int y, int z) {
        // The bounds check keeps neighbours outside the footprint from indexing past the arrays. y
        // is not checked, because callers pass a y from inside the placement loop.
        if (x < 0 || z < 0 || x >= EntranceBlueprint.WIDTH || z >= EntranceBlueprint.DEPTH) return false;
        // Only wall, glass, band, lintel, pillar and store wall chars count as joinable; 'a', 'r'
        // or an unset cell leave the arm off.
        return "gwWycPS".indexOf(plan.at(x, y, z)) >= 0;
    }

    /** Blueprint cell to block state, or null for cells that place nothing. */
    private static BlockState state(char c) {
        return switch (c) {
            // 'a' maps to a real state, so unlike an unset cell it overwrites whatever the world
            // already holds.
            case 'a' -> Blocks.f_50016_.m_49966_();
            case 'f' -> ModBlocks.state(StoreBlockType.STORE_FLOOR);
            case 'l' -> Blocks.f_50542_.m_49966_();
            case 'p' -> Blocks.f_50498_.m_49966_();
            case 'w' -> Blocks.f_50501_.m_49966_();
            case 'W' -> Blocks.f_50298_.m_49966_();
            case 'y' -> Blocks.f_50494_.m_49966_();
            case 'r' -> Blocks.f_50470_.m_49966_();
            case 'g' -> Blocks.f_50185_.m_49966_();
            case 'c' -> Blocks.f_50497_.m_49966_();
            case 's' -> Blocks.f_50405_.m_49966_();
            case 'P' -> ModBlocks.state(StoreBlockType.STORE_PILLAR);
            case 'S' -> ModBlocks.state(StoreBlockType.STORE_WALL);
            case 'T' -> furniture(StoreBlockType.CHECKOUT_COUNTER, Direction.EAST);
            case 'E' -> furniture(StoreBlockType.STORE_ENTRANCE, Direction.SOUTH);
            case 'L' -> furniture(StoreBlockType.CEILING_LIGHT, Direction.NORTH)
                    .m_61124_(CeilingLightBlock.MODE, LightMode.OFF);
            case 'D' -> furniture(StoreBlockType.CEILING_LIGHT, Direction.NORTH)
                    .m_61124_(CeilingLightBlock.MODE, LightMode.DIM);
            // The digit picks the facing by offset: '0' gives NORTH and '2' gives SOUTH. The
            // blueprint only writes '0' to '3', so the index stays within the four directions.
            case '0', '1', '2', '3' -> furniture(StoreBlockType.SHOPPING_CART,
                    new Direction[]{Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST}[c - '0']);
            case 'x' -> Blocks.f_50033_.m_49966_();
            case 'i' -> Blocks.f_50183_.m_49966_();
            default -> null; // unset cells and anything unknown leave what's there
        };
    }
}
