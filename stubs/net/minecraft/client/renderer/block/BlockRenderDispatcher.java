// Stand-in for the host (Minecraft) class BlockRenderDispatcher, written from the mod's calls. No
// block models are read: a block is drawn as the corners of its unit cube, placed by the pose.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

public class BlockRenderDispatcher {
    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(TextureAtlas.f_118259_));
        for (int i = 0; i < 8; i++) {
            Vector3f corner = new Vector3f(i & 1, (i >> 1) & 1, (i >> 2) & 1);
            consumer.vertex(pose.m_85850_().m_252922_().transformPosition(corner), 1f, 1f, 1f, 1f, light, overlay);
        }
    }
}
