// Stand-in for the host (Minecraft) class ThrownItemRenderer, written from the mod's calls. Item
// models are not read: the entity's item is drawn as one point at the entity's place.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;

import org.joml.Vector3f;

public class ThrownItemRenderer<T extends Entity & ItemSupplier> extends EntityRenderer<T> {
    public ThrownItemRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        if (!entity.m_7846_().m_41619_()) {
            buffers.m_6299_(RenderType.m_110458_(m_5478_(entity))).vertex(pose.m_85850_().m_252922_().transformPosition(new Vector3f()),
                    1f, 1f, 1f, 1f, light, OverlayTexture.f_118083_);
        }
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return TextureAtlas.f_118259_;
    }
}
