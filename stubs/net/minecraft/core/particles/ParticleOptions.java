// Stand-in for the host (Minecraft) interface net.minecraft.core.particles.ParticleOptions, written from the mod's calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
    /** getType */
    ParticleType<?> m_6012_();
}
