package com.brarovo.item;

import com.brarovo.block.BarricadeBlock;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A repair kit: used on a battered barricade, it mends it back to full and is used up (unless
 * the player is in creative mode). An intact barricade leaves the kit alone.
 */
public class RepairKitItem extends TooltipItem {

    public RepairKitItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof BarricadeBlock barricade)) return InteractionResult.PASS;
        if (!level.m_5776_()) {
            Player player = context.m_43723_();
            if (barricade.repair((ServerLevel) level, pos, state)) {
                if (player == null || !player.m_150110_().f_35937_) context.m_43722_().m_41774_(1);
            } else if (player != null) {
                player.m_5661_(Component.m_237115_("message.infinite_ikea.barricade_intact")
                        .m_130940_(ChatFormatting.GRAY), true);
            }
        }
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
