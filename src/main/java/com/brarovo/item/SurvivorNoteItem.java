package com.brarovo.item;

import com.brarovo.advancement.Achievements;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A note left by an earlier survivor. Which note it is, is drawn the first time it is read and
 * kept in the stack, so it reads the same every time; reading counts towards the notes read.
 */
public class SurvivorNoteItem extends TooltipItem {

    /** How many different notes there are, "note.infinite_ikea.0" and on. */
    private static final int NOTES = 8;
    private static final String NOTE = "Note";

    public SurvivorNoteItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.m_5776_() || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19090_(stack);
        }
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_(NOTE)) tag.m_128405_(NOTE, level.m_213780_().m_188503_(NOTES));
        int note = tag.m_128451_(NOTE);
        serverPlayer.m_213846_(Component.m_237115_("note.infinite_ikea." + note).m_130940_(ChatFormatting.GRAY));
        Achievements.readNote(serverPlayer, note);
        return InteractionResultHolder.m_19096_(stack);
    }
}
