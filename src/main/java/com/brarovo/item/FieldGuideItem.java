/*
 * Opens the Field Guide screen on use: the server side only accepts the use, the client side opens
 * the screen, and the stack stays unchanged.
 */
package com.brarovo.item;

import com.brarovo.client.ClientAccess;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/** The Field Guide: using it opens the guide screen on the client. */
public class FieldGuideItem extends TooltipItem {

    public FieldGuideItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.m_5776_()) return InteractionResultHolder.m_19096_(stack);
        // Only on the client dist is the supplier called and its runnable run, so ClientAccess is
        // never loaded on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientAccess::openFieldGuide);
        return InteractionResultHolder.m_19090_(stack);
    }
}
