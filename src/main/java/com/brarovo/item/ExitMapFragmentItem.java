package com.brarovo.item;

import com.brarovo.world.ModDimensions;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A torn piece of the store's exit map: it reads like the master key (how far the nearest
 * emergency exit is, and in which direction), but each reading inside the store uses one up.
 */
public class ExitMapFragmentItem extends MasterKeyItem {

    public ExitMapFragmentItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        InteractionResultHolder<ItemStack> result = super.m_7203_(level, player, hand);
        if (!level.m_5776_() && level.m_46472_() == ModDimensions.STORE_LEVEL && !player.m_150110_().f_35937_) {
            player.m_21120_(hand).m_41774_(1);
        }
        return result;
    }
}
