/*
 * Draws employees with an EmployeeModel built from the variant's baked layer, and swaps to the
 * _hostile texture while the entity reports hostile. Tameable variants add a VeteranBandLayer, and
 * tamed employees get a second name-tag line with their companion status.
 */
package com.brarovo.client;

import com.brarovo.BraroVo;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.entity.EmployeeVariant;
import com.brarovo.entity.companion.Taming;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class EmployeeRenderer<T extends EmployeeEntity> extends MobRenderer<T, EmployeeModel<T>> {
    private final ResourceLocation texture;
    private final ResourceLocation hostileTexture;

    public EmployeeRenderer(EntityRendererProvider.Context context, EmployeeVariant variant) {
        super(context, new EmployeeModel<>(context.m_174023_(EmployeeModel.layer(variant)), variant),
                variant.width() * 0.8f);
        this.texture = BraroVo.id("textures/entity/employee/" + variant.texture() + ".png");
        this.hostileTexture = BraroVo.id("textures/entity/employee/" + variant.texture() + "_hostile.png");
        // Tameable variants get the veteran band layer.
        if (Taming.eligible(variant)) {
            this.m_115326_(new VeteranBandLayer<>(this, variant));
        }
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return entity.isHostile() ? hostileTexture : texture;
    }

    /** No death flip-over; the model poses the death itself, see {@link EmployeeModel#m_6973_}. */
    @Override
    protected float m_6441_(T entity) {
        return 0f;
    }

    /** A hire's name tag has its synced status as a line under it. */
    @Override
    protected void m_7649_(T entity, Component name, PoseStack pose, MultiBufferSource buffers, int light) {
        super.m_7649_(entity, name, pose, buffers, light);
        if (!entity.isTamed()) return;
        // The push and pop bracket the 0.25 downward shift, so it applies only to the status line
        // and does not leak into later drawing on the same pose stack. The second super call
        // reuses the stock label drawing at the lowered position.
        pose.m_85836_();
        pose.m_85837_(0.0, -0.25, 0.0);
        super.m_7649_(entity, Component.m_237115_(entity.companionStatus().translationKey()), pose, buffers, light);
        pose.m_85849_();
    }
}
