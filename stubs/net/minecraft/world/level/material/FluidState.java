// Stand-in for the host (Minecraft) class FluidState, written from the mod's calls.
// The stand-in's blocks hold no fluid, so every block state answers EMPTY.
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState();

    private FluidState() {
    }

    public boolean m_76178_() {
        return this == EMPTY;
    }
}
