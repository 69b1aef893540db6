// Stand-in for the host (Minecraft) class RandomizableContainerBlockEntity, written from the mod's calls.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

/** A container that may carry a loot table, rolled into its slots the first time it is opened or read. */
public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
    @Nullable
    protected ResourceLocation lootTable;
    protected long lootTableSeed;

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected abstract NonNullList<ItemStack> m_7086_();

    protected abstract void m_6520_(NonNullList<ItemStack> items);

    public void m_59626_(ResourceLocation table, long seed) {
        this.lootTable = table;
        this.lootTableSeed = seed;
    }

    /** Reads LootTable/LootTableSeed; true when a table is pending (then the items are not read). */
    protected boolean m_59631_(CompoundTag tag) {
        if (!tag.m_128425_("LootTable", 8)) return false;
        this.lootTable = new ResourceLocation(tag.m_128461_("LootTable"));
        this.lootTableSeed = tag.m_128454_("LootTableSeed");
        return true;
    }

    protected boolean m_59634_(CompoundTag tag) {
        if (lootTable == null) return false;
        tag.m_128359_("LootTable", lootTable.toString());
        if (lootTableSeed != 0L) tag.m_128356_("LootTableSeed", lootTableSeed);
        return true;
    }

    /** Rolls the pending loot table into the slots, once. */
    public void m_59640_(@Nullable Player player) {
        // The player argument is ignored here, and only the seed goes into the roll; Minecraft
        // passes the player into the loot parameters (luck and the opening entity) and fires the
        // loot-table advancement trigger for a server player.
        if (lootTable == null || level == null || level.m_5776_()) return;
        LootTable table = LootTable.get(lootTable);
        lootTable = null;
        table.fill(this, lootTableSeed);
        m_6596_();
    }

    @Override
    public boolean isEmpty() {
        m_59640_(null);
        return m_7086_().stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        m_59640_(null);
        return m_7086_().get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        m_59640_(null);
        ItemStack taken = ContainerHelper.removeItem(m_7086_(), slot, amount);
        if (!taken.m_41619_()) m_6596_();
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        m_59640_(null);
        // An out-of-range slot throws here; Minecraft's version goes through
        // ContainerHelper.takeItem, which answers the empty stack for such a slot instead.
        ItemStack stack = m_7086_().get(slot);
        m_7086_().set(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        m_59640_(null);
        m_7086_().set(slot, stack);
        if (stack.m_41613_() > getMaxStackSize()) stack.setCount(getMaxStackSize());
        m_6596_();
    }

    @Override
    public void m_6211_() {
        for (int i = 0; i < m_7086_().size(); i++) m_7086_().set(i, ItemStack.f_41583_);
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        m_59640_(player);
        return super.createMenu(containerId, inventory, player);
    }
}
