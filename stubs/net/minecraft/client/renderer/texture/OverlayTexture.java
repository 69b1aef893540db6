// Stand-in for the host (Minecraft) class OverlayTexture, written from the mod's calls: packed
// overlay coordinates (u in the low half, v in the high half; v 3 is the hurt tint, 10 none).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int f_118083_ = m_118090_(0, 10);

    public static int m_118090_(int u, int v) {
        return u | v << 16;
    }
}
