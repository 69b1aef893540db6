package com.brarovo.client;

import com.brarovo.client.model.EmployeeParts;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.entity.EmployeeVariant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;

/**
 * The rank band of a promoted hire: from level 2 the left upper arm is drawn again over itself,
 * tinted blue (Experienced) or gold-brown from level 3 (Veteran), the colours the staff panel
 * gives the levels. Wild employees and level 1 hires show none.
 */
public class VeteranBandLayer<T extends EmployeeEntity> extends RenderLayer<T, EmployeeModel<T>> {

    public VeteranBandLayer(RenderLayerParent<T, EmployeeModel<T>> parent, EmployeeVariant variant) {
        // Every variant has the same arm chain, so the band needs nothing from the variant.
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int packedLight, T entity, float limbSwing,
                        float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        int level = entity.companionLevel();
        if (!entity.isTamed() || level < 2 || entity.m_20145_()) return;
        int rgb = level >= 3 ? 0x8A5A00 : 0x163F75;
        EmployeeParts parts = m_117386_().parts();
        ModelPart forearm = parts.leftArm.forearm();
        pose.m_85836_();
        // Down the posed chain to the body, which carries the arm.
        parts.root.m_104299_(pose);
        parts.hips.m_104299_(pose);
        parts.body.m_104299_(pose);
        // The forearm is hidden for the draw, so only the upper arm takes the band.
        boolean shown = forearm.f_104207_;
        forearm.f_104207_ = false;
        parts.leftArm.shoulder().m_104306_(pose, buffers.m_6299_(RenderType.m_110458_(m_117347_(entity))),
                packedLight, OverlayTexture.f_118083_,
                (rgb >> 16 & 0xFF) / 255f, (rgb >> 8 & 0xFF) / 255f, (rgb & 0xFF) / 255f, 1f);
        forearm.f_104207_ = shown;
        pose.m_85849_();
    }
}
