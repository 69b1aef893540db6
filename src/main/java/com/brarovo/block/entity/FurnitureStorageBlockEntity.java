/*
 * Holds a furniture block's items as a chest-style container whose size is fixed once, when the
 * entity is built. rowsFor reads the row count from the block state, and both the slot count and
 * the menu layout derive from that single value. Items are allocated at rows * 9 in the
 * constructor and again on load, so the list length follows rows. Opening uses the stock ChestMenu
 * with the matching row type.
 */
package com.brarovo.block.entity;

import com.brarovo.block.StorageFurnitureBlock;
import com.brarovo.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A furniture block's storage, opened like a chest. The slot count comes from the block's store type
 * storage rows, clamped to 1-3 rows. The GUI is the stock
 * {@link net.minecraft.world.inventory.ChestMenu}.
 */
public class FurnitureStorageBlockEntity extends RandomizableContainerBlockEntity {
    private NonNullList<ItemStack> items;
    private final int rows;

    public FurnitureStorageBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FURNITURE_STORAGE.get(), pos, state);
        this.rows = rowsFor(state);
        this.items = NonNullList.m_122780_(rows * 9, ItemStack.f_41583_);
    }

    /**
     * Clamps the block's storageRows into 1..3: 5 gives min(3, 5) = 3, and 0 gives max(1, 0) = 1.
     * A state whose block is not a StorageFurnitureBlock falls back to 3 rows.
     */
    private static int rowsFor(BlockState state) {
        if (state.m_60734_() instanceof StorageFurnitureBlock sfb) {
            return Math.max(1, Math.min(3, sfb.storeType().storageRows()));
        }
        return 3;
    }

    @Override
    public int m_6643_() {
        return rows * 9;
    }

    @Override
    protected NonNullList<ItemStack> m_7086_() {
        return items;
    }

    @Override
    protected void m_6520_(NonNullList<ItemStack> newItems) {
        this.items = newItems;
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_(m_58900_().m_60734_().m_7705_());
    }

    @Override
    protected AbstractContainerMenu m_6555_(int containerId, Inventory inventory) {
        // The menu type must agree with the rows passed to ChestMenu. Any value other than 1 or 2
        // uses the three-row type, and rowsFor only lets 3 reach it.
        MenuType<ChestMenu> type = switch (rows) {
            case 1 -> MenuType.f_39957_;
            case 2 -> MenuType.f_39958_;
            default -> MenuType.f_39959_;
        };
        return new ChestMenu(type, containerId, inventory, this, rows);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Reallocates at the current slot count before reading, so slots absent from the tag come
        // out empty instead of keeping earlier stacks.
        items = NonNullList.m_122780_(m_6643_(), ItemStack.f_41583_);
        if (!this.m_59631_(tag)) ContainerHelper.m_18980_(tag, items);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (!this.m_59634_(tag)) ContainerHelper.m_18973_(tag, items);
    }
}
