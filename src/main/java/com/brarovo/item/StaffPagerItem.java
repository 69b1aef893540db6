/*
 * Pages the player's companions through CompanionRecall and turns the returned counts into
 * feedback. The client side only passes. If the page did nothing, the server shows a gray notice
 * and fails. Otherwise it plays a sound and posts a yellow chat summary. Only results flagged to
 * start the cooldown record the achievement event and apply the configured cooldown.
 */
package com.brarovo.item;

import com.brarovo.advancement.Achievements;
import com.brarovo.config.IkeaConfig;
import com.brarovo.entity.companion.CompanionRecall;
import com.brarovo.entity.companion.PageResult;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The staff pager: pages the player's companions and reports how many moved,
 * are waiting, or are already nearby, plus any that had no room or could not be
 * reached. A page that starts the cooldown puts the pager on the configured cooldown.
 */
public class StaffPagerItem extends TooltipItem {

    public StaffPagerItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Both a client-side level and a player that is not a ServerPlayer pass without paging.
        if (level.m_5776_() || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19090_(stack);
        }

        // All moving and counting happens inside CompanionRecall.page; this method only reports
        // the outcome.
        PageResult result = CompanionRecall.page(serverPlayer);
        if (!result.anything()) {
            serverPlayer.m_5661_(
                    Component.m_237115_("message.infinite_ikea.pager_none").m_130940_(ChatFormatting.GRAY), true);
            // Returns fail, unlike the other exits, which return success or pass.
            return InteractionResultHolder.m_19100_(stack);
        }

        level.m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_12170_.m_203334_(),
                SoundSource.PLAYERS, 0.8f, 1.6f);

        // The three counts fill the result message's placeholders in the order moved, waiting,
        // nearby.
        MutableComponent message = Component.m_237110_("message.infinite_ikea.pager_result",
                result.moved(), result.waiting(), result.nearby());
        // The no-room and unreachable clauses are appended, each after a space, only when their
        // count is above zero, so a clean page shows just the first sentence.
        if (result.noRoom() > 0) {
            message.m_130946_(" ").m_7220_(Component.m_237110_("message.infinite_ikea.pager_no_room", result.noRoom()));
        }
        if (result.unreachable() > 0) {
            message.m_130946_(" ").m_7220_(Component.m_237110_("message.infinite_ikea.pager_unreachable", result.unreachable()));
        }
        // The false flag sends the summary to chat rather than the action bar.
        serverPlayer.m_5661_(message.m_130940_(ChatFormatting.YELLOW), false);

        if (result.startsCooldown()) {
            Achievements.event(serverPlayer, "page");
            // The configured value is in seconds with a default of 60, and the cooldown is that
            // times 20 ticks, so 60 gives 1200 ticks. A value of zero or less sets no cooldown at
            // all.
            int seconds = IkeaConfig.integer(IkeaConfig.PAGER_COOLDOWN, 60);
            if (seconds > 0) serverPlayer.m_36335_().m_41524_(this, seconds * 20);
        }
        return InteractionResultHolder.m_19096_(stack);
    }
}
