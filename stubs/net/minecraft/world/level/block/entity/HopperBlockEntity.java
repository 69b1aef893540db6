// Stand-in for the host (Minecraft) class HopperBlockEntity: only the container helpers the mod calls.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class HopperBlockEntity {
    /** The container kept by the block entity at pos, or null. */
    @Nullable
    public static Container m_59390_(Level level, BlockPos pos) {
        return level.m_7702_(pos) instanceof Container container ? container : null;
    }

    /** Puts the stack into dest, topping up like stacks first, then empty slots; answers what did not fit. */
    public static ItemStack m_59326_(@Nullable Container source, Container dest, ItemStack stack, @Nullable Direction side) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < dest.m_6643_() && !stack.m_41619_(); i++) {
                ItemStack here = dest.m_8020_(i);
                if (pass == 0 && !here.m_41619_() && ItemStack.isSameItemSameTags(here, stack)) {
                    int move = Math.min(stack.m_41613_(), Math.min(dest.getMaxStackSize(), here.getMaxStackSize()) - here.m_41613_());
                    if (move > 0) {
                        here.grow(move);
                        stack.m_41774_(move);
                        dest.m_6596_();
                    }
                } else if (pass == 1 && here.m_41619_()) {
                    dest.m_6836_(i, stack.split(Math.min(dest.getMaxStackSize(), stack.getMaxStackSize())));
                }
            }
        }
        return stack.m_41619_() ? ItemStack.f_41583_ : stack;
    }
}
