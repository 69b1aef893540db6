// Stand-in for the host (Minecraft) enum UseAnim, written from the mod's calls.
package net.minecraft.world.item;

public enum UseAnim {
    NONE,
    EAT,
    DRINK,
    BOW,
    BRUSH
}
