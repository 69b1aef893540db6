// Stand-in for the host (Minecraft) class PartPose, written from the mod's calls.
package net.minecraft.client.model.geom;

public record PartPose(float x, float y, float z, float xRot, float yRot, float zRot) {
    public static final PartPose ZERO = new PartPose(0f, 0f, 0f, 0f, 0f, 0f);

    public static PartPose m_171419_(float x, float y, float z) {
        return new PartPose(x, y, z, 0f, 0f, 0f);
    }
}
