/*
 * Reports the nearest store exit to a player standing in the store dimension. The exit is found
 * with the layout rebuilt from the level seed and searched within SEARCH_RADIUS blocks of the
 * player's block position. The distance and compass direction are then sent as a gold chat
 * message. Uses outside the store, or with no exit in range, produce an action-bar message
 * instead.
 */
package com.brarovo.item;

import com.brarovo.world.ModDimensions;
import com.brarovo.world.gen.StoreLayouts;
import com.brarovo.world.layout.StoreLayout;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The master key: used inside the store, it tells the player roughly how far the
 * nearest exit is and in which direction.
 */
public class MasterKeyItem extends TooltipItem {

    /** Exits farther away than this are not found. */
    public static final int SEARCH_RADIUS = 2048;

    public MasterKeyItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // The client does nothing and passes; all work happens on the server.
        if (level.m_5776_()) return InteractionResultHolder.m_19090_(stack);

        // The outside check comes before the cooldown, so a use in the wrong dimension costs no
        // cooldown.
        if (level.m_46472_() != ModDimensions.STORE_LEVEL) {
            player.m_5661_(Component.m_237115_("message.infinite_ikea.master_key_outside"), true);
            return InteractionResultHolder.m_19096_(stack);
        }
        // Ten-second cooldown.
        player.m_36335_().m_41524_(this, 200);

        // Because the layout depends only on the seed, every player in the store sees the same
        // exits.
        StoreLayout layout = StoreLayouts.forSeed(((ServerLevel) level).m_7328_());
        // A null result means no exit lies within the radius. The cooldown is already set, so a
        // fruitless search still costs ten seconds.
        int[] exit = layout.nearestExit(player.m_146903_(), player.m_146907_(), SEARCH_RADIUS);
        if (exit == null) {
            player.m_5661_(Component.m_237115_("message.infinite_ikea.master_key_none"), true);
            return InteractionResultHolder.m_19096_(stack);
        }

        // Half a block is added to aim at the centre of the exit block rather than its corner.
        double ex = exit[0] + 0.5;
        double ez = exit[1] + 0.5;
        int distance = Navigation.roundedDistance(player.m_20185_(), player.m_20189_(), ex, ez, 10);
        // The reported distance never drops below 10, even when the player stands on the exit.
        player.m_213846_(Component.m_237110_("message.infinite_ikea.master_key_read",
                Math.max(10, distance), Navigation.direction(player.m_20185_(), player.m_20189_(), ex, ez))
                .m_130940_(ChatFormatting.GOLD));
        // A null player makes the sound play for everyone nearby, including the user.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11745_, SoundSource.PLAYERS, 1.0f, 1.4f);
        return InteractionResultHolder.m_19096_(stack);
    }
}
