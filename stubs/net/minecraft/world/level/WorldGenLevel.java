// Stand-in for the host (Minecraft) interface net.minecraft.world.level.WorldGenLevel, written from the mod's calls.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    long m_7328_();
}
