// Stand-in for the host (Minecraft) class MapColor, written from the mod's calls.
package net.minecraft.world.level.material;

/** The colour a block shows on maps. */
public final class MapColor {
    public static final MapColor NONE = new MapColor(0, 0x000000);
    public static final MapColor f_283761_ = new MapColor(2, 0xF7E9A3);
    public static final MapColor f_283930_ = new MapColor(3, 0xC7C7C7);
    public static final MapColor f_283906_ = new MapColor(6, 0xA7A7A7);
    public static final MapColor f_283915_ = new MapColor(7, 0x007C00);
    public static final MapColor f_283825_ = new MapColor(13, 0x8F7748);
    public static final MapColor f_283942_ = new MapColor(14, 0xFFFCF5);
    public static final MapColor f_283832_ = new MapColor(18, 0xE5E533);

    public final int id;
    public final int col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
