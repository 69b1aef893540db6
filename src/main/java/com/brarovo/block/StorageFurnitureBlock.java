package com.brarovo.block;

import com.brarovo.block.entity.FurnitureStorageBlockEntity;
import com.brarovo.entity.cart.ShoppingCartEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Furniture with storage. The piece keeps one inventory, in the block entity of part 0, so
 * world-gen loot and every part open the same contents; they drop when the piece is removed.
 * A crouching player takes a shopping cart off its block as a cart entity.
 */
public class StorageFurnitureBlock extends FurnitureBlock implements EntityBlock {

    public StorageFurnitureBlock(BlockBehaviour.Properties properties, StoreBlockType type) {
        super(properties, type);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return part(state) == 0 ? new FurnitureStorageBlockEntity(pos, state) : null;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                     Player player, InteractionHand hand, BlockHitResult hit) {
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        if (!level.m_5776_()) {
            BlockPos origin = origin(state, pos);
            if (type == StoreBlockType.SHOPPING_CART && player.m_6047_()) {
                ShoppingCartEntity.takeFromBlock((ServerLevel) level, origin, state.m_61143_(f_54117_), player);
            } else if (level.m_7702_(origin) instanceof FurnitureStorageBlockEntity storage) {
                player.m_5893_(storage);
            }
        }
        return InteractionResult.m_19078_(level.m_5776_());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Only when the block itself goes, not when a state of this block changes.
        if (!state.m_60713_(newState.m_60734_())
                && level.m_7702_(pos) instanceof FurnitureStorageBlockEntity storage) {
            Containers.m_19002_(level, pos, storage);
        }
        super.m_6810_(state, level, pos, newState, moving);
    }
}
