// Stand-in for the host (Minecraft) class Containers, written from the mod's calls.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public static void m_19002_(Level level, BlockPos pos, Container container) {
        dropContents(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, container);
    }

    public static void m_18998_(Level level, Entity entity, Container container) {
        dropContents(level, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), container);
    }

    private static void dropContents(Level level, double x, double y, double z, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8016_(i);
            if (!stack.m_41619_()) dropItemStack(level, x, y, z, stack);
        }
    }

    /** Spawns the stack as an item entity at the point. */
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        if (level.m_5776_() || stack.m_41619_()) return;
        // Vanilla scatters the stack as random-sized pieces with a random offset and motion; here
        // it drops as one entity at the exact point.
        level.m_7967_(new ItemEntity(level, x, y, z, stack.m_41777_()));
        stack.setCount(0);
    }
}
