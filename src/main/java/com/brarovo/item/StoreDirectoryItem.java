package com.brarovo.item;

import com.brarovo.advancement.Achievements;
import com.brarovo.store.StoreHours;
import com.brarovo.world.ModDimensions;
import com.brarovo.world.gen.StoreGeometry;
import com.brarovo.world.gen.StoreLayouts;
import com.brarovo.world.layout.StoreLayout;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The store directory: tells the reader where they are standing (department,
 * label, aisle and row), whether the store is open and for how many minutes, and
 * how far and in which direction the lobby is.
 *
 * <p>Everything it says is computed from the seed and the player's position.
 * A one-second cooldown keeps it from flooding the chat.
 */
public class StoreDirectoryItem extends TooltipItem {

    public StoreDirectoryItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.m_5776_()) return InteractionResultHolder.m_19090_(stack);

        // Set before the dimension check, so even a use outside the store costs the one-second
        // (20-tick) cooldown.
        player.m_36335_().m_41524_(this, 20);

        if (level.m_46472_() != ModDimensions.STORE_LEVEL) {
            player.m_5661_(Component.m_237115_("message.infinite_ikea.directory_outside"), true);
            return InteractionResultHolder.m_19096_(stack);
        }

        ServerLevel server = (ServerLevel) level;
        StoreLayout layout = StoreLayouts.forSeed(server.m_7328_());
        // Described from block coordinates, so the answer changes only when the player crosses a
        // block.
        StoreLayout.Info info = layout.describe(player.m_146903_(), player.m_146907_());
        // Fires on every reading inside the store.
        Achievements.event(player, "directory");

        Component where = Component.m_237110_("message.infinite_ikea.directory_place",
                Component.m_237115_(info.department().translationKey()),
                info.label(), info.aisle(), info.row());

        // Centre of the lobby block.
        double lx = StoreGeometry.LOBBY_ARRIVAL_X;
        double lz = StoreGeometry.LOBBY_ARRIVAL_Z;
        // Only x and z count, so height differences do not change the distance.
        int distance = Navigation.roundedDistance(player.m_20185_(), player.m_20189_(), lx, lz, 5);

        player.m_213846_(Component.m_237115_("message.infinite_ikea.directory_header")
                .m_130940_(ChatFormatting.GOLD));
        player.m_213846_(Component.m_237110_("message.infinite_ikea.directory_location", where));
        // Minutes left are passed whether the store is open or closed.
        player.m_213846_(Component.m_237110_(StoreHours.isClosed(server)
                        ? "message.infinite_ikea.directory_closed"
                        : "message.infinite_ikea.directory_open",
                StoreHours.minutesLeft(server)));
        // Anything under 6 counts as being at the lobby, and no direction is given.
        if (distance < 6) {
            player.m_213846_(Component.m_237115_("message.infinite_ikea.directory_at_lobby"));
        } else {
            player.m_213846_(Component.m_237110_("message.infinite_ikea.directory_lobby",
                    distance, Navigation.direction(player.m_20185_(), player.m_20189_(), lx, lz)));
        }
        return InteractionResultHolder.m_19096_(stack);
    }
}
