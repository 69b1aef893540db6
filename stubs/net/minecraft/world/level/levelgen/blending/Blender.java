// Stand-in for the host (Minecraft) class net.minecraft.world.level.levelgen.blending.Blender, written from the mod's calls.
package net.minecraft.world.level.levelgen.blending;

/** Old-world terrain blending; the stand-in has no old chunks, so there is one empty blender. */
public class Blender {
    private static final Blender EMPTY = new Blender();

    private Blender() {
    }

    public static Blender empty() {
        return EMPTY;
    }
}
