/*
 * Draws the mimic with the model baked from its layer, one fixed texture and a shadow radius of
 * 0.55. It also turns off the death flip and hides the name tag while the mimic is disguised.
 */
package com.brarovo.client.mimic;

import com.brarovo.BraroVo;
import com.brarovo.entity.FlatPackMimicEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class FlatPackMimicRenderer extends MobRenderer<FlatPackMimicEntity, FlatPackMimicModel> {

    private static final ResourceLocation TEXTURE =
            BraroVo.id("textures/entity/flat_pack_mimic.png");

    public FlatPackMimicRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new FlatPackMimicModel(ctx.m_174023_(FlatPackMimicModel.LAYER)), 0.55f);
    }

    @Override
    public ResourceLocation m_5478_(FlatPackMimicEntity entity) {
        return TEXTURE;
    }

    @Override
    protected float m_6441_(FlatPackMimicEntity entity) {
        return 0f; // no death flip
    }

    /**
     * The disguise check comes first and short-circuits, so the base name-tag rule is only
     * consulted for an undisguised mimic.
     */
    @Override
    protected boolean m_6512_(FlatPackMimicEntity entity) {
        // A disguised mimic shows no name tag.
        return !entity.disguised() && super.m_6512_(entity);
    }
}
