package com.brarovo.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * An item with the shared tooltip line: the grey "&lt;description id&gt;.tooltip" text, shown only
 * when the language has it.
 */
public class TooltipItem extends Item {

    public TooltipItem(Item.Properties properties) {
        super(properties);
    }

    /** Adds the shared tooltip line of a stack, for this class and for items that can't extend it. */
    public static void addTooltip(ItemStack stack, List<Component> tooltip) {
        String key = stack.m_41778_() + ".tooltip";
        if (Language.m_128107_().m_6722_(key)) {
            tooltip.add(Component.m_237115_(key).m_130940_(ChatFormatting.GRAY));
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        addTooltip(stack, tooltip);
    }
}
