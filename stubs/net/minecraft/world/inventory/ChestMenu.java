// Stand-in for the host (Minecraft) class ChestMenu, written from the mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A chest-like menu: rows of nine container slots, then the player's 27 inventory and 9 hotbar slots. */
public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final int containerRows;

    public ChestMenu(MenuType<?> type, int containerId, Inventory playerInventory, Container container, int rows) {
        super(type, containerId);
        this.container = container;
        this.containerRows = rows;
        for (int i = 0; i < rows * 9; i++) addSlot(new Slot(container, i));
        for (int i = 9; i < 36; i++) addSlot(new Slot(playerInventory, i));
        for (int i = 0; i < 9; i++) addSlot(new Slot(playerInventory, i));
    }

    /** The client's menu for a chest of the given rows (an empty stand-in container). */
    static ChestMenu ofRows(MenuType<ChestMenu> type, int rows, int containerId, Inventory inventory) {
        return new ChestMenu(type, containerId, inventory, new SimpleContainer(rows * 9), rows);
    }

    @Override
    public boolean stillValid(Player player) {
        return container.m_6542_(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.f_41583_;
        ItemStack stack = slot.getItem();
        ItemStack moved = stack.m_41777_();
        int chestSlots = containerRows * 9;
        boolean fromChest = index < chestSlots;
        if (!moveItemStackTo(stack, fromChest ? chestSlots : 0, fromChest ? slots.size() : chestSlots)) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) slot.set(ItemStack.f_41583_);
        container.m_6596_();
        return moved;
    }
}
