// Stand-in for the host (Minecraft) interface Container, written from the mod's calls.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    boolean isEmpty();

    ItemStack m_8020_(int slot);

    ItemStack removeItem(int slot, int amount);

    ItemStack m_8016_(int slot);

    void m_6836_(int slot, ItemStack stack);

    void m_6596_();

    boolean m_6542_(Player player);

    void m_6211_();

    default int getMaxStackSize() {
        return 64;
    }
}
