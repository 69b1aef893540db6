/*
 * Resolves the Forge item-handler capability of the block entity at a position. It returns null
 * when the position has no block entity or the block entity exposes no handler.
 */
package com.brarovo.util;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

/** Item handler capability lookup for the block entity at a position. */
public final class ItemHandlers {
    private ItemHandlers() {
    }

    @Nullable
    public static IItemHandler at(Level level, BlockPos pos) {
        BlockEntity be = level.m_7702_(pos);
        if (be == null) {
            return null;
        }

        // The null side asks for the capability without naming a face. An absent capability
        // resolves to an empty Optional, which becomes null.
        return be.getCapability(ForgeCapabilities.ITEM_HANDLER, null).resolve().orElse(null);
    }
}
