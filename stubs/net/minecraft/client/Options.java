// Stand-in for the host (Minecraft) class Options, written from the mod's calls.
package net.minecraft.client;

public class Options {
    /** F1: the HUD is hidden. */
    public boolean f_92062_;
    /** F3: the debug screen is shown. */
    public boolean f_92063_;
}
