package com.brarovo.client.cart;

import com.brarovo.block.StoreBlockType;
import com.brarovo.entity.cart.ShoppingCartEntity;
import com.brarovo.registry.ModBlocks;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Renders the cart entity as the shopping cart block, turned to the cart's heading
 * and rocked while it is hurt.
 */
public class ShoppingCartRenderer extends EntityRenderer<ShoppingCartEntity> {
    /**
     * Used to draw the cart as the block model rather than an entity model.
     */
    private final BlockRenderDispatcher blocks;

    public ShoppingCartRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blocks = context.m_234597_();
        this.f_114477_ = 0.45F;
    }

    @Override
    public void m_7392_(ShoppingCartEntity cart, float yaw, float partialTick, PoseStack pose,
            MultiBufferSource buffers, int light) {
        BlockState state = ModBlocks.state(StoreBlockType.SHOPPING_CART);

        pose.m_85836_();
        // Face the cart's interpolated heading.
        float heading = Mth.m_14189_(partialTick, cart.f_19859_, cart.m_146908_());
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - heading));
        // The countdown is interpolated between ticks so the rocking fades smoothly; at zero or
        // below no rocking is applied.
        float hurt = cart.hurtTime() - partialTick;
        if (hurt > 0.0F) {
            // The angle in degrees is a wave scaled by hurt * 0.6, so the swing shrinks as the
            // countdown runs out; at hurt 10 it stays within 6 degrees.
            pose.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14031_(hurt * 1.6F) * hurt * 0.6F));
        }
        // Applied after the rotations so the block turns about its centre instead of its corner.
        pose.m_85837_(-0.5, 0.0, -0.5); // block corner -> centre
        this.blocks.m_110912_(state, pose, buffers, light, OverlayTexture.f_118083_);
        // Pairs with the push above, so these transforms don't reach the base renderer.
        pose.m_85849_();

        super.m_7392_(cart, yaw, partialTick, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(ShoppingCartEntity cart) {
        // The cart block carries its own model and textures; the block atlas is returned here.
        return TextureAtlas.f_118259_;
    }
}
