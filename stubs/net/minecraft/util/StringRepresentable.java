// Stand-in for the host (Minecraft) interface net.minecraft.util.StringRepresentable, written from the mod's calls.
package net.minecraft.util;

public interface StringRepresentable {
    /** getSerializedName */
    String m_7912_();
}
