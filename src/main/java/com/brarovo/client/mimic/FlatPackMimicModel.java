/*
 * Builds and animates the mimic's model: a chest body with a hinged lid as its child part, plus
 * four separate legs, all mapped onto a 64×64 texture. Each frame the animation hook reads the
 * entity's state and its interpolated open and leg progress, then passes them to the static pose
 * method. That method writes positions and rotations onto the part tree, and render then draws the
 * tree from the root. Pose finds parts by name, so it must use the same names that create()
 * defines: "body", "lid" and "leg0" to "leg3".
 */
package com.brarovo.client.mimic;

import com.brarovo.BraroVo;
import com.brarovo.entity.FlatPackMimicEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Voxel panels for the mimic. All pose state is driven from the entity
 * ({@link #m_6973_}): lid opening, leg projection and trembling.
 */
public class FlatPackMimicModel extends EntityModel<FlatPackMimicEntity> {

    public static final ModelLayerLocation LAYER =
            new ModelLayerLocation(BraroVo.id("flat_pack_mimic"), "main");

    /**
     * Leg height in model units, and also how far the body rises when the legs are fully out: at t
     * = 1 the body pivot moves from 24 to 18.
     */
    private static final float LEG_LENGTH = 6f;

    private final ModelPart root;

    public FlatPackMimicModel(ModelPart root) {
        this.root = root;
    }

    public static LayerDefinition create() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition part = mesh.m_171576_();

        PartDefinition body = part.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-7f, -8f, -7f, 14f, 8f, 14f)        // chest
                        .m_171514_(28, 42).m_171481_(-6f, -9.5f, -6.6f, 12f, 1.5f, 1f) // seam
                        .m_171514_(10, 46).m_171481_(-4.5f, -11f, 1f, 2f, 2f, 1f)      // eye L
                        .m_171514_(10, 46).m_171481_(2.5f, -11f, 1f, 2f, 2f, 1f)       // eye R
                        .m_171514_(18, 46).m_171481_(-0.5f, -8.6f, -5.5f, 1f, 1f, 5f), // tongue
                PartPose.m_171419_(0f, 24f, 0f));

        // The lid is a child of body, pivoted at the chest's top back edge (y -8, z 7) and
        // reaching forward to z -14. Rotating it about X therefore swings it open like a hinge,
        // and it rides along with the body's lift.
        body.m_171599_("lid", CubeListBuilder.m_171558_()
                        .m_171514_(0, 22).m_171481_(-7f, -6f, -14f, 14f, 6f, 14f)      // lid shell
                        .m_171514_(0, 42).m_171481_(-6f, 0f, -13.6f, 12f, 1.5f, 1f),   // lid seam
                PartPose.m_171419_(0f, -8f, 7f));

        // Hip offsets at the four corners; indices 0 and 3 are one diagonal pair and 1 and 2 the
        // other, which the leg swing below relies on.
        float[][] hips = {{-5f, -5f}, {5f, -5f}, {-5f, 5f}, {5f, 5f}};
        for (int i = 0; i < 4; i++) {
            part.m_171599_("leg" + i, CubeListBuilder.m_171558_()
                            .m_171514_(0, 46).m_171481_(-1f, 0f, -1f, 2f, LEG_LENGTH, 2f),
                    PartPose.m_171419_(hips[i][0], 24f, hips[i][1]));
        }
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(FlatPackMimicEntity entity, float ws, float wa, float age, float yRot, float xRot) {
        // The age value includes the fractional tick, so subtracting the whole tick count leaves
        // the partial-tick fraction that the entity's animation getters interpolate with.
        float partial = age - entity.f_19797_;
        FlatPackMimicEntity.State state = entity.state();
        // Only the CROUCH and UNFOLDING states add the nervous jitter.
        boolean tremble = state == FlatPackMimicEntity.State.CROUCH
                || state == FlatPackMimicEntity.State.UNFOLDING;
        pose(root, entity.openAnim(partial), entity.legAnim(partial), ws, wa, age, tremble);
    }

    /**
     * The pose as pure math over the part tree: {@code open} opens the lid,
     * {@code t} projects the legs and lifts the body.
     */
    public static void pose(ModelPart root, float open, float t, float ws, float wa, float age, boolean tremble) {
        ModelPart body = root.m_171324_("body");
        ModelPart lid = body.m_171324_("lid");
        float legLift = LEG_LENGTH * t;
        body.f_104201_ = 24f - legLift; // body rides up as the legs project
        // Rotations are reset every frame because the parts are reused and the steps below add
        // onto them with +=; without the reset, hop, waddle and tremble would pile up across
        // frames.
        body.f_104203_ = 0f;
        body.f_104205_ = 0f;
        lid.f_104203_ = -open * 1.15f;  // lid hinges open

        // Leg swing from walk position and speed; it is zero when wa is zero, so a standing
        // mimic's legs stay still.
        float sw = Mth.m_14089_(ws * 1.6f) * wa;
        // The same 0.05 threshold that hides the legs also turns off hop and waddle, so a folded
        // mimic never bobs.
        if (t > 0.05f) {
            body.f_104201_ += Math.abs(Mth.m_14031_(ws * 1.6f)) * -0.8f * wa; // hop
            body.f_104205_ = Mth.m_14031_(ws * 0.8f) * 0.06f * wa;            // waddle
        }
        if (tremble) {
            body.f_104205_ += Mth.m_14031_(age * 2.6f) * 0.05f;               // nerves
            body.f_104203_ += Mth.m_14031_(age * 3.1f) * 0.03f;
        }

        for (int i = 0; i < 4; i++) {
            ModelPart leg = root.m_171324_("leg" + i);
            leg.f_104207_ = t > 0.05f; // hidden while folded
            // The leg pivot rises with the body while the Y-scale shrinks the 6-unit leg to 6·t,
            // so the foot stays at 24. For example, at t = 0.5 the pivot is at 21 and the leg is 3
            // long.
            leg.f_104201_ = 24f - legLift;
            leg.f_233554_ = Math.max(0.01f, t); // Y-scale never reaches zero
            // Diagonal pairs swing in opposite directions, giving a trotting gait.
            boolean front = i == 0 || i == 3;
            leg.f_104203_ = (front ? sw : -sw) * 0.8f;
            // Even and odd legs tilt in mirrored directions, and the splay grows with t.
            leg.f_104205_ = (i % 2 == 0 ? 0.15f : -0.15f) * t;
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
        // Drawing from the root renders body, lid and legs in one pass, with each part's pose and
        // visibility applied.
        root.m_104306_(poseStack, consumer, packedLight, packedOverlay, r, g, b, a);
    }
}
