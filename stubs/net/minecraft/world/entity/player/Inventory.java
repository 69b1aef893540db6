// Stand-in for the host (Minecraft) class Inventory, written from the mod's calls: 36 main slots (0-8 the hotbar),
// 4 armour slots and the offhand, the selected hotbar slot, adding stacks and NBT.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack m_36056_() {
        return f_35974_.get(f_35977_);
    }

    /** add: fills matching stacks, then free slots; the given stack shrinks by what was taken. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        // Minecraft first tries to merge into the selected slot and the offhand, and in creative
        // mode empties the stack; this stub uses only the main slots, starting at 0.
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
                ItemStack slot = f_35974_.get(i);
                if (pass == 0 && !slot.m_41619_() && ItemStack.isSameItemSameTags(slot, stack)) {
                    int move = Math.min(stack.m_41613_(), Math.min(slot.getMaxStackSize(), getMaxStackSize()) - slot.m_41613_());
                    if (move > 0) {
                        slot.grow(move);
                        stack.m_41774_(move);
                    }
                } else if (pass == 1 && slot.m_41619_()) {
                    f_35974_.set(i, stack.split(Math.min(stack.m_41613_(), stack.getMaxStackSize())));
                }
            }
        }
        return stack.m_41613_() < before;
    }

    private NonNullList<ItemStack> compartment(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return list;
            slot -= list.size();
        }
        return null;
    }

    private int index(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return slot;
            slot -= list.size();
        }
        return -1;
    }

    @Override
    public int m_6643_() {
        return f_35974_.size() + f_35975_.size() + f_35976_.size();
    }

    @Override
    public boolean isEmpty() {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack s : list) if (!s.m_41619_()) return false;
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        NonNullList<ItemStack> list = compartment(slot);
        return list == null ? ItemStack.f_41583_ : list.get(index(slot));
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        NonNullList<ItemStack> list = compartment(slot);
        if (list == null || list.get(index(slot)).m_41619_()) return ItemStack.f_41583_;
        ItemStack taken = list.get(index(slot)).split(amount);
        if (list.get(index(slot)).m_41619_()) list.set(index(slot), ItemStack.f_41583_);
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        NonNullList<ItemStack> list = compartment(slot);
        if (list == null) return ItemStack.f_41583_;
        ItemStack old = list.get(index(slot));
        list.set(index(slot), ItemStack.f_41583_);
        return old;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        NonNullList<ItemStack> list = compartment(slot);
        if (list != null) list.set(index(slot), stack);
    }

    /**
     * Empty in this stub, whereas Minecraft's setChanged counts each change.
     */
    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) {
        return !f_35978_.m_213877_() && player.m_20280_(f_35978_) <= 64.0;
    }

    @Override
    public void m_6211_() {
        for (NonNullList<ItemStack> list : compartments) list.clear();
    }

    /** dropAll: every stack falls at the player. */
    public void m_36071_() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).m_41619_()) {
                    // Minecraft's dropAll scatters the items around the player, but this stub
                    // calls the forward throw instead.
                    f_35978_.m_36176_(list.get(i), true);
                    list.set(i, ItemStack.f_41583_);
                }
            }
        }
    }

    public ListTag m_36026_(ListTag out) {
        for (int i = 0; i < m_6643_(); i++) {
            ItemStack stack = m_8020_(i);
            if (stack.m_41619_()) continue;
            CompoundTag tag = new CompoundTag();
            // Minecraft saves armour as Slot 100 to 103 and the offhand as 150, but this stub
            // writes the flat index 36 to 40.
            tag.m_128344_("Slot", (byte) i);
            out.add(stack.save(tag));
        }
        return out;
    }

    public void m_36035_(ListTag in) {
        m_6211_();
        for (int i = 0; i < in.size(); i++) {
            CompoundTag tag = in.m_128728_(i);
            // Slots read from Minecraft-format data (100 and up) fall outside these 41 slots, so
            // they are dropped.
            m_6836_(tag.m_128445_("Slot") & 255, ItemStack.of(tag));
        }
    }
}
