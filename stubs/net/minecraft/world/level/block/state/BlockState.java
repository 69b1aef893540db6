// Stand-in for the host (Minecraft) class BlockState, written from the mod's calls.
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block with its property values; the block's behaviour is asked through it. */
public class BlockState extends StateHolder<Block, BlockState> {
    private final int id;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        super(block, values);
        this.id = Block.registerStateId(this);
    }

    /** The numeric id of this state (Block.getId). */
    public int id() {
        return id;
    }

    public Block m_60734_() {
        return owner;
    }

    public boolean m_60713_(Block block) {
        return owner == block;
    }

    public boolean m_60795_() {
        return owner.isAir();
    }

    public boolean m_60629_(BlockPlaceContext context) {
        return owner.canBeReplaced(this, context);
    }

    /** Whether the face is a full solid side (full, occluding cubes). */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        return owner.isSolidCube();
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return owner.m_5940_(this, level, pos, null);
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return owner.getCollisionShape(this, level, pos, null);
    }

    public int getLightEmission() {
        return owner.lightEmission(this);
    }

    public boolean isRandomlyTicking() {
        return owner.isRandomlyTicking(this);
    }

    public FluidState getFluidState() {
        return FluidState.EMPTY;
    }
}
