/*
 * Turns boxes authored for a north-facing block into one merged shape for each of the four
 * horizontal facings, rotating each box about the block's center.
 */
package com.brarovo.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Rotates north-authored boxes into horizontal facings. */
public final class ShapeUtil {

    private ShapeUtil() {
    }

    /** Shapes indexed by {@link Direction#m_122416_()}, from north-authored boxes. */
    public static VoxelShape[] horizontalShapes(double[][] northBoxes) {
        // Four slots, one per horizontal facing at its horizontal index, so callers read the slot
        // for the facing they need.
        VoxelShape[] out = new VoxelShape[4];
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            out[dir.m_122416_()] = build(northBoxes, dir);
        }
        return out;
    }

    public static VoxelShape build(double[][] boxes, Direction facing) {
        // Starts empty and unions each rotated box; the final optimize step simplifies the merged
        // shape.
        VoxelShape shape = Shapes.m_83040_();
        for (double[] b : boxes) {
            double[] r = rotate(b, facing);
            shape = Shapes.m_83110_(shape, Block.m_49796_(r[0], r[1], r[2], r[3], r[4], r[5]));
        }
        return shape.m_83296_();
    }

    /** Maps a north-authored box ({x1,y1,z1,x2,y2,z2}, 0-16) to the given facing. */
    static double[] rotate(double[] b, Direction facing) {
        double x1 = b[0], y1 = b[1], z1 = b[2];
        double x2 = b[3], y2 = b[4], z2 = b[5];
        double nx1, nz1, nx2, nz2;
        // Works in 0-16 pixel space and swaps edges so min stays below max, with y unchanged.
        // Facing east, a north strip with x 0-16, z 0-4 becomes x 12-16, z 0-16, the east edge.
        switch (facing) {
            case EAST -> {
                nx1 = 16 - z2; nz1 = x1; nx2 = 16 - z1; nz2 = x2;
            }
            case SOUTH -> {
                nx1 = 16 - x2; nz1 = 16 - z2; nx2 = 16 - x1; nz2 = 16 - z1;
            }
            case WEST -> {
                nx1 = z1; nz1 = 16 - x2; nx2 = z2; nz2 = 16 - x1;
            }
            default -> {
                nx1 = x1; nz1 = z1; nx2 = x2; nz2 = z2;
            }
        }
        return new double[] {nx1, y1, nz1, nx2, y2, nz2};
    }
}
