package com.brarovo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block whose lit state is decided through {@link #desiredState}.
 */
public interface StoreControlledLight {

    /** The state this light should have, given whether the store is closed. */
    BlockState desiredState(BlockState current, BlockPos pos, boolean storeClosed);
}
