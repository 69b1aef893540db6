package com.brarovo.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Inert display objects, always shown with the enchantment glint.
 */
public class TrophyItem extends TooltipItem {

    public TrophyItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // The glint shows whatever the stack holds.
        return true;
    }
}
