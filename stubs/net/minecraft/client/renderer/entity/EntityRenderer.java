// Stand-in for the host (Minecraft) class EntityRenderer, written from the mod's calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import org.joml.Vector3f;

public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    private static final RenderType FONT = RenderType.m_110458_(new ResourceLocation("minecraft", "default"));

    /** The base draws only the name tag, when the entity shows its name. */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        if (m_6512_(entity)) m_7649_(entity, entity.m_5446_(), pose, buffers, light);
    }

    /** The name half a block above the entity, a font pixel a fortieth of a block (no camera turn). */
    protected void m_7649_(T entity, Component name, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        pose.m_85837_(0.0, entity.m_20206_() + 0.5, 0.0);
        pose.m_85841_(-0.025f, -0.025f, 0.025f);
        buffers.m_6299_(FONT).text(name.getString(), pose.m_85850_().m_252922_().transformPosition(new Vector3f()), light);
        pose.m_85849_();
    }

    public abstract ResourceLocation m_5478_(T entity);

    protected boolean m_6512_(T entity) {
        return entity.m_8077_();
    }
}
