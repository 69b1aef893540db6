// Stand-in for the host (Minecraft) class net.minecraft.core.particles.ItemParticleOption, written from the mod's calls.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {
    private final ParticleType<ItemParticleOption> type;
    private final ItemStack stack;

    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack stack) { this.type = type; this.stack = stack; }

    @Override public ParticleType<ItemParticleOption> m_6012_() { return type; }
}
