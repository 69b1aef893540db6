package com.brarovo.entity.companion;

import com.brarovo.entity.EmployeeEntity;

import java.util.function.Consumer;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The little shelf a worker carries. Simple 9 slot container that can be saved
 * to and loaded from a tag.
 */
public class WorkerInventory extends SimpleContainer {

    public static final int SIZE = 9;
    private static final double REACH = CompanionCommands.MENU_REACH;

    private final EmployeeEntity employee;

    public WorkerInventory(EmployeeEntity employee) {
        super(SIZE);
        this.employee = employee;
    }

    @Override
    public boolean m_6542_(Player player) {
        // Usable only while the worker exists, passes both entity checks, is owned by this player,
        // and is within REACH, the reach of the menu that opens it.
        return employee != null && employee.m_6084_() && !employee.m_213877_()
                && employee.isOwnedBy(player) && player.m_20280_(employee) <= REACH * REACH;
    }

    /** Inserts via the vanilla stacking rules, returning whatever did not fit. */
    public ItemStack insert(ItemStack stack) {
        return m_19173_(stack.m_41777_());
    }

    /** Whether this item cannot be added to the inventory. */
    public boolean cannotTake(ItemStack stack) {
        return !m_19183_(stack);
    }

    public boolean hasEmptySlot() {
        for (int i = 0; i < m_6643_(); i++) {
            if (m_8020_(i).m_41619_()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums stack sizes, not occupied slots. Stacks of 64 and 3 give 67.
     */
    public int itemCount() {
        int count = 0;
        for (int i = 0; i < m_6643_(); i++) {
            count += m_8020_(i).m_41613_();
        }
        return count;
    }

    /** Removes every non-empty stack and hands it to the consumer. */
    public void dropAll(Consumer<ItemStack> drop) {
        for (int i = 0; i < m_6643_(); i++) {
            // Each slot is emptied before its stack is handed on, so the consumer gets the only
            // reference the inventory held.
            ItemStack stack = m_8016_(i);
            if (!stack.m_41619_()) {
                drop.accept(stack);
            }
        }
    }

    public CompoundTag save() {
        // Starts from SIZE empty stacks so every slot index has an entry, even when empty.
        NonNullList<ItemStack> items = NonNullList.m_122780_(m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < items.size(); i++) {
            items.set(i, m_8020_(i));
        }
        CompoundTag tag = new CompoundTag();
        ContainerHelper.m_18976_(tag, items, true);
        return tag;
    }

    public void load(CompoundTag tag) {
        m_6211_();
        // Slots missing from the tag keep the empty default, so loading fully replaces the old
        // contents.
        NonNullList<ItemStack> items = NonNullList.m_122780_(m_6643_(), ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, items);
        for (int i = 0; i < items.size(); i++) {
            m_6836_(i, items.get(i));
        }
    }
}
