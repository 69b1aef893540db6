// Stand-in for the host (Minecraft) class AbstractContainerMenu, written from the mod's calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** An open container view: its slots, shown to one player. */
public abstract class AbstractContainerMenu {
    @Nullable
    private final MenuType<?> menuType;
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    /** Whether the player may keep the menu open. */
    public abstract boolean stillValid(Player player);

    /** Shift-click on a slot: moves its stack across; answers what was moved (EMPTY when nothing). */
    public abstract ItemStack quickMoveStack(Player player, int index);

    /** The player closed the menu. */
    public void removed(Player player) {
    }

    /** Moves the stack into slots [from, to), like stacks first, then empty slots; true when anything moved. */
    protected boolean moveItemStackTo(ItemStack stack, int from, int to) {
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = from; i < to && !stack.m_41619_(); i++) {
                Slot slot = slots.get(i);
                ItemStack here = slot.getItem();
                if (pass == 0 && !here.m_41619_() && ItemStack.isSameItemSameTags(here, stack)) {
                    int move = Math.min(stack.m_41613_(), here.getMaxStackSize() - here.m_41613_());
                    if (move > 0) {
                        here.grow(move);
                        stack.m_41774_(move);
                        slot.container.m_6596_();
                    }
                } else if (pass == 1 && here.m_41619_()) {
                    slot.set(stack.split(Math.min(slot.container.getMaxStackSize(), stack.getMaxStackSize())));
                }
            }
        }
        return stack.m_41613_() != before;
    }
}
