// Stand-in for the host (Minecraft) class LivingEntityRenderer, written from the mod's calls: turns
// the pose to the body, flips it over in death, poses the model from the entity and draws it and
// its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    @Override
    public M m_7200_() {
        return f_115290_;
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        f_115290_.f_102608_ = entity.m_21324_(partialTick);
        // Body turn, head turn and pitch are taken as they stand, not blended from the last tick
        // by partialTick as Minecraft does.
        float bodyRot = entity.f_20883_;
        float netHeadYaw = ((entity.f_20885_ - bodyRot) % 360f + 540f) % 360f - 180f;
        float headPitch = entity.m_146909_();
        float age = entity.f_19797_ + partialTick;
        pose.m_252781_(Axis.f_252436_.m_252977_(180f - bodyRot));
        if (entity.f_20919_ > 0) {
            float fall = Math.min(1f, (float) Math.sqrt((entity.f_20919_ + partialTick - 1f) / 20f * 1.6f));
            pose.m_252781_(Axis.f_252403_.m_252977_(fall * m_6441_(entity)));
        }
        pose.m_85841_(-1f, -1f, 1f);
        pose.m_85837_(0.0, -1.501, 0.0);
        // Limb swing follows the horizontal speed: full swing at a quarter block per tick.
        Vec3 motion = entity.m_20184_();
        float limbSwingAmount = Math.min(1f, (float) Math.sqrt(motion.f_82479_ * motion.f_82479_
                + motion.f_82481_ * motion.f_82481_) * 4f);
        // Minecraft takes limb swing and its amount from the entity's walk animation, not from its
        // motion.
        float limbSwing = age * limbSwingAmount;
        f_115290_.m_6973_(entity, limbSwing, limbSwingAmount, age, netHeadYaw, headPitch);
        // The model and every layer are drawn whatever the entity's state, while Minecraft leaves
        // out the body of an invisible entity and the layers of a spectator.
        f_115290_.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(m_5478_(entity))), light, m_115338_(entity, 0f), 1f, 1f, 1f, 1f);
        for (RenderLayer<T, M> layer : f_115291_) {
            layer.m_6494_(pose, buffers, light, entity, limbSwing, limbSwingAmount, partialTick, age, netHeadYaw, headPitch);
        }
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }

    /** Tinted red while hurt or dying. */
    public static int m_115338_(LivingEntity entity, float whiteOverlay) {
        return OverlayTexture.m_118090_((int) (whiteOverlay * 15f), entity.f_20916_ > 0 || entity.f_20919_ > 0 ? 3 : 10);
    }

    protected float m_6441_(T entity) {
        return 90f;
    }
}
