// Stand-in for the host (Minecraft) class BaseContainerBlockEntity, written from the mod's calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A block entity holding a container that a player opens as a menu. */
public abstract class BaseContainerBlockEntity extends BlockEntity implements Container, MenuProvider {
    protected BaseContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected abstract Component m_6820_();

    protected abstract AbstractContainerMenu m_6555_(int containerId, Inventory inventory);

    @Override
    public Component m_5446_() {
        return m_6820_();
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return m_6555_(containerId, inventory);
    }

    /** Within reach of the block, and the block entity still stands. */
    @Override
    public boolean m_6542_(Player player) {
        return level != null && level.m_7702_(worldPosition) == this
                && player.m_20238_(new Vec3(worldPosition.m_123341_() + 0.5, worldPosition.m_123342_() + 0.5,
                worldPosition.m_123343_() + 0.5)) <= 64.0;
    }
}
