// Stand-in for the host (Minecraft) interface net.minecraft.core.Position, written from the mod's calls.
package net.minecraft.core;

public interface Position {
    double m_7096_();
    double m_7098_();
    double m_7094_();
}
