// Stand-in for the host (Minecraft) class HierarchicalModel, written from the mod's calls: a model
// drawn from one root part.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class HierarchicalModel<E extends Entity> extends EntityModel<E> {
    public abstract ModelPart m_142109_();

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay,
            float r, float g, float b, float a) {
        m_142109_().m_104306_(pose, consumer, light, overlay, r, g, b, a);
    }
}
