// Stand-in for the host (Minecraft) class SoundType, written from the mod's calls.
package net.minecraft.world.level.block;

/** The sound set of a block material (break, step, place); the stand-in plays none. */
public class SoundType {
    public static final SoundType f_56736_ = new SoundType("wood");
    public static final SoundType f_56742_ = new SoundType("stone");
    public static final SoundType f_56743_ = new SoundType("metal");
    public static final SoundType f_56745_ = new SoundType("wool");
    public static final SoundType f_56740_ = new SoundType("grass");
    public static final SoundType f_154660_ = new SoundType("calcite");
    public static final SoundType GLASS = new SoundType("glass");

    private final String material;

    private SoundType(String material) {
        this.material = material;
    }

    @Override
    public String toString() {
        return material;
    }
}
