// Stand-in for the host (Minecraft) interface MultiBufferSource, written from the mod's calls: hands
// out the consumer that receives what is drawn with one render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

@FunctionalInterface
public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);
}
