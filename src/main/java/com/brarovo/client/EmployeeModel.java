/*
 * Poses an employee body from the baked part tree for one variant. The constructor wraps the root
 * in EmployeeParts and fetches the variant's dimensions once. On each frame, m_6973_ turns entity
 * state into an EmployeePoser.Input and hands the actual posing to EmployeePoser. The static
 * LAYERS map gives every variant a layer location named after its entity id, and both layer
 * registration and the renderer use it.
 */
package com.brarovo.client;

import com.brarovo.BraroVo;
import com.brarovo.client.model.EmployeeModelLayers;
import com.brarovo.client.model.EmployeeParts;
import com.brarovo.client.model.EmployeePoser;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.entity.EmployeeVariant;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

/**
 * One model for every employee body variant. The box layout comes per-variant from
 * {@link EmployeeModelLayers}; {@link EmployeePoser} supplies the pose. Each {@link EmployeeVariant}
 * gets its own layer.
 */
public class EmployeeModel<T extends EmployeeEntity> extends HierarchicalModel<T> {
    private static final Map<EmployeeVariant, ModelLayerLocation> LAYERS = new EnumMap<>(EmployeeVariant.class);

    static {
        for (EmployeeVariant v : EmployeeVariant.values()) {
            LAYERS.put(v, new ModelLayerLocation(BraroVo.id(v.entityId()), "main"));
        }
    }

    public static ModelLayerLocation layer(EmployeeVariant variant) {
        return LAYERS.get(variant);
    }

    private final ModelPart root;
    private final EmployeeParts parts;
    private final EmployeeVariant variant;
    private final EmployeeModelLayers.Dims dims;

    public EmployeeModel(ModelPart root, EmployeeVariant variant) {
        this.root = root;
        this.parts = new EmployeeParts(root);
        this.variant = variant;
        this.dims = EmployeeModelLayers.dims(variant);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    public EmployeeParts parts() {
        return parts;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Subtracting the entity's f_19797_ counter from ageInTicks leaves this frame's partial
        // tick. That value interpolates the counters below and the entity's animation values.
        float partial = ageInTicks - entity.f_19797_;
        // Hurt drops by 0.1 per tick and stops at 0: f_20916_ of 10 at partial 0.5 gives (10 -
        // 0.5) / 10 = 0.95. Death rises over twenty ticks and stops at 1: f_20919_ of 10 at
        // partial 0.5 gives 0.525.
        float hurt = entity.f_20916_ > 0 ? Math.max(0f, (entity.f_20916_ - partial) / 10f) : 0f;
        float death = entity.f_20919_ > 0 ? Math.min(1f, (entity.f_20919_ + partial) / 20f) : 0f;
        EmployeePoser.pose(parts, variant, dims, new EmployeePoser.Input(limbSwing, limbSwingAmount, ageInTicks,
                netHeadYaw, headPitch, f_102608_,
                entity.hostileAnim(partial), entity.reachAnim(partial), entity.alertAnim(partial),
                hurt, death,
                entity.m_19879_(), entity.move(), entity.moveProgress(partial)));
    }
}
