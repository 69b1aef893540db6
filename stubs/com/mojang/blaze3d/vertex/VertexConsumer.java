// Stand-in for the host (Minecraft) interface VertexConsumer, written from the mod's calls. No pixels
// are drawn: a consumer receives each vertex already placed by the pose, with its colour, and each text
// (no glyphs) at the place of its start.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

public interface VertexConsumer {
    void vertex(Vector3f position, float r, float g, float b, float a, int light, int overlay);

    default void text(String text, Vector3f position, int light) {
    }
}
