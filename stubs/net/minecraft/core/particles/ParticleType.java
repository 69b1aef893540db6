// Stand-in for the host (Minecraft) class net.minecraft.core.particles.ParticleType, written from the mod's calls.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {}
}
