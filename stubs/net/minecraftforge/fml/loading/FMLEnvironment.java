// Stand-in for the host (Forge) class FMLEnvironment, written from the mod's calls: the dist the game was started with.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /** Set by standin.Game when it starts. */
    public static Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {
    }
}
