// Stand-in for the host (Minecraft) enum DoubleBlockHalf, written from the mod's calls.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum DoubleBlockHalf implements StringRepresentable {
    UPPER,
    LOWER;

    @Override
    public String m_7912_() {
        return this == UPPER ? "upper" : "lower";
    }
}
