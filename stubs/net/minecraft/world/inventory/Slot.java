// Stand-in for the host (Minecraft) class Slot, written from the mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** One slot of a menu, backed by a slot of a container. */
public class Slot {
    public final Container container;
    private final int index;

    public Slot(Container container, int index) {
        this.container = container;
        this.index = index;
    }

    public ItemStack getItem() {
        return container.m_8020_(index);
    }

    public boolean hasItem() {
        return !getItem().m_41619_();
    }

    public void set(ItemStack stack) {
        container.m_6836_(index, stack);
    }

    public ItemStack remove(int amount) {
        return container.removeItem(index, amount);
    }
}
