// Stand-in for the host (Forge) class ItemHandlerHelper, written from the mod's calls.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {
    }

    /** Fills the slots that hold the same item first, then the empty ones; returns what did not fit. */
    public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < inventory.getSlots() && !stack.m_41619_(); i++) {
                ItemStack in = inventory.getStackInSlot(i);
                boolean fits = pass == 0
                        ? !in.m_41619_() && ItemStack.isSameItemSameTags(in, stack)
                        : in.m_41619_();
                if (fits) stack = inventory.insertItem(i, stack, simulate);
            }
        }
        return stack;
    }
}
