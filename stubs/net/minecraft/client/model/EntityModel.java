// Stand-in for the host (Minecraft) class EntityModel, written from the mod's calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    public float f_102608_;

    /**
     * Unlike Minecraft's constructor, which sets a default render type, this stub keeps none.
     */
    protected EntityModel() {
    }

    public abstract void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch);

    public abstract void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay,
            float r, float g, float b, float a);
}
