/*
 * Builds the model geometry for each employee body type, plus a table of body measurements that
 * copies numbers from that geometry. dims and create each switch over every EmployeeVariant
 * constant without a default, so a new constant will not compile until both cover it, and a null
 * type throws NullPointerException. Each private builder starts a fresh mesh, hangs hips from the
 * root, adds the legs, body, neck, head and arms below it, and returns a layer sized TEXTURE_SIZE
 * square. Poses are relative to the parent part, so a Dims value and its matching pose must change
 * together.
 */
package com.brarovo.client.model;

import com.brarovo.entity.EmployeeVariant;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Builds the model layers and body measurements for every employee body type.
 *
 * <p>All variants share the same part hierarchy and part names; they differ in offsets,
 * cube sizes and texture layout. HEAVY adds an {@code apron} and DAMAGED a {@code hem_flap}.
 */
public final class EmployeeModelLayers {

    /** Texture width and height every variant's layer is built for. */
    public static final int TEXTURE_SIZE = 128;

    /**
     * No instances: every member is static and each call builds its result from scratch.
     */
    private EmployeeModelLayers() {
    }

    /**
     * Per-variant body measurements in model units: hip offset, limb segment lengths and depths,
     * foot sizes and overall height.
     */
    public record Dims(float hipY, float thigh, float shin, float ankle, float footFront, float heel, float thighDepth,
            float shinDepth, float upperArm, float forearm, float hand, float height) {
    }

    /** The {@link Dims} for the given body type. */
    public static Dims dims(EmployeeVariant type) {
        // Each number copies one from the matching builder, as the STANDARD row below shows: hipY
        // 1 is the hips pose Y, thigh 10.5 and shin 10 are the shin and foot pose Y, upperArm 10
        // and forearm 9 are the forearm and hand pose Y, and thighDepth 4 and shinDepth 3.5 are
        // the depths of the first leg and shin cubes.
        return switch (type) {
            // hipY, thigh, shin, ankle, footFront, heel, thighDepth, shinDepth, upperArm, forearm, hand, height
            case STANDARD -> new Dims(1f, 10.5f, 10f, 2.5f, 4f, 2f, 4f, 3.5f, 10f, 9f, 5f, 46f);
            // Foot fields are read in foot space: ankle 2.5 is where the sole ends below the foot
            // pivot (2.0 + 0.5), footFront 4 is the toe cube's front at Z -4.0, and heel 1.5 is
            // the back of the first foot cube (-1.5 + 3.0). hand 5 is the fingers pose 2.5 plus
            // the fingers cube's bottom at 2.5.
            case FEMALE -> new Dims(-1f, 11.5f, 11f, 2.5f, 4f, 1.5f, 4.5f, 3.5f, 10f, 9f, 5f, 47f);
            // height runs from the sole bottom to the head top in root space: the soles end at -1
            // + 11.5 + 11 + 2.5 = 24 and the head top is at -1 - 4 - 10 - 2.5 - 6 = -23.5, giving
            // 47.5.
            case CURVY_FEMALE -> new Dims(-1f, 11.5f, 11f, 2.5f, 4f, 2f, 5.5f, 4f, 10f, 9f, 5f, 47.5f);
            // In every row, hipY, thigh, shin and ankle add up to 24, here -0.5 + 11 + 10.5 + 3.
            // So every variant's soles end at the same root Y, and keeping that means a change to
            // one of the four needs a balancing change to another.
            case BUFF -> new Dims(-0.5f, 11f, 10.5f, 3f, 5f, 2.5f, 5.5f, 5f, 10f, 9.5f, 6.5f, 49f);
            // The table's largest upperArm 14, forearm 13 and hand 7 and its smallest depths 3 and
            // 2.5 all come from the TALL_THIN builder: forearm pose 14, hand pose 13, and fingers
            // pose 3 plus a fingers cube ending 4 lower.
            case TALL_THIN -> new Dims(-7f, 14.5f, 14f, 2.5f, 5f, 2f, 3f, 2.5f, 14f, 13f, 7f, 56f);
            // upperArm 9.5 is the only value below 10 in that column, copied from the HEAVY
            // forearm pose. The apron has no field here.
            case HEAVY -> new Dims(0f, 11f, 10f, 3f, 5f, 2.5f, 6f, 5f, 9.5f, 9f, 6f, 50f);
            // Same numbers as STANDARD. The foot fields follow the right foot, because the DAMAGED
            // left foot's front ends at Z -3.5 rather than -4.0.
            case DAMAGED -> new Dims(1f, 10.5f, 10f, 2.5f, 4f, 2f, 4f, 3.5f, 10f, 9f, 5f, 46f);
            // Differs from STANDARD only in footFront 4.5, thighDepth 4.5 and shinDepth 4. These
            // match the JANITOR toe at Z -4.5 and its thicker leg and shin cubes.
            case JANITOR -> new Dims(1f, 10.5f, 10f, 2.5f, 4.5f, 2f, 4.5f, 4f, 10f, 9f, 5f, 46f);
            // height 47.5 is measured to the head cube top at -6.5, which is root -3 - 11.5 - 2.5
            // - 6.5 = -23.5. It ignores the extra head cube that reaches Y -8.
            case GUARD -> new Dims(0f, 11f, 10.5f, 2.5f, 5f, 2f, 4.5f, 4f, 10f, 9f, 5f, 47.5f);
            // hipY -5 balances the 13.5 thigh and 13 shin so the soles reach -5 + 13.5 + 13 + 2.5
            // = 24. upperArm 12.5 and forearm 11 copy the MANAGER forearm and hand poses.
            case MANAGER -> new Dims(-5f, 13.5f, 13f, 2.5f, 5f, 2f, 4.5f, 3.5f, 12.5f, 11f, 6f, 56f);
        };
    }

    /** Builds the layer definition for the given body type (negative {@code Y} is up). */
    public static LayerDefinition create(EmployeeVariant type) {
        // Builds a new definition on every call rather than caching one. Each case hands off to
        // exactly one builder, so a variant added to EmployeeVariant needs a builder here as well
        // as a row in dims.
        return switch (type) {
            case STANDARD -> createStandard();
            case FEMALE -> createFemale();
            case CURVY_FEMALE -> createCurvyFemale();
            case BUFF -> createBuff();
            case TALL_THIN -> createTallThin();
            case HEAVY -> createHeavy();
            case DAMAGED -> createDamaged();
            case JANITOR -> createJanitor();
            case GUARD -> createGuard();
            case MANAGER -> createManager();
        };
    }

    // ==================================================================================
    // Hierarchy (shared across every variant):
    //
    //   hips
    //     right_leg → right_shin → right_foot
    //     left_leg  → left_shin  → left_foot
    //     body
    //       neck → head
    //       right_arm → right_forearm → right_hand → right_fingers
    //       left_arm  → left_forearm  → left_hand  → left_fingers
    // ==================================================================================

    // ---- standard ----------------------------------------------------------------

    private static LayerDefinition createStandard() {
        // Every builder follows the same recipe: a new mesh, parts added parent before child in
        // the order of the hierarchy above, then one layer. Nothing is shared between builders, so
        // edits here change STANDARD only, even where DAMAGED repeats the same numbers.
        MeshDefinition mesh = new MeshDefinition();
        // root gets no cubes of its own, and hips is the only part added to it, so the hips pose
        // moves the whole figure.
        PartDefinition root = mesh.m_171576_();

        // The hips pose Y 1.0 is STANDARD's hipY. After the main block come a ring 0.25 wider on
        // each side, then two small plates. The plates run from Z 2.15 to 2.65, 0.1 inside and 0.4
        // past the block's back face at 2.25 (-2.25 + 4.5).
        PartDefinition hips = root.m_171599_("hips", CubeListBuilder.m_171558_()
                        .m_171514_(25, 16).m_171481_(-4.0f, -3.0F, -2.25F, 8.0f, 5.5F, 4.5F)
                        .m_171514_(40, 27).m_171481_(-4.25F, -3.25F, -2.50F, 8.5F, 1.5F, 5.0F)
                        .m_171514_(80, 35).m_171481_(-3.25F, -1.5F, 2.15F, 2.5F, 3.0F, 0.5F)
                        .m_171514_(86, 35).m_171481_(0.75F, -1.5F, 2.15F, 2.5F, 3.0F, 0.5F),
                PartPose.m_171419_(0.0F, 1.0F, 0.0F));

        // Pose X -2.25 and cube X -1.75 to 1.75 put this thigh at hips X -4.0 to -0.5. That is
        // flush with the hips block's outer edge and leaves one unit between the legs.
        PartDefinition right_leg = hips.m_171599_("right_leg", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171481_(-1.75F, -1.0F, -2.0F, 3.5F, 12.0F, 4.0F),
                PartPose.m_171419_(-2.25F, 0.0F, 0.0F));

        // Pose Y 10.5 is thigh in Dims. The thigh cube runs from -1 to 11 in leg space and the
        // shin cube from 10 to 20.5, so they overlap by one unit at the knee. The 1.5-tall band
        // from 8.5 ends at 10.0 like the shin cube and grows by 0.30 on each side.
        PartDefinition right_shin = right_leg.m_171599_("right_shin", CubeListBuilder.m_171558_()
                        .m_171514_(30, 0).m_171481_(-1.5f, -0.50F, -1.75F, 3.0F, 10.5F, 3.5F)
                        .m_171514_(30, 35).m_171488_(-1.5f, 8.50F, -1.75F, 3.0F, 1.5F, 3.5F,
                                new CubeDeformation(0.30F)),
                PartPose.m_171419_(0.0F, 10.5F, 0.0F));

        // Pose Y 10.0 equals shin in Dims and the bottom of the shin cube (-0.5 + 10.5), so the
        // foot pivots where the shin ends. The toe reaches forward to Z -4.0, and the 6.5-deep
        // sole runs from -4.25 to 2.25 under both other cubes.
        right_shin.m_171599_("right_foot", CubeListBuilder.m_171558_()
                        .m_171514_(95, 27).m_171481_(-1.75F, -0.5F, -1.5F, 3.5F, 2.0F, 3.5F)
                        .m_171514_(56, 35).m_171481_(-1.75F, 0, -4.0F, 3.5F, 1.5F, 2.5F)
                        .m_171514_(73, 16).m_171481_(-2.0f, 1.5F, -4.25F, 4.0F, 1.0F, 6.5F),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        // Same cube and pose as right_leg with the pose X negated. Only the (15, 0) pair differs
        // from right_leg's (0, 0), so each leg uses its own texture area.
        PartDefinition left_leg = hips.m_171599_("left_leg", CubeListBuilder.m_171558_()
                        .m_171514_(15, 0) .m_171481_(-1.75F, -1.0F, -2.0F, 3.5F, 12.0F, 4.0F),
                PartPose.m_171419_(2.25F, 0.0F, 0.0F));

        // The shin cubes are centred on X 0 (-1.5 to 1.5), so nothing changes sign between sides.
        // Only the (43, 0) and (43, 35) pairs differ from right_shin.
        PartDefinition left_shin = left_leg.m_171599_("left_shin", CubeListBuilder.m_171558_()
                        .m_171514_(43, 0).m_171481_(-1.5f, -0.5F, -1.75F, 3.0F, 10.5F, 3.5F)
                        .m_171514_(43, 35).m_171488_(-1.5f, 8.50F, -1.75F, 3.0F, 1.5F, 3.5F,
                                new CubeDeformation(0.3F)),
                PartPose.m_171419_(0.0F, 10.5F, 0.0F));

        // The foot cubes are copied unchanged from right_foot, because their X ranges are already
        // symmetric about 0.
        left_shin.m_171599_("left_foot", CubeListBuilder.m_171558_()
                        .m_171514_(109, 27).m_171481_(-1.75F, -0.5F, -1.5F, 3.5F, 2.0F, 3.5F)
                        .m_171514_(68, 35).m_171481_(-1.75F, 0, -4.0F, 3.5F, 1.5F, 2.5F)
                        .m_171514_(94, 16).m_171481_(-2.0f, 1.5F, -4.25F, 4.0F, 1.0F, 6.5F),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        // Body pose Y -3 places the lower torso (body Y -4.5 to 0.5) at hips Y -7.5 to -2.5,
        // overlapping the hips block top at -3 by half a unit. The upper torso spans Y -11 to -4.
        // The chest plate at X 0.75 to 3.25 has no twin on the other side, unlike the two collar
        // plates at Y -11.
        PartDefinition body = hips.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(50, 16).m_171481_(-3.75F, -4.5F, -2.0F, 7.5F, 5.0F, 4.0F)
                        .m_171514_(76, 0) .m_171481_(-4.5F, -11.0F, -2.25F, 9.0F, 7.0F, 4.5F)
                        .m_171514_(92, 35).m_171481_(0.75F, -8.5F, -2.65F, 2.5F, 3.0F, 0.5F)
                        .m_171514_(77, 27).m_171481_(-2.25F, -12.0F, -2.5F, 4.5F, 1.5F, 4.5F)
                        .m_171514_(106, 35).m_171481_(-2.5F, -11.0F, -2.6F, 2.5F, 1.5F, 0.5F)
                        .m_171514_(112, 35).m_171481_(0, -11.0F, -2.6F, 2.5F, 1.5F, 0.5F),
                PartPose.m_171419_(0.0F, -3.0F, 0.0F));

        // Pose Y -11 is the upper torso's top, and Z -0.25 sets the neck slightly forward.
        PartDefinition neck = body.m_171599_("neck", CubeListBuilder.m_171558_()
                        .m_171514_(67, 27).m_171481_(-1.25F, -3.0F, -1.25F, 2.5F, 4.0F, 2.5F),
                PartPose.m_171419_(0.0F, -11.0F, -0.25F));

        // The head pivots half a unit above the neck cube's top at -3. The upper head cube's top
        // sets height 46: root 1 - 3 - 11 - 2.5 - 6.5 = -22, and the soles end at 24.
        neck.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(0, 16).m_171481_(-3.0f, -6.5F, -3.75F, 6.0F, 4.5F, 6.5F)
                        .m_171514_(0, 27).m_171481_(-2.5f, -2.5F, -3.5F, 5.0F, 2.5F, 5.0F),
                PartPose.m_171419_(0.0F, -2.5F, 0.0F));

        // Pose X -5.75 with cube X -1.25 to 1.25 puts the arm at body X -7.0 to -4.5, touching the
        // upper torso edge at -4.5. Pose Y -9.5 is 1.5 below the torso top. The second cube covers
        // the top five units of the same box, grown by 0.4.
        PartDefinition right_arm = body.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(56, 0)  .m_171481_(-1.25F, -1.0F, -1.25F, 2.5F, 11.5F, 2.5F)
                        .m_171514_(20, 27).m_171488_(-1.25F, -1.0F, -1.25F, 2.5F, 5.0F, 2.5F,
                                new CubeDeformation(0.4f)),
                PartPose.m_171419_(-5.75F, -9.5F, 0.0F));

        // Pose Y 10 is upperArm in Dims. The upper arm cube ends at 10.5, and the forearm cube
        // starts at -1 (arm Y 9), so the two overlap by 1.5 at the elbow.
        PartDefinition right_forearm = right_arm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(103, 0).m_171481_(-1.0f, -1.0F, -1.0F, 2.0F, 10.0F, 2.0F),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        // Pose Y 9 is forearm in Dims and the bottom of the forearm cube (-1 + 10). The small
        // second cube reaches Z -2.0, forward of the palm's front at -1.25.
        PartDefinition right_hand = right_forearm.m_171599_("right_hand", CubeListBuilder.m_171558_()
                        .m_171514_(0, 35).m_171481_(-0.75F, -0.5F, -1.25F, 1.5F, 3.0F, 2.5F)
                        .m_171514_(98, 35).m_171481_(-0.5F, 0.5F, -2.0F, 1.0F, 1.5F, 1.0F),
                PartPose.m_171419_(0.0F, 9.0F, 0.0F));

        // The fingers pivot 2.5 below the hand pivot and end another 2.5 lower; together these
        // make hand 5 in Dims.
        right_hand.m_171599_("right_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(16, 35).m_171481_(-0.5F, -0.5F, -1.25F, 1.0F, 3.0F, 2.5F),
                PartPose.m_171419_(0.0F, 2.5F, 0.0F));

        // Mirrors right_arm at X +5.75. As with the legs, the cubes are centred, so only the pose
        // X sign and the texture pairs differ.
        PartDefinition left_arm = body.m_171599_("left_arm", CubeListBuilder.m_171558_()
                        .m_171514_(66, 0).m_171481_(-1.25F, -1.0F, -1.25F, 2.5F, 11.5F, 2.5F)
                        .m_171514_(30, 27).m_171488_(-1.25F, -1.0F, -1.25F, 2.5F, 5.0F, 2.5F,
                                new CubeDeformation(0.4f)),
                PartPose.m_171419_(5.75F, -9.5F, 0.0F));

        // Pose 10 and a 2 by 10 by 2 cube, identical to right_forearm apart from the (111, 0)
        // pair.
        PartDefinition left_forearm = left_arm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(111, 0).m_171481_(-1.0f, -1.0F, -1.0F, 2.0F, 10.0F, 2.0F),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        // This local is named leftHand where the other builders use left_hand; only the string
        // "left_hand" names the part.
        PartDefinition leftHand = left_forearm.m_171599_("left_hand", CubeListBuilder.m_171558_()
                        .m_171514_(8, 35).m_171481_(-0.75F, -0.5F, -1.25F, 1.5F, 3.0F, 2.5F)
                        .m_171514_(102, 35).m_171481_(-0.5F, 0.5F, -2.0F, 1.0F, 1.5F, 1.0F),
                PartPose.m_171419_(0.0F, 9.0F, 0.0F));

        // Same fingers cube and 2.5 pose as the right side, so both hands come out 5 long.
        leftHand.m_171599_("left_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(23, 35).m_171481_(-0.5F, -0.5F, -1.25F, 1.0F, 3.0F, 2.5F),
                PartPose.m_171419_(0.0F, 2.5F, 0.0F));

        // Both texture dimensions come from TEXTURE_SIZE, so every texture pair above is read
        // against a 128 by 128 sheet, and changing the constant affects all ten builders at once.
        return LayerDefinition.m_171565_(mesh, TEXTURE_SIZE, TEXTURE_SIZE);
    }

    // ---- female ------------------------------------------------------------------

    private static LayerDefinition createFemale() {
        // Narrower and longer-legged than STANDARD: the hips drop to Y -1, and the thigh and shin
        // each grow by one unit to balance it.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The hips block is 9 wide against STANDARD's 8. The back plates start at Z 2.4, 0.1
        // inside the back face at 2.5 (-2.5 + 5.0), the same inset STANDARD uses.
        PartDefinition hips = root.m_171599_("hips", CubeListBuilder.m_171558_()
                        .m_171514_(0, 18).m_171481_(-4.5F, -3.5F, -2.5F, 9.0F, 6.0F, 5.0F)
                        .m_171514_(0, 29).m_171481_(-4.75F, -3.75F, -2.75F, 9.5F, 1.5F, 5.5F)
                        .m_171514_(117, 36).m_171481_(-3.5F, -2.0F, 2.4F, 2.5F, 3.0F, 0.5F)
                        .m_171514_(0, 42) .m_171481_(1.0F, -2.0F, 2.4F, 2.5F, 3.0F, 0.5F),
                PartPose.m_171419_(0.0F, -1.0F, 0.0F));

        // Pose X -2.5 and cube X -2 to 2 give hips X -4.5 to -0.5. That is flush with the 9-wide
        // hips block, again with one unit between the legs.
        PartDefinition right_leg = hips.m_171599_("right_leg", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-2.0f, -1.0F, -2.25F, 4.0F, 13.0F, 4.5F),
                PartPose.m_171419_(-2.5F, 0.0F, 0.0F));

        // Pose 11.5 is thigh. The shin cube runs from -0.5 to 11.0, and the cuff from 9.5 to 11.0
        // shares that bottom, as the cuff does in every builder.
        PartDefinition right_shin = right_leg.m_171599_("right_shin", CubeListBuilder.m_171558_()
                        .m_171514_(34, 0).m_171481_(-1.5f, -0.5F, -1.75F, 3.0F, 11.5F, 3.5F)
                        .m_171514_(12, 36).m_171488_(-1.5f, 9.50F, -1.75F, 3.0F, 1.5F, 3.5F,
                                new CubeDeformation(0.30F)),
                PartPose.m_171419_(0.0F, 11.5F, 0.0F));

        // The foot pivots at 11.0, the shin cube's bottom. The sole here is only 0.5 thick and
        // starts at Y 2.0, directly under the toe cube that ends there, and the first cube is 3.0
        // deep, one unit shallower than STANDARD's.
        right_shin.m_171599_("right_foot", CubeListBuilder.m_171558_()
                        .m_171514_(112, 29).m_171481_(-1.5f, -0.5F, -1.5F, 3.0F, 2.5F, 3.0F)
                        .m_171514_(79, 36).m_171481_(-1.5f, 0.5F, -4.0F, 3.0F, 1.5F, 2.5F)
                        .m_171514_(30, 29).m_171481_(-1.75F, 2.0F, -4.25F, 3.5F, 0.5F, 6.0F),
                PartPose.m_171419_(0.0F, 11.0F, 0.0F));

        // Mirror of right_leg at X +2.5; the cube is centred, so only the pose sign and the (17,
        // 0) pair change.
        PartDefinition left_leg = hips.m_171599_("left_leg", CubeListBuilder.m_171558_()
                        .m_171514_(17, 0) .m_171481_(-2.0f, -1.0F, -2.25F, 4.0F, 13.0F, 4.5F),
                PartPose.m_171419_(2.5F, 0.0F, 0.0F));

        PartDefinition left_shin = left_leg.m_171599_("left_shin", CubeListBuilder.m_171558_()
                        .m_171514_(47, 0).m_171481_(-1.5f, -0.5F, -1.75F, 3.0F, 11.5F, 3.5F)
                        .m_171514_(25, 36).m_171488_(-1.5f, 9.50F, -1.75F, 3.0F, 1.5F, 3.5F,
                                new CubeDeformation(0.30F)),
                PartPose.m_171419_(0.0F, 11.5F, 0.0F));

        left_shin.m_171599_("left_foot", CubeListBuilder.m_171558_()
                        .m_171514_(0, 36) .m_171481_(-1.5f, -0.5F, -1.5F, 3.0F, 2.5F, 3.0F)
                        .m_171514_(90, 36).m_171481_(-1.5f, 0.5F, -4.0F, 3.0F, 1.5F, 2.5F)
                        .m_171514_(49, 29).m_171481_(-1.75F, 2.0F, -4.25F, 3.5F, 0.5F, 6.0F),
                PartPose.m_171419_(0.0F, 11.0F, 0.0F));

        // Body pose Y -3.5 and an upper torso topping out at -10 give the neck its pose of -10.
        // The forward block from Z -3.25 to -1.75 stands 1.0 in front of the upper torso face at
        // -2.25.
        PartDefinition body = hips.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(76, 18).m_171481_(-3.25F, -4.0F, -2.0F, 6.5F, 4.5F, 4.0F)
                        .m_171514_(28, 18).m_171481_(-4.0F, -10.0F, -2.25F, 8.0F, 6.5F, 4.5F)
                        .m_171514_(64, 36).m_171481_(-3.0F, -8.0F, -3.25F, 6.0F, 2.5F, 1.5F)
                        .m_171514_(95, 29).m_171481_(-2.0f, -11.0F, -2.5F, 4.0F, 1.5F, 4.5F)
                        .m_171514_(14, 42).m_171481_(-2.5f, -10.0F, -2.6F, 2.5F, 1.5F, 0.5F)
                        .m_171514_(20, 42).m_171481_(0, -10.0F, -2.6F, 2.5F, 1.5F, 0.5F),
                PartPose.m_171419_(0.0F, -3.5F, 0.0F));

        // The neck cube is 2.0 wide against 2.5 in STANDARD. Pose Y -10 matches the top of the
        // upper torso.
        PartDefinition neck = body.m_171599_("neck", CubeListBuilder.m_171558_()
                        .m_171514_(86, 29).m_171481_(-1.0f, -3.0F, -1.25F, 2.0F, 4.0F, 2.5F),
                PartPose.m_171419_(0.0F, -10.0F, -0.25F));

        // Head top in root space: -1 - 3.5 - 10 - 2.5 - 6 = -23, which is 47 above the soles at
        // 24, the height in Dims.
        neck.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(53, 18).m_171481_(-2.75F, -6.0F, -3.5F, 5.5F, 4.0F, 6.0F)
                        .m_171514_(68, 29).m_171481_(-2.25F, -2.5F, -3.25F, 4.5F, 2.5F, 4.5F),
                PartPose.m_171419_(0.0F, -2.5F, 0.0F));

        // The arm spans body X -6 to -4 and meets the 8-wide upper torso at -4. Its second cube
        // repeats the full 11.5-unit arm grown by 0.4, not just the top as in STANDARD.
        PartDefinition right_arm = body.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(60, 0).m_171481_(-1.0f, -1.0F, -1.25F, 2.0F, 11.5F, 2.5F)
                        .m_171514_(69, 0) .m_171488_(-1.0f, -1.0F, -1.25F, 2.0F, 11.5F, 2.5F,
                                new CubeDeformation(0.4f)),
                PartPose.m_171419_(-5.0F, -8.5F, 0.0F));

        // The forearm adds two grown copies: 0.45 over Y -1 to 5 and 0.70 over Y 4 to 5.5. The
        // thicker band overlaps the end of the thinner layer by one unit.
        PartDefinition right_forearm = right_arm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(96, 0) .m_171481_(-1.0f, -1.0F, -1.0F, 2.0F, 10.0F, 2.0F)
                        .m_171514_(97, 18).m_171488_(-1.0f, -1.0F, -1.0F, 2.0F, 6.0F, 2.0F,
                                new CubeDeformation(0.45f))
                        .m_171514_(101, 36).m_171488_(-1.0f, 4.0F, -1.0F, 2.0F, 1.5F, 2.0F,
                                new CubeDeformation(0.70f)),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        // The hand is 2.0 deep, 0.5 less than STANDARD, and the fingers below keep that depth. Its
        // pose 9 still equals forearm in Dims.
        PartDefinition right_hand = right_forearm.m_171599_("right_hand", CubeListBuilder.m_171558_()
                        .m_171514_(38, 36).m_171481_(-0.75F, -0.5F, -1.0F, 1.5F, 3.0F, 2.0F)
                        .m_171514_(6, 42) .m_171481_(-0.5F, 0.5F, -1.75F, 1.0F, 1.5F, 1.0F),
                PartPose.m_171419_(0.0F, 9.0F, 0.0F));

        right_hand.m_171599_("right_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(52, 36).m_171481_(-0.5F, -0.5F, -1.0F, 1.0F, 3.0F, 2.0F),
                PartPose.m_171419_(0.0F, 2.5F, 0.0F));

        PartDefinition left_arm = body.m_171599_("left_arm", CubeListBuilder.m_171558_()
                        .m_171514_(78, 0).m_171481_(-1.0f, -1.0F, -1.25F, 2.0F, 11.5F, 2.5F)
                        .m_171514_(87, 0).m_171488_(-1.0f, -1.0F, -1.25F, 2.0F, 11.5F, 2.5F,
                                new CubeDeformation(0.4f)),
                PartPose.m_171419_(5.0F, -8.5F, 0.0F));

        // Same three layered cubes as right_forearm. Only the texture pairs change, since every X
        // range is centred on 0.
        PartDefinition left_forearm = left_arm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(104, 0).m_171481_(-1.0f, -1.0F, -1.0F, 2.0F, 10.0F, 2.0F)
                        .m_171514_(105, 18).m_171488_(-1.0f, -1.0F, -1.0F, 2.0F, 6.0F, 2.0F,
                                new CubeDeformation(0.45f))
                        .m_171514_(109, 36).m_171488_(-1.0f, 4.0F, -1.0F, 2.0F, 1.5F, 2.0F,
                                new CubeDeformation(0.70f)),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        PartDefinition left_hand = left_forearm.m_171599_("left_hand", CubeListBuilder.m_171558_()
                        .m_171514_(45, 36).m_171481_(-0.75F, -0.5F, -1.0F, 1.5F, 3.0F, 2.0F)
                        .m_171514_(10, 42).m_171481_(-0.5F, 0.5F, -1.75F, 1.0F, 1.5F, 1.0F),
                PartPose.m_171419_(0.0F, 9.0F, 0.0F));

        left_hand.m_171599_("left_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(58, 36).m_171481_(-0.5F, -0.5F, -1.0F, 1.0F, 3.0F, 2.0F),
                PartPose.m_171419_(0.0F, 2.5F, 0.0F));

        // The layer is built on the same 128 sheet as STANDARD, but with a different placement of
        // every texture pair.
        return LayerDefinition.m_171565_(mesh, TEXTURE_SIZE, TEXTURE_SIZE);
    }

    // ---- curvy female ------------------------------------------------------------

    private static LayerDefinition createCurvyFemale() {
        // The hips carry five cubes, spanning up to 12 units across at the mid layer, and each
        // thigh carries a second, larger cube over its top.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Pose Y -1 is CURVY_FEMALE's hipY. The cubes stack from the ring at Y -4.25 and the band
        // at -4 down through the trim at -3 to the mid layer from -2 to 1.5. The back panel sits
        // at Z 2.75 to 4.25, behind the band's back face at 2.5.
        PartDefinition hips = root.m_171599_("hips", CubeListBuilder.m_171558_()
                        .m_171514_(96, 0).m_171481_(-4.25F, -4.0F, -2.5F, 8.5F, 6.5F, 5.0F)   // waist/hip band
                        .m_171514_(0, 41).m_171481_(-5.25F, -3.0F, -2.75F, 10.5F, 1.0F, 5.5F)  // waist band trim
                        .m_171514_(0, 31).m_171481_(-6.0F, -2.0F, -3.0F, 12.0F, 3.5F, 6.0F)  // wide mid skirt
                        .m_171514_(9, 48).m_171481_(-4.75F, -2.75F, 2.75F, 9.5F, 4.5F, 1.5F)  // back panel
                        .m_171514_(32, 41).m_171481_(-4.5F, -4.25F, -2.75F, 9.0F, 1.5F, 5.5F), // waist ring
                PartPose.m_171419_(0.0F, -1.0F, 0.0F));

        // Pose X -3.25 with the 5.5-wide thigh gives hips X -6.0 to -0.5, flush with the 12-wide
        // mid layer. The second cube is 0.5 wider on each side in X and 0.25 in Z over the top
        // five units. thighDepth 5.5 comes from the first cube, not this one.
        PartDefinition right_leg = hips.m_171599_("right_leg", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-2.75F, -1.0F, -2.75F, 5.5F, 13.0F, 5.5F)   // thigh
                        .m_171514_(43, 19).m_171481_(-3.25F, -0.5F, -3.0F, 6.5F, 5.0F, 6.0F),  // thigh bulge
                PartPose.m_171419_(-3.25F, 0.0F, 0.0F));
        // The shin is 4 wide and 4 deep, the source of shinDepth 4. Its cuff, though written on
        // one line, follows the same bottom-aligned rule at 9.5 to 11.0.
        PartDefinition right_shin = right_leg.m_171599_("right_shin", CubeListBuilder.m_171558_()
                        .m_171514_(44, 0).m_171481_(-2.0F, -0.5F, -2.0F, 4.0F, 11.5F, 4.0F)
                        .m_171514_(67, 48).m_171488_(-2.0F, 9.5F, -2.0F, 4.0F, 1.5F, 4.0F, new CubeDeformation(0.3F)),
                PartPose.m_171419_(0.0F, 11.5F, 0.0F));
        // Same foot cubes as STANDARD, at the deeper pose 11.0, so only the pose carries the
        // longer leg.
        right_shin.m_171599_("right_foot", CubeListBuilder.m_171558_()
                        .m_171514_(99, 48).m_171481_(-1.75F, -0.5F, -1.5F, 3.5F, 2.0F, 3.5F)
                        .m_171514_(30, 55).m_171481_(-1.75F, 0.0F, -4.0F, 3.5F, 1.5F, 2.5F)
                        .m_171514_(79, 31).m_171481_(-2.0F, 1.5F, -4.25F, 4.0F, 1.0F, 6.5F),
                PartPose.m_171419_(0.0F, 11.0F, 0.0F));
        // Mirror of right_leg at X +3.25; both cubes are centred, so the bulge needs no change of
        // sign.
        PartDefinition left_leg = hips.m_171599_("left_leg", CubeListBuilder.m_171558_()
                        .m_171514_(22, 0).m_171481_(-2.75F, -1.0F, -2.75F, 5.5F, 13.0F, 5.5F)
                        .m_171514_(68, 19).m_171481_(-3.25F, -0.5F, -3.0F, 6.5F, 5.0F, 6.0F),
                PartPose.m_171419_(3.25F, 0.0F, 0.0F));
        PartDefinition left_shin = left_leg.m_171599_("left_shin", CubeListBuilder.m_171558_()
                        .m_171514_(60, 0).m_171481_(-2.0F, -0.5F, -2.0F, 4.0F, 11.5F, 4.0F)
                        .m_171514_(83, 48).m_171488_(-2.0F, 9.5F, -2.0F, 4.0F, 1.5F, 4.0F, new CubeDeformation(0.3F)),
                PartPose.m_171419_(0.0F, 11.5F, 0.0F));
        left_shin.m_171599_("left_foot", CubeListBuilder.m_171558_()
                        .m_171514_(113, 48).m_171481_(-1.75F, -0.5F, -1.5F, 3.5F, 2.0F, 3.5F)
                        .m_171514_(42, 55).m_171481_(-1.75F, 0.0F, -4.0F, 3.5F, 1.5F, 2.5F)
                        .m_171514_(100, 31).m_171481_(-2.0F, 1.5F, -4.25F, 4.0F, 1.0F, 6.5F),
                PartPose.m_171419_(0.0F, 11.0F, 0.0F));

        // Body pose Y -4 is half a unit higher than FEMALE's -3.5. The front swell reaches Z
        // -4.25, 2.0 ahead of the upper torso face at -2.25, and the band above it sits 0.5
        // further back.
        PartDefinition body = hips.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(59, 31).m_171481_(-3.0F, -4.0F, -2.0F, 6.0F, 4.5F, 4.0F)   // lower torso
                        .m_171514_(16, 19).m_171481_(-4.5F, -10.0F, -2.25F, 9.0F, 6.5F, 4.5F) // upper torso
                        .m_171514_(31, 48).m_171481_(-3.5F, -7.5F, -4.25F, 7.0F, 3.0F, 2.5F)  // front swell
                        .m_171514_(54, 55).m_171481_(-3.0F, -8.5F, -3.75F, 6.0F, 1.0F, 2.0F)  // band above the front swell
                        .m_171514_(61, 41).m_171481_(-3.75F, -1.5F, -2.25F, 7.5F, 2.0F, 4.5F) // waist band
                        .m_171514_(50, 48).m_171481_(-2.0F, -11.0F, -2.5F, 4.0F, 1.5F, 4.5F)  // collar
                        .m_171514_(78, 55).m_171481_(-2.5F, -10.0F, -2.6F, 2.5F, 1.5F, 0.5F)
                        .m_171514_(84, 55).m_171481_(0.0F, -10.0F, -2.6F, 2.5F, 1.5F, 0.5F),
                PartPose.m_171419_(0.0F, -4.0F, 0.0F));
        // Neck and head cubes and poses match FEMALE's exactly; only the texture pairs differ.
        PartDefinition neck = body.m_171599_("neck", CubeListBuilder.m_171558_()
                        .m_171514_(0, 48).m_171481_(-1.0F, -3.0F, -1.25F, 2.0F, 4.0F, 2.5F),
                PartPose.m_171419_(0.0F, -10.0F, -0.25F));
        // Head pose -2.5 lies half a unit below the neck cube's top at -3, so the head sinks onto
        // the neck.
        neck.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(36, 31).m_171481_(-2.75F, -6.0F, -3.5F, 5.5F, 4.0F, 6.0F)
                        .m_171514_(85, 41).m_171481_(-2.25F, -2.5F, -3.25F, 4.5F, 2.5F, 4.5F),
                PartPose.m_171419_(0.0F, -2.5F, 0.0F));

        // The arm spans body X -7.0 to -4.5 and meets the 9-wide upper torso. The sleeve cap is
        // 4.5 tall, half a unit shorter than STANDARD's 5.
        PartDefinition right_arm = body.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(76, 0).m_171481_(-1.25F, -1.0F, -1.25F, 2.5F, 11.5F, 2.5F)
                        .m_171514_(103, 41).m_171488_(-1.25F, -1.0F, -1.25F, 2.5F, 4.5F, 2.5F,
                                new CubeDeformation(0.4f)),       // sleeve cap
                PartPose.m_171419_(-5.75F, -8.5F, 0.0F));
        // Forearm, hand and fingers reuse STANDARD's cube shapes and poses, so the arm lengths in
        // Dims are the same as STANDARD's.
        PartDefinition right_forearm = right_arm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(0, 19).m_171481_(-1.0f, -1.0F, -1.0F, 2.0F, 10.0F, 2.0F),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));
        PartDefinition right_hand = right_forearm.m_171599_("right_hand", CubeListBuilder.m_171558_()
                        .m_171514_(0, 55).m_171481_(-0.75F, -0.5F, -1.25F, 1.5F, 3.0F, 2.5F)
                        .m_171514_(70, 55).m_171481_(-0.5F, 0.5F, -2.0F, 1.0F, 1.5F, 1.0F),
                PartPose.m_171419_(0.0F, 9.0F, 0.0F));
        right_hand.m_171599_("right_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(16, 55).m_171481_(-0.5F, -0.5F, -1.25F, 1.0F, 3.0F, 2.5F),
                PartPose.m_171419_(0.0F, 2.5F, 0.0F));

        // Mirror of right_arm at X +5.75, with its own (86, 0) and (113, 41) texture pairs.
        PartDefinition left_arm = body.m_171599_("left_arm", CubeListBuilder.m_171558_()
                        .m_171514_(86, 0).m_171481_(-1.25F, -1.0F, -1.25F, 2.5F, 11.5F, 2.5F)
                        .m_171514_(113, 41).m_171488_(-1.25F, -1.0F, -1.25F, 2.5F, 4.5F, 2.5F,
                                new CubeDeformation(0.4f)),
                PartPose.m_171419_(5.75F, -8.5F, 0.0F));
        PartDefinition left_forearm = left_arm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(8, 19).m_171481_(-1.0f, -1.0F, -1.0F, 2.0F, 10.0F, 2.0F),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));
        PartDefinition left_hand = left_forearm.m_171599_("left_hand", CubeListBuilder.m_171558_()
                        .m_171514_(8, 55).m_171481_(-0.75F, -0.5F, -1.25F, 1.5F, 3.0F, 2.5F)
                        .m_171514_(74, 55).m_171481_(-0.5F, 0.5F, -2.0F, 1.0F, 1.5F, 1.0F),
                PartPose.m_171419_(0.0F, 9.0F, 0.0F));
        left_hand.m_171599_("left_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(23, 55).m_171481_(-0.5F, -0.5F, -1.25F, 1.0F, 3.0F, 2.5F),
                PartPose.m_171419_(0.0F, 2.5F, 0.0F));

        return LayerDefinition.m_171565_(mesh, TEXTURE_SIZE, TEXTURE_SIZE);
    }

    // ---- buff ---------------------------------------------------------------------

    private static LayerDefinition createBuff() {
        // Broad build with a 14-wide upper torso and 5-wide arms. The larger foot cubes raise
        // ankle to 3.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The back plates start at Z 2.9, 0.1 inside the back face at 3.0. Their X ranges centre
        // on -2.625 and 2.625, symmetric about 0 and 5.25 apart.
        PartDefinition hips = root.m_171599_("hips", CubeListBuilder.m_171558_()
                        .m_171514_(74, 18).m_171481_(-5.25F, -3.0F, -3.0F, 10.5F, 5.5F, 6.0F)
                        .m_171514_(27, 46).m_171481_(-5.5F, -3.25F, -3.25F, 11.0F, 1.5F, 6.5F)
                        .m_171514_(116, 63).m_171481_(-3.875F, -1.5F, 2.9F, 2.5F, 3.0F, 0.5F)
                        .m_171514_(122, 63).m_171481_(1.375F, -1.5F, 2.9F, 2.5F, 3.0F, 0.5F),
                PartPose.m_171419_(0.0F, -0.5F, 0.0F));

        // Pose X -3.0 and the 5.5-wide cube give hips X -5.75 to -0.25. That reaches 0.5 past the
        // hips block's edge at -5.25 and leaves half a unit between the legs.
        PartDefinition right_leg = hips.m_171599_("right_leg", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171481_(-2.75F, -1.0F, -2.75F, 5.5F, 12.5F, 5.5F),
                PartPose.m_171419_(-3.0F, 0.0F, 0.0F));

        // The shin is 4.5 wide and 5 deep, half a unit narrower than the thigh, and pivots at 11.
        // Its cuff ends at 10.5, where the foot pivots.
        PartDefinition right_shin = right_leg.m_171599_("right_shin", CubeListBuilder.m_171558_()
                        .m_171514_(0, 18).m_171481_(-2.25f, -0.50F, -2.5F, 4.5F, 11.0F, 5.0F)
                        .m_171514_(99, 55).m_171488_(-2.25f, 9.0F, -2.5F, 4.5F, 1.5F, 5.0F, new CubeDeformation(0.3F)),
                PartPose.m_171419_(0.0F, 11.0F, 0.0F));

        // Foot pose 10.5 is shin in Dims. The 8-deep sole runs from Z -5.25 to 2.75, extending
        // 0.25 past both the toe front at -5.0 and the heel at 2.5.
        right_shin.m_171599_("right_foot", CubeListBuilder.m_171558_()
                        .m_171514_(19, 63).m_171481_(-2.5F, -0.5F, -1.5F, 5.0F, 2.5F, 4.0F)
                        .m_171514_(82, 63).m_171481_(-2.5F, 0.5F, -5.0F, 5.0F, 1.5F, 3.5F)
                        .m_171514_(99, 34).m_171481_(-2.75F, 2.0F, -5.25F, 5.5F, 1.0F, 8.0F),
                PartPose.m_171419_(0.0F, 10.5F, 0.0F));

        // Mirror of right_leg at X +3.0, with the (22, 0) pair.
        PartDefinition left_leg = hips.m_171599_("left_leg", CubeListBuilder.m_171558_()
                        .m_171514_(22, 0) .m_171481_(-2.75F, -1.0F, -2.75F, 5.5F, 12.5F, 5.5F),
                PartPose.m_171419_(3.0F, 0.0F, 0.0F));

        PartDefinition left_shin = left_leg.m_171599_("left_shin", CubeListBuilder.m_171558_()
                        .m_171514_(19, 18).m_171481_(-2.25f, -0.50F, -2.5F, 4.5F, 11.0F, 5.0F)
                        .m_171514_(0, 63) .m_171488_(-2.25f, 9.0F, -2.5F, 4.5F, 1.5F, 5.0F, new CubeDeformation(0.3F)),
                PartPose.m_171419_(0.0F, 11.0F, 0.0F));

        left_shin.m_171599_("left_foot", CubeListBuilder.m_171558_()
                        .m_171514_(37, 63).m_171481_(-2.5F, -0.5F, -1.5F, 5.0F, 2.5F, 4.0F)
                        .m_171514_(99, 63).m_171481_(-2.5F, 0.5F, -5.0F, 5.0F, 1.5F, 3.5F)
                        .m_171514_(0, 46) .m_171481_(-2.75F, 2.0F, -5.25F, 5.5F, 1.0F, 8.0F),
                PartPose.m_171419_(0.0F, 10.5F, 0.0F));

        // The upper torso spans X -7 to 7 and Y -13 to -4.5, and a collar from Y -14.5 to -12.5
        // rises above it. The neck still pivots at -13, with Z 0 where most builders use -0.25.
        PartDefinition body = hips.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(0, 34).m_171481_(-5.0F, -5.0F, -3.0F, 10.0F, 5.5F, 6.0F)
                        .m_171514_(84, 0).m_171481_(-7.0F, -13.0F, -3.5F, 14.0F, 8.5F, 7.0F)
                        .m_171514_(55, 63).m_171481_(-6.0F, -11.5F, -4.5F, 12.0F, 4.0F, 1.5F)
                        .m_171514_(69, 55).m_171481_(-5.0F, -14.5F, -2.5F, 10.0F, 2.0F, 5.0F)
                        .m_171514_(62, 46).m_171481_(-3.5F, -14.0F, -3.25F, 7.0F, 1.5F, 6.5F)
                        .m_171514_(8, 70).m_171481_(-2.5f, -13.0F, -3.85F, 2.5F, 1.5F, 0.5F)
                        .m_171514_(14, 70).m_171481_(0, -13.0F, -3.85F, 2.5F, 1.5F, 0.5F),
                PartPose.m_171419_(0.0F, -3.0F, 0.0F));

        // The neck cube is 5 wide and 4.5 deep, twice STANDARD's width. It ends at Y 1.0, so it
        // sinks a unit into the torso below its pivot.
        PartDefinition neck = body.m_171599_("neck", CubeListBuilder.m_171558_()
                        .m_171514_(0, 55).m_171481_(-2.5F, -2.5F, -2.25F, 5.0F, 3.5F, 4.5F),
                PartPose.m_171419_(0.0F, -13.0F, 0.0F));

        // Head pose -2.0 sits half a unit below the neck cube's top at -2.5. The head top reaches
        // root -0.5 - 3 - 13 - 2 - 6.5 = -25, giving height 49.
        neck.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(32, 34).m_171481_(-3.25F, -6.5F, -4.25F, 6.5F, 4.5F, 7.0F)
                        .m_171514_(89, 46).m_171481_(-3.0F, -2.5F, -4.0F, 6.0F, 2.5F, 5.5F),
                PartPose.m_171419_(0.0F, -2.0F, 0.0F));

        // The arm spans body X -11.25 to -6.25, overlapping the upper torso edge at -7 by 0.75
        // where STANDARD's arm only touches. Pose Y -11 is 2 below the torso top.
        PartDefinition right_arm = body.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(44, 0) .m_171481_(-2.5F, -1.0F, -2.5F, 5.0F, 11.5F, 5.0F)
                        .m_171514_(59, 34).m_171488_(-2.5F, -1.0F, -2.5F, 5.0F, 5.0F, 5.0F,
                                new CubeDeformation(0.4f)),
                PartPose.m_171419_(-8.75F, -11.0F, 0.0F));

        // The forearm is 4.5 square and pivots at 10 (upperArm). Its cube runs from Y -1 to 9.5,
        // ending at the hand pose, which is forearm in Dims.
        PartDefinition right_forearm = right_arm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(38, 18).m_171481_(-2.25f, -1.0F, -2.25F, 4.5F, 10.5F, 4.5F),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        // The hand is 2.5 wide and 4 deep. Its small forward cube sits at X -1.0 to 0, while
        // left_hand places it at 0 to 1.0, one of the few spots where the two sides differ in X.
        PartDefinition right_hand = right_forearm.m_171599_("right_hand", CubeListBuilder.m_171558_()
                        .m_171514_(19, 55).m_171481_(-1.25F, -0.5F, -2.0F, 2.5F, 3.5F, 4.0F)
                        .m_171514_(0, 70) .m_171481_(-1.0F, 0.5F, -2.75F, 1.0F, 2.0F, 1.0F),
                PartPose.m_171419_(0.0F, 9.5F, 0.0F));

        // The fingers pivot 3.0 below the hand and run 3.5 further, giving hand 6.5 in Dims.
        right_hand.m_171599_("right_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(45, 55).m_171481_(-1.0F, -0.5F, -2.0F, 2.0F, 4.0F, 4.0F),
                PartPose.m_171419_(0.0F, 3.0F, 0.0F));

        PartDefinition left_arm = body.m_171599_("left_arm", CubeListBuilder.m_171558_()
                        .m_171514_(64, 0) .m_171481_(-2.5F, -1.0F, -2.5F, 5.0F, 11.5F, 5.0F)
                        .m_171514_(79, 34).m_171488_(-2.5F, -1.0F, -2.5F, 5.0F, 5.0F, 5.0F,
                                new CubeDeformation(0.4f)),
                PartPose.m_171419_(8.75F, -11.0F, 0.0F));

        PartDefinition left_forearm = left_arm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(56, 18).m_171481_(-2.25f, -1.0F, -2.25F, 4.5F, 10.5F, 4.5F),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        // The forward cube starts at X 0 here, mirroring right_hand's -1.0 start, so the two cubes
        // sit on opposite sides of the centre line.
        PartDefinition left_hand = left_forearm.m_171599_("left_hand", CubeListBuilder.m_171558_()
                        .m_171514_(32, 55).m_171481_(-1.25F, -0.5F, -2.0F, 2.5F, 3.5F, 4.0F)
                        .m_171514_(4, 70) .m_171481_(0, 0.5F, -2.75F, 1.0F, 2.0F, 1.0F),
                PartPose.m_171419_(0.0F, 9.5F, 0.0F));

        left_hand.m_171599_("left_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(57, 55).m_171481_(-1.0F, -0.5F, -2.0F, 2.0F, 4.0F, 4.0F),
                PartPose.m_171419_(0.0F, 3.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, TEXTURE_SIZE, TEXTURE_SIZE);
    }

    // ---- tall thin -----------------------------------------------------------------

    private static LayerDefinition createTallThin() {
        // Legs and arms are longest here, and the hips lift to Y -7 so the soles still end at root
        // Y 24.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The hips are only 6.5 wide and 3.5 deep. The back plates at Z 1.65 sit 0.1 inside the
        // back face at 1.75.
        PartDefinition hips = root.m_171599_("hips", CubeListBuilder.m_171558_()
                        .m_171514_(65, 19).m_171481_(-3.25F, -2.5F, -1.75F, 6.5F, 5.0F, 3.5F)
                        .m_171514_(27, 28).m_171481_(-3.5F, -2.75F, -2.0F, 7.0F, 1.5F, 4.0F)
                        .m_171514_(46, 35).m_171481_(-2.875F, -1.0F, 1.65F, 2.5F, 3.0F, 0.5F)
                        .m_171514_(52, 35).m_171481_(0.375F, -1.0F, 1.65F, 2.5F, 3.0F, 0.5F),
                PartPose.m_171419_(0.0F, -7.0F, 0.0F));

        // The thigh cube is 3 square and 16 long, from -1 to 15. Pose X ±1.75 puts it at hips X
        // -3.25 to -0.25, leaving half a unit between the legs.
        PartDefinition right_leg = hips.m_171599_("right_leg", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171481_(-1.5f, -1.0F, -1.5F, 3.0F, 16.0F, 3.0F),
                PartPose.m_171419_(-1.75F, 0.0F, 0.0F));

        // Pose 14.5 is thigh. Below the main shin cube's end at 10.5, a thin 1.5-square cube runs
        // from Y 10 to 14.5, past the foot pivot at 14. The cuff is 1.0 tall and grows 0.25, less
        // than the 1.5 and 0.30 used elsewhere.
        PartDefinition right_shin = right_leg.m_171599_("right_shin", CubeListBuilder.m_171558_()
                        .m_171514_(68, 0).m_171481_(-1.25f, -0.50F, -1.25F, 2.5F, 11.0F, 2.5F)
                        .m_171514_(105, 28).m_171481_(-0.75f, 10.0F, -0.75F, 1.5F, 4.5F, 1.5F)
                        .m_171514_(26, 35).m_171488_(-1.25f, 9.50F, -1.25F, 2.5F, 1.0F, 2.5F,
                                new CubeDeformation(0.25F)),
                PartPose.m_171419_(0.0F, 14.5F, 0.0F));

        // Foot pose 14 is shin. The toe front at Z -5.0 sets footFront 5 even though the foot is
        // only 3 wide.
        right_shin.m_171599_("right_foot", CubeListBuilder.m_171558_()
                        .m_171514_(65, 28).m_171481_(-1.5F, -0.5F, -1.5F, 3.0F, 2.0F, 3.5F)
                        .m_171514_(0, 35).m_171481_(-1.5F, 0, -5.0F, 3.0F, 1.5F, 3.5F)
                        .m_171514_(0, 19).m_171481_(-1.75F, 1.5F, -5.25F, 3.5F, 1.0F, 7.5F),
                PartPose.m_171419_(0.0F, 14.0F, 0.0F));

        PartDefinition left_leg = hips.m_171599_("left_leg", CubeListBuilder.m_171558_()
                        .m_171514_(12, 0) .m_171481_(-1.5f, -1.0F, -1.5F, 3.0F, 16.0F, 3.0F),
                PartPose.m_171419_(1.75F, 0.0F, 0.0F));

        // Mirror of right_shin, including the thin lower cube. Every X range is centred, so only
        // the texture pairs change.
        PartDefinition left_shin = left_leg.m_171599_("left_shin", CubeListBuilder.m_171558_()
                        .m_171514_(78, 0).m_171481_(-1.25f, -0.50F, -1.25F, 2.5F, 11.0F, 2.5F)
                        .m_171514_(111, 28).m_171481_(-0.75f, 10.0F, -0.75F, 1.5F, 4.5F, 1.5F)
                        .m_171514_(36, 35).m_171488_(-1.25f, 9.50F, -1.25F, 2.5F, 1.0F, 2.5F,
                                new CubeDeformation(0.25F)),
                PartPose.m_171419_(0.0F, 14.5F, 0.0F));

        left_shin.m_171599_("left_foot", CubeListBuilder.m_171558_()
                        .m_171514_(78, 28).m_171481_(-1.5F, -0.5F, -1.5F, 3.0F, 2.0F, 3.5F)
                        .m_171514_(13, 35).m_171481_(-1.5F, 0, -5.0F, 3.0F, 1.5F, 3.5F)
                        .m_171514_(22, 19).m_171481_(-1.75F, 1.5F, -5.25F, 3.5F, 1.0F, 7.5F),
                PartPose.m_171419_(0.0F, 14.0F, 0.0F));

        // Body pose Y -2.5. The upper torso is only 3.5 deep, so its front face is at Z -1.75 and
        // the chest plate from -2.15 to -1.65 stands 0.4 proud of it.
        PartDefinition body = hips.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(85, 19).m_171481_(-2.75F, -5.0F, -1.5F, 5.5F, 5.5F, 3.0F)
                        .m_171514_(88, 0) .m_171481_(-3.5F, -12.0F, -1.75F, 7.0F, 7.5F, 3.5F)
                        .m_171514_(58, 35).m_171481_(-0.25F, -9.5F, -2.15F, 2.5F, 3.0F, 0.5F)
                        .m_171514_(49, 28).m_171481_(-2.0f, -13.0F, -2.25F, 4.0F, 1.5F, 4.0F)
                        .m_171514_(84, 35).m_171481_(-2.5f, -12.0F, -2.1F, 2.5F, 1.5F, 0.5F)
                        .m_171514_(90, 35).m_171481_(0, -12.0F, -2.1F, 2.5F, 1.5F, 0.5F),
                PartPose.m_171419_(0.0F, -2.5F, 0.0F));

        // At 6 tall, from Y -5 to 1, this is the longest neck of the ten builders. The head pivot
        // at -4.5 lies half a unit inside its top.
        PartDefinition neck = body.m_171599_("neck", CubeListBuilder.m_171558_()
                        .m_171514_(114, 19).m_171481_(-1.0f, -5.0F, -1.0F, 2.0F, 6.0F, 2.0F),
                PartPose.m_171419_(0.0F, -12.0F, -0.25F));

        // Head top in root space: -7 - 2.5 - 12 - 4.5 - 6 = -32, which with soles at 24 gives
        // height 56.
        neck.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(44, 19).m_171481_(-2.5f, -6.0F, -3.5F, 5.0F, 3.5F, 5.5F)
                        .m_171514_(0, 28) .m_171481_(-1.75F, -3.0F, -3.25F, 3.5F, 3.0F, 4.0F),
                PartPose.m_171419_(0.0F, -4.5F, 0.0F));

        // The arm is 2 square and 15.5 long, placed at body X -5.5 to -3.5 against the 7-wide
        // torso. Its grown copy covers the whole length, as in FEMALE.
        PartDefinition right_arm = body.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(24, 0) .m_171481_(-1.0f, -1.0F, -1.0F, 2.0F, 15.5F, 2.0F)
                        .m_171514_(32, 0) .m_171488_(-1.0f, -1.0F, -1.0F, 2.0F, 15.5F, 2.0F,
                                new CubeDeformation(0.4f)),
                PartPose.m_171419_(-4.5F, -11.0F, 0.0F));

        // Forearm pose 14 is upperArm. The thin 1.5 cube spans -1 to 13, ending at the hand pose,
        // with a 0.45 layer over its first 7 units and a 0.70 band from 5 to 6.5.
        PartDefinition right_forearm = right_arm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(56, 0) .m_171481_(-0.75F, -1.0F, -0.75F, 1.5F, 14.0F, 1.5F)
                        .m_171514_(102, 19).m_171488_(-0.75F, -1.0F, -0.75F, 1.5F, 7.0F, 1.5F,
                                new CubeDeformation(0.45f))
                        .m_171514_(64, 35).m_171488_(-0.75F, 5.0F, -0.75F, 1.5F, 1.5F, 1.5F,
                                new CubeDeformation(0.70f)),
                PartPose.m_171419_(0.0F, 14.0F, 0.0F));

        // Hand pose 13 is forearm in Dims. The fingers hang at 3 and reach 4.5 further, making
        // hand 7.
        PartDefinition right_hand = right_forearm.m_171599_("right_hand", CubeListBuilder.m_171558_()
                        .m_171514_(91, 28).m_171481_(-0.75F, -0.5F, -1.0F, 1.5F, 3.5F, 2.0F)
                        .m_171514_(76, 35).m_171481_(-0.5F, 0.5F, -1.75F, 1.0F, 2.0F, 1.0F),
                PartPose.m_171419_(0.0F, 13.0F, 0.0F));

        right_hand.m_171599_("right_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(15, 28).m_171481_(-0.5F, -0.5F, -1.0F, 1.0F, 4.5F, 2.0F),
                PartPose.m_171419_(0.0F, 3.0F, 0.0F));

        PartDefinition left_arm = body.m_171599_("left_arm", CubeListBuilder.m_171558_()
                        .m_171514_(40, 0) .m_171481_(-1.0f, -1.0F, -1.0F, 2.0F, 15.5F, 2.0F)
                        .m_171514_(48, 0) .m_171488_(-1.0f, -1.0F, -1.0F, 2.0F, 15.5F, 2.0F,
                                new CubeDeformation(0.4f)),
                PartPose.m_171419_(4.5F, -11.0F, 0.0F));

        PartDefinition left_forearm = left_arm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(62, 0) .m_171481_(-0.75F, -1.0F, -0.75F, 1.5F, 14.0F, 1.5F)
                        .m_171514_(108, 19).m_171488_(-0.75F, -1.0F, -0.75F, 1.5F, 7.0F, 1.5F,
                                new CubeDeformation(0.45f))
                        .m_171514_(70, 35).m_171488_(-0.75F, 5.0F, -0.75F, 1.5F, 1.5F, 1.5F,
                                new CubeDeformation(0.70f)),
                PartPose.m_171419_(0.0F, 14.0F, 0.0F));

        PartDefinition left_hand = left_forearm.m_171599_("left_hand", CubeListBuilder.m_171558_()
                        .m_171514_(98, 28).m_171481_(-0.75F, -0.5F, -1.0F, 1.5F, 3.5F, 2.0F)
                        .m_171514_(80, 35).m_171481_(-0.5F, 0.5F, -1.75F, 1.0F, 2.0F, 1.0F),
                PartPose.m_171419_(0.0F, 13.0F, 0.0F));

        left_hand.m_171599_("left_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(21, 28).m_171481_(-0.5F, -0.5F, -1.0F, 1.0F, 4.5F, 2.0F),
                PartPose.m_171419_(0.0F, 3.0F, 0.0F));

        // All texture pairs here stay within the same 128 sheet the other builders use.
        return LayerDefinition.m_171565_(mesh, TEXTURE_SIZE, TEXTURE_SIZE);
    }

    // ---- heavy ---------------------------------------------------------------------

    private static LayerDefinition createHeavy() {
        // Widest hips of the builders, and the only one with an extra part on hips, the apron,
        // which is added before the legs.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The pose is all zero, so the hips sit on the root pivot and hipY is 0. The 7.5-deep
        // block puts the back plates at Z 3.65, 0.1 inside its back face at 3.75.
        PartDefinition hips = root.m_171599_("hips", CubeListBuilder.m_171558_()
                        .m_171514_(40, 35).m_171481_(-6.25F, -4.0F, -3.75F, 12.5F, 6.5F, 7.5F)
                        .m_171514_(66, 50).m_171481_(-6.5F, -4.25F, -4.0F, 13.0F, 1.5F, 8.0F)
                        .m_171514_(94, 80).m_171481_(-4.375F, -2.5F, 3.65F, 2.5F, 3.0F, 0.5F)
                        .m_171514_(100, 80).m_171481_(1.875F, -2.5F, 3.65F, 2.5F, 3.0F, 0.5F),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // Pose Z -4.10 with the cube from -0.5 to 0 places the apron at hips Z -4.6 to -4.1, just
        // in front of the ring's face at -4.0, so it clears the hips cubes. The cube starts at Y
        // 0, so its pivot is its top edge at hips Y -3, and it hangs 10.5 down to 7.5.
        hips.m_171599_("apron", CubeListBuilder.m_171558_()
                        .m_171514_(0, 50).m_171481_(-5.25F, 0.00F, -0.50F, 10.5F, 10.5F, 0.5F),
                PartPose.m_171419_(0.0F, -3.0F, -4.10F));

        // 6-wide thighs at pose X ±3.5 span hips X -6.5 to -0.5. That is a quarter unit past the
        // block's edge at -6.25 and flush with the 13-wide ring.
        PartDefinition right_leg = hips.m_171599_("right_leg", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171481_(-3.0f, -1.0F, -3.0F, 6.0F, 12.5F, 6.0F),
                PartPose.m_171419_(-3.5F, 0.0F, 0.0F));

        // Pose 11 is thigh. The shin cube is 10.5 long from -0.5, so it ends at 10, where the foot
        // pivots (shin in Dims).
        PartDefinition right_shin = right_leg.m_171599_("right_shin", CubeListBuilder.m_171558_()
                        .m_171514_(44, 19).m_171481_(-2.5f, -0.50F, -2.5F, 5.0F, 10.5F, 5.0F)
                        .m_171514_(104, 71).m_171488_(-2.5f, 8.50F, -2.5F, 5.0F, 1.5F, 5.0F,
                                new CubeDeformation(0.30F)),
                PartPose.m_171419_(0.0F, 11.0F, 0.0F));

        // The foot cubes are 5.5 to 6 wide, and the sole's bottom at 2 + 1 = 3 gives ankle 3.
        right_shin.m_171599_("right_foot", CubeListBuilder.m_171558_()
                        .m_171514_(20, 80).m_171481_(-2.75F, -0.5F, -1.5F, 5.5F, 2.5F, 4.0F)
                        .m_171514_(58, 80).m_171481_(-2.75F, 0.5F, -5.0F, 5.5F, 1.5F, 3.5F)
                        .m_171514_(57, 61).m_171481_(-3.0F, 2.0F, -5.25F, 6.0F, 1.0F, 8.0F),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        // Mirror of right_leg at X +3.5, with its own (24, 0) pair.
        PartDefinition left_leg = hips.m_171599_("left_leg", CubeListBuilder.m_171558_()
                        .m_171514_(24, 0) .m_171481_(-3.0f, -1.0F, -3.0F, 6.0F, 12.5F, 6.0F),
                PartPose.m_171419_(3.5F, 0.0F, 0.0F));

        PartDefinition left_shin = left_leg.m_171599_("left_shin", CubeListBuilder.m_171558_()
                        .m_171514_(64, 19).m_171481_(-2.5f, -0.50F, -2.5F, 5.0F, 10.5F, 5.0F)
                        .m_171514_(0, 80) .m_171488_(-2.5f, 8.50F, -2.5F, 5.0F, 1.5F, 5.0F,
                                new CubeDeformation(0.30F)),
                PartPose.m_171419_(0.0F, 11.0F, 0.0F));

        left_shin.m_171599_("left_foot", CubeListBuilder.m_171558_()
                        .m_171514_(39, 80).m_171481_(-2.75F, -0.5F, -1.5F, 5.5F, 2.5F, 4.0F)
                        .m_171514_(76, 80).m_171481_(-2.75F, 0.5F, -5.0F, 5.5F, 1.5F, 3.5F)
                        .m_171514_(85, 61).m_171481_(-3.0F, 2.0F, -5.25F, 6.0F, 1.0F, 8.0F),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        // Body pose Y -4. The belly cube from Z -6.0 to -3.5 stands 2.0 beyond the upper torso
        // face at -4.0. The single chest plate sits at X 3.25 to 5.75 on one side only.
        PartDefinition body = hips.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(84, 19).m_171481_(-6.5F, -6.0F, -4.0F, 13.0F, 6.5F, 8.0F)
                        .m_171514_(0, 19) .m_171481_(-7.0F, -13.5F, -4.0F, 14.0F, 8.0F, 8.0F)
                        .m_171514_(23, 71).m_171481_(-5.5F, -5.5F, -6.0F, 11.0F, 5.5F, 2.5F)
                        .m_171514_(106, 80).m_171481_(3.25F, -11.0F, -4.4F, 2.5F, 3.0F, 0.5F)
                        .m_171514_(26, 61).m_171481_(-4.0F, -14.5F, -3.75F, 8.0F, 1.5F, 7.5F)
                        .m_171514_(120, 80).m_171481_(-2.5f, -13.5F, -4.35F, 2.5F, 1.5F, 0.5F)
                        .m_171514_(0, 87) .m_171481_(0, -13.5F, -4.35F, 2.5F, 1.5F, 0.5F),
                PartPose.m_171419_(0.0F, -4.0F, 0.0F));

        // The neck pivots at the torso top, -13.5, with Z 0. Its 6-wide cube nearly matches the
        // 6.5-wide head above.
        PartDefinition neck = body.m_171599_("neck", CubeListBuilder.m_171558_()
                        .m_171514_(0, 71).m_171481_(-3.0F, -2.5F, -2.75F, 6.0F, 3.5F, 5.5F),
                PartPose.m_171419_(0.0F, -13.5F, 0.0F));

        // Head pose -2 leaves half a unit of neck (top at -2.5) inside the head. The head top at
        // root 0 - 4 - 13.5 - 2 - 6.5 = -26 sits 50 above the soles.
        neck.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(80, 35).m_171481_(-3.25F, -6.5F, -4.25F, 6.5F, 4.0F, 7.0F)
                        .m_171514_(0, 61) .m_171481_(-3.25F, -3.0F, -4.0F, 6.5F, 3.0F, 6.5F),
                PartPose.m_171419_(0.0F, -2.0F, 0.0F));

        // The arm spans body X -12.25 to -6.75, overlapping the 14-wide upper torso by 0.25. Pose
        // Y -11.5 is 2 below the torso top.
        PartDefinition right_arm = body.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(48, 0) .m_171481_(-2.75F, -1.0F, -2.75F, 5.5F, 11.0F, 5.5F)
                        .m_171514_(22, 50).m_171488_(-2.75F, -1.0F, -2.75F, 5.5F, 5.0F, 5.5F,
                                new CubeDeformation(0.4f)),
                PartPose.m_171419_(-9.5F, -11.5F, 0.0F));

        // Forearm pose 9.5 is half a unit shorter than the 10 most builders use. The forearm cube
        // (Y -1 to 9) ends at the hand pose 9.
        PartDefinition right_forearm = right_arm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(0, 35).m_171481_(-2.5f, -1.0F, -2.5F, 5.0F, 10.0F, 5.0F),
                PartPose.m_171419_(0.0F, 9.5F, 0.0F));

        // The small forward cube sits at X -1.25 to -0.25 here and 0.25 to 1.25 on left_hand,
        // mirrored about X 0 rather than repeated.
        PartDefinition right_hand = right_forearm.m_171599_("right_hand", CubeListBuilder.m_171558_()
                        .m_171514_(50, 71).m_171481_(-1.5f, -0.5F, -2.0F, 3.0F, 3.5F, 4.0F)
                        .m_171514_(112, 80).m_171481_(-1.25f, 0.5F, -2.75F, 1.0F, 2.0F, 1.0F),
                PartPose.m_171419_(0.0F, 9.0F, 0.0F));

        // The fingers pivot 3 below the hand and end 3 further down, giving hand 6.
        right_hand.m_171599_("right_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(78, 71).m_171481_(-1.25f, -0.5F, -2.0F, 2.5F, 3.5F, 4.0F),
                PartPose.m_171419_(0.0F, 3.0F, 0.0F));

        PartDefinition left_arm = body.m_171599_("left_arm", CubeListBuilder.m_171558_()
                        .m_171514_(70, 0) .m_171481_(-2.75F, -1.0F, -2.75F, 5.5F, 11.0F, 5.5F)
                        .m_171514_(44, 50).m_171488_(-2.75F, -1.0F, -2.75F, 5.5F, 5.0F, 5.5F,
                                new CubeDeformation(0.4f)),
                PartPose.m_171419_(9.5F, -11.5F, 0.0F));

        PartDefinition left_forearm = left_arm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(20, 35).m_171481_(-2.5f, -1.0F, -2.5F, 5.0F, 10.0F, 5.0F),
                PartPose.m_171419_(0.0F, 9.5F, 0.0F));

        PartDefinition left_hand = left_forearm.m_171599_("left_hand", CubeListBuilder.m_171558_()
                        .m_171514_(64, 71).m_171481_(-1.5f, -0.5F, -2.0F, 3.0F, 3.5F, 4.0F)
                        .m_171514_(116, 80).m_171481_(0.25f, 0.5F, -2.75F, 1.0F, 2.0F, 1.0F),
                PartPose.m_171419_(0.0F, 9.0F, 0.0F));

        left_hand.m_171599_("left_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(91, 71).m_171481_(-1.25f, -0.5F, -2.0F, 2.5F, 3.5F, 4.0F),
                PartPose.m_171419_(0.0F, 3.0F, 0.0F));

        return LayerDefinition.m_171565_(mesh, TEXTURE_SIZE, TEXTURE_SIZE);
    }

    // ---- damaged -------------------------------------------------------------------

    private static LayerDefinition createDamaged() {
        // Every pose matches STANDARD, and most cube sizes do too, but many texture pairs are
        // placed differently. The left foot, left sleeve and collar plates differ from STANDARD,
        // and body gains a hem_flap.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Same hips cubes and pose Y 1 as STANDARD; only the ring's and plates' texture pairs
        // move.
        PartDefinition hips = root.m_171599_("hips", CubeListBuilder.m_171558_()
                        .m_171514_(25, 16).m_171481_(-4.0f, -3.0F, -2.25F, 8.0F, 5.5F, 4.5F)
                        .m_171514_(0, 27) .m_171481_(-4.25F, -3.25F, -2.50F, 8.5F, 1.5F, 5.0F)
                        .m_171514_(58, 34).m_171481_(-3.25F, -1.5F, 2.15F, 2.5F, 3.0F, 0.5F)
                        .m_171514_(64, 34).m_171481_(0.75F, -1.5F, 2.15F, 2.5F, 3.0F, 0.5F),
                PartPose.m_171419_(0.0F, 1.0F, 0.0F));

        PartDefinition right_leg = hips.m_171599_("right_leg", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171481_(-1.75f, -1.0F, -2.0F, 3.5F, 12.0F, 4.0F),
                PartPose.m_171419_(-2.25F, 0.0F, 0.0F));

        PartDefinition right_shin = right_leg.m_171599_("right_shin", CubeListBuilder.m_171558_()
                        .m_171514_(30, 0).m_171481_(-1.5f, -0.50F, -1.75F, 3.0F, 10.5F, 3.5F)
                        .m_171514_(0, 34).m_171488_(-1.5f, 8.50F, -1.75F, 3.0F, 1.5F, 3.5F,
                                new CubeDeformation(0.30F)),
                PartPose.m_171419_(0.0F, 10.5F, 0.0F));

        // Same three cubes as STANDARD's right foot, and this side is what the DAMAGED foot fields
        // in Dims follow.
        right_shin.m_171599_("right_foot", CubeListBuilder.m_171558_()
                        .m_171514_(55, 27).m_171481_(-1.75F, -0.5F, -1.5F, 3.5F, 2.0F, 3.5F)
                        .m_171514_(46, 34).m_171481_(-1.75F, 0, -4.0F, 3.5F, 1.5F, 2.5F)
                        .m_171514_(73, 16).m_171481_(-2.0f, 1.5F, -4.25F, 4.0F, 1.0F, 6.5F),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        PartDefinition left_leg = hips.m_171599_("left_leg", CubeListBuilder.m_171558_()
                        .m_171514_(15, 0) .m_171481_(-1.75f, -1.0F, -2.0F, 3.5F, 12.0F, 4.0F),
                PartPose.m_171419_(2.25F, 0.0F, 0.0F));

        PartDefinition left_shin = left_leg.m_171599_("left_shin", CubeListBuilder.m_171558_()
                        .m_171514_(43, 0).m_171481_(-1.5f, -0.50F, -1.75F, 3.0F, 10.5F, 3.5F)
                        .m_171514_(13, 34).m_171488_(-1.5f, 8.50F, -1.75F, 3.0F, 1.5F, 3.5F,
                                new CubeDeformation(0.30F)),
                PartPose.m_171419_(0.0F, 10.5F, 0.0F));

        // Unlike right_foot, this foot has two cubes and no separate sole: a block from Y -0.5 to
        // 2.5 and a toe from 1.0 to 2.5 reaching Z -3.5. Its bottom still lands 2.5 below the
        // pivot, at root Y 24, while its front stops half a unit short of the right foot's -4.0.
        left_shin.m_171599_("left_foot", CubeListBuilder.m_171558_()
                        .m_171514_(69, 27).m_171481_(-1.25f, -0.5F, -1.0F, 2.5F, 3.0F, 3.0F)
                        .m_171514_(26, 34).m_171481_(-1.5f, 1.0F, -3.5F, 3.0F, 1.5F, 3.5F),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        // Five cubes where STANDARD has six: of the two collar plates at Y -11, only the one from
        // X 0 to 2.5 is present.
        PartDefinition body = hips.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(50, 16).m_171481_(-3.75F, -4.5F, -2.0F, 7.5F, 5.0F, 4.0F)
                        .m_171514_(76, 0) .m_171481_(-4.5F, -11.0F, -2.25F, 9.0F, 7.0F, 4.5F)
                        .m_171514_(70, 34).m_171481_(0.75F, -8.5F, -2.65F, 2.5F, 3.0F, 0.5F)
                        .m_171514_(37, 27).m_171481_(-2.25F, -12.0F, -2.5F, 4.5F, 1.5F, 4.5F)
                        .m_171514_(84, 34).m_171481_(0, -11.0F, -2.6F, 2.5F, 1.5F, 0.5F),
                PartPose.m_171419_(0.0F, -3.0F, 0.0F));

        // Pose (1.75, 0.5, 1.75) with cube X -2 to 1, Y -0.5 to 3.5 and Z -0.25 to 0.25 puts the
        // flap at body X -0.25 to 2.75 and Z 1.5 to 2.0, flush with the lower torso's back face at
        // 2.0. It spans Y 0 to 4, reaching 3.5 below the torso's bottom at 0.5, and as its own
        // part it has its own pivot.
        body.m_171599_("hem_flap", CubeListBuilder.m_171558_()
                        .m_171514_(39, 34).m_171481_(-2.00F, -0.50F, -0.25F, 3.0F, 4.0F, 0.50F),
                PartPose.m_171419_(1.75F, 0.50F, 1.75F));

        PartDefinition neck = body.m_171599_("neck", CubeListBuilder.m_171558_()
                        .m_171514_(27, 27).m_171481_(-1.25F, -3.0F, -1.25F, 2.5F, 4.0F, 2.5F),
                PartPose.m_171419_(0.0F, -11.0F, -0.25F));

        // Head cubes keep STANDARD's sizes; the lower cube's texture pair moves to (94, 16).
        neck.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(0, 16).m_171481_(-3.0f, -6.5F, -3.75F, 6.0F, 4.5F, 6.5F)
                        .m_171514_(94, 16).m_171481_(-2.5f, -2.5F, -3.5F, 5.0F, 2.5F, 5.0F),
                PartPose.m_171419_(0.0F, -2.5F, 0.0F));

        // Sleeve cap 5 tall and grown by 0.4, as in STANDARD.
        PartDefinition right_arm = body.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(56, 0) .m_171481_(-1.25F, -1.0F, -1.25F, 2.5F, 11.5F, 2.5F)
                        .m_171514_(114, 16).m_171488_(-1.25F, -1.0F, -1.25F, 2.5F, 5.0F, 2.5F,
                                new CubeDeformation(0.4f)),
                PartPose.m_171419_(-5.75F, -9.5F, 0.0F));

        PartDefinition right_forearm = right_arm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(103, 0).m_171481_(-1.0f, -1.0F, -1.0F, 2.0F, 10.0F, 2.0F),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        PartDefinition right_hand = right_forearm.m_171599_("right_hand", CubeListBuilder.m_171558_()
                        .m_171514_(90, 27).m_171481_(-0.75F, -0.5F, -1.25F, 1.5F, 3.0F, 2.5F)
                        .m_171514_(76, 34).m_171481_(-0.5F, 0.5F, -2.0F, 1.0F, 1.5F, 1.0F),
                PartPose.m_171419_(0.0F, 9.0F, 0.0F));

        right_hand.m_171599_("right_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(106, 27).m_171481_(-0.5F, -0.5F, -1.25F, 1.0F, 3.0F, 2.5F),
                PartPose.m_171419_(0.0F, 2.5F, 0.0F));

        // The left sleeve cube is 3 tall against the right's 5, so the two arms are not mirror
        // images in this builder.
        PartDefinition left_arm = body.m_171599_("left_arm", CubeListBuilder.m_171558_()
                        .m_171514_(66, 0) .m_171481_(-1.25F, -1.0F, -1.25F, 2.5F, 11.5F, 2.5F)
                        .m_171514_(80, 27).m_171488_(-1.25F, -1.0F, -1.25F, 2.5F, 3.0F, 2.5F,
                                new CubeDeformation(0.4f)),
                PartPose.m_171419_(5.75F, -9.5F, 0.0F));

        PartDefinition left_forearm = left_arm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(111, 0).m_171481_(-1.0f, -1.0F, -1.0F, 2.0F, 10.0F, 2.0F),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        PartDefinition left_hand = left_forearm.m_171599_("left_hand", CubeListBuilder.m_171558_()
                        .m_171514_(98, 27).m_171481_(-0.75F, -0.5F, -1.25F, 1.5F, 3.0F, 2.5F)
                        .m_171514_(80, 34).m_171481_(-0.5F, 0.5F, -2.0F, 1.0F, 1.5F, 1.0F),
                PartPose.m_171419_(0.0F, 9.0F, 0.0F));

        left_hand.m_171599_("left_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(113, 27).m_171481_(-0.5F, -0.5F, -1.25F, 1.0F, 3.0F, 2.5F),
                PartPose.m_171419_(0.0F, 2.5F, 0.0F));

        // The layer is built at the same 128 size as STANDARD, so the two can share one texture
        // layout only where their pairs agree.
        return LayerDefinition.m_171565_(mesh, TEXTURE_SIZE, TEXTURE_SIZE);
    }

    // ---- janitor ---------------------------------------------------------------------
    private static LayerDefinition createJanitor() {
        // STANDARD's poses, except that the arms sit out at X ±6.25. The legs, shins, arms and
        // forearms are each half a unit thicker, and the right hand carries two extra cubes.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // Hips cubes and pose are STANDARD's; only the texture pairs move.
        PartDefinition hips = root.m_171599_("hips", CubeListBuilder.m_171558_()
                        .m_171514_(64, 27).m_171481_(-4.0f, -3.0F, -2.25F, 8.0F, 5.5F, 4.5F)
                        .m_171514_(76, 40).m_171481_(-4.25F, -3.25F, -2.50F, 8.5F, 1.5F, 5.0F)
                        .m_171514_(54, 57).m_171481_(-3.25F, -1.5F, 2.15F, 2.5F, 3.0F, 0.5F)
                        .m_171514_(60, 57).m_171481_(0.75F, -1.5F, 2.15F, 2.5F, 3.0F, 0.5F),
                PartPose.m_171419_(0.0F, 1.0F, 0.0F));

        // The thigh spans hips X -4.25 to -0.25, a quarter unit past the 8-wide hips block,
        // because it grew to 4 wide while the pose X stayed at -2.25.
        PartDefinition right_leg = hips.m_171599_("right_leg", CubeListBuilder.m_171558_()
                        .m_171514_(4, 0) .m_171481_(-2.0f, -1.0F, -2.25F, 4.0F, 12.0F, 4.5F),
                PartPose.m_171419_(-2.25F, 0.0F, 0.0F));
        // The shin is 3.5 wide and 4 deep (shinDepth 4) and keeps STANDARD's lengths, so the foot
        // still pivots at 10.
        PartDefinition right_shin = right_leg.m_171599_("right_shin", CubeListBuilder.m_171558_()
                        .m_171514_(38, 0).m_171481_(-1.75f, -0.50F, -2.0F, 3.5F, 10.5F, 4.0F)
                        .m_171514_(28, 50).m_171488_(-1.75f, 8.50F, -2.0F, 3.5F, 1.5F, 4.0F,
                                new CubeDeformation(0.30F)),
                PartPose.m_171419_(0.0F, 10.5F, 0.0F));
        // The foot is 4 wide, and the toe reaches Z -4.5, the source of JANITOR's footFront 4.5.
        right_shin.m_171599_("right_foot", CubeListBuilder.m_171558_()
                        .m_171514_(43, 50).m_171481_(-2.00f, -0.5F, -1.5F, 4.0F, 2.0F, 3.5F)
                        .m_171514_(0, 57).m_171481_(-2.0f, 0, -4.5F, 4.0F, 1.5F, 3.0F)
                        .m_171514_(10, 40).m_171481_(-2.25F, 1.5F, -4.75F, 4.5F, 1.0F, 7.0F),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        PartDefinition left_leg = hips.m_171599_("left_leg", CubeListBuilder.m_171558_()
                        .m_171514_(21, 0).m_171481_(-2.0f, -1.0F, -2.25F, 4.0F, 12.0F, 4.5F),
                PartPose.m_171419_(2.25F, 0.0F, 0.0F));
        PartDefinition left_shin = left_leg.m_171599_("left_shin", CubeListBuilder.m_171558_()
                        .m_171514_(53, 0).m_171481_(-1.75f, -0.50F, -2.0F, 3.5F, 10.5F, 4.0F)
                        .m_171514_(58, 50).m_171488_(-1.75f, 8.50F, -2.0F, 3.5F, 1.5F, 4.0F,
                                new CubeDeformation(0.30F)),
                PartPose.m_171419_(0.0F, 10.5F, 0.0F));
        left_shin.m_171599_("left_foot", CubeListBuilder.m_171558_()
                        .m_171514_(73, 50).m_171481_(-2.00f, -0.5F, -1.5F, 4.0F, 2.0F, 3.5F)
                        .m_171514_(14, 57).m_171481_(-2.0f, 0, -4.5F, 4.0F, 1.5F, 3.0F)
                        .m_171514_(33, 40).m_171481_(-2.25F, 1.5F, -4.75F, 4.5F, 1.0F, 7.0F),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        // The last of the seven cubes is 1 wide, at X 3.5 to 4.5 and Y -1 to 2. It straddles the
        // lower torso's edge at X 4.0 and reaches 1.5 below its bottom at 0.5.
        PartDefinition body = hips.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(89, 27).m_171481_(-4.0f, -4.5F, -2.25F, 8.0F, 5.0F, 4.5F)
                        .m_171514_(10, 27).m_171481_(-4.75F, -11.0F, -2.50F, 9.5F, 7.0F, 5.0F)
                        .m_171514_(66, 57).m_171481_(1.0F, -8.5F, -2.90F, 2.5F, 3.0F, 0.5F)
                        .m_171514_(10, 50).m_171481_(-2.25F, -12.0F, -2.5F, 4.5F, 1.5F, 4.5F)
                        .m_171514_(80, 57).m_171481_(-2.50F, -11.0F, -2.85F, 2.5F, 1.5F, 0.5F)
                        .m_171514_(86, 57).m_171481_(0.0F, -11.0F, -2.85F, 2.5F, 1.5F, 0.5F)
                        .m_171514_(28, 57).m_171481_(3.5F, -1.0F, -1.0F, 1.0F, 3.0F, 2.0F),
                PartPose.m_171419_(0.0F, -3.0F, 0.0F));

        // The neck pivots at the upper torso top, -11, 0.25 forward as in STANDARD.
        PartDefinition neck = body.m_171599_("neck", CubeListBuilder.m_171558_()
                        .m_171514_(0, 50).m_171481_(-1.25F, -3.0F, -1.25F, 2.5F, 4.0F, 2.5F),
                PartPose.m_171419_(0.0F, -11.0F, -0.25F));

        neck.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(39, 27).m_171481_(-3.0f, -6.5F, -3.75F, 6.0F, 4.5F, 6.5F)
                        .m_171514_(56, 40).m_171481_(-2.5f, -2.5F, -3.5F, 5.0F, 2.5F, 5.0F),
                PartPose.m_171419_(0.0F, -2.5F, 0.0F));

        // The arm spans body X -7.75 to -4.75 and meets the 9.5-wide upper torso's edge. Its grown
        // copy covers the full arm.
        PartDefinition right_arm = body.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(68, 0) .m_171481_(-1.5f, -1.0F, -1.5F, 3.0F, 11.5F, 3.0F)
                        .m_171514_(80, 0) .m_171488_(-1.5f, -1.0F, -1.5F, 3.0F, 11.5F, 3.0F,
                                new CubeDeformation(0.4f)),
                PartPose.m_171419_(-6.25F, -9.5F, 0.0F));

        // The forearm is layered as in FEMALE, but the 0.45 layer covers 7 units and the 0.70 band
        // sits at 5 to 6.5.
        PartDefinition right_forearm = right_arm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(116, 0) .m_171481_(-1.25f, -1.0F, -1.25F, 2.5F, 10.0F, 2.5F)
                        .m_171514_(114, 27).m_171488_(-1.25f, -1.0F, -1.25F, 2.5F, 7.0F, 2.5F,
                                new CubeDeformation(0.45f))
                        .m_171514_(34, 57).m_171488_(-1.25f, 5.0F, -1.25F, 2.5F, 1.5F, 2.5F,
                                new CubeDeformation(0.70f)),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        // Besides the palm and small forward cube, right_hand carries a 1-square cube 26 long,
        // from Y -14 to 12 and Z -2.5 to -1.5, flush with the palm front. A 6 by 3.5 by 3 block
        // from Y 12 to 15.5 is centred on that cube's lower end. As cubes of right_hand, both move
        // with the hand and its parents.
        PartDefinition right_hand = right_forearm.m_171599_("right_hand", CubeListBuilder.m_171558_()
                        .m_171514_(88, 50).m_171481_(-0.75f, -0.5F, -1.5F, 1.5F, 3.0F, 3.0F)
                        .m_171514_(72, 57).m_171481_(-0.5f, 0.5F, -2.25F, 1.0F, 1.5F, 1.0F)
                        .m_171514_(0, 0)  .m_171481_(-0.5f, -14.0F, -2.5F, 1.0F, 26.0F, 1.0F)
                        .m_171514_(103, 40).m_171481_(-3.0f, 12.0F, -3.5F, 6.0F, 3.5F, 3.0F),
                PartPose.m_171419_(0.0F, 9.0F, 0.0F));

        // Fingers 3.0 deep, matching this variant's palm depth.
        right_hand.m_171599_("right_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(106, 50).m_171481_(-0.5f, -0.5F, -1.5F, 1.0F, 3.0F, 3.0F),
                PartPose.m_171419_(0.0F, 2.5F, 0.0F));

        PartDefinition left_arm = body.m_171599_("left_arm", CubeListBuilder.m_171558_()
                        .m_171514_(92, 0) .m_171481_(-1.5f, -1.0F, -1.5F, 3.0F, 11.5F, 3.0F)
                        .m_171514_(104, 0).m_171488_(-1.5f, -1.0F, -1.5F, 3.0F, 11.5F, 3.0F,
                                new CubeDeformation(0.4f)),
                PartPose.m_171419_(6.25F, -9.5F, 0.0F));

        PartDefinition left_forearm = left_arm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(0, 27).m_171481_(-1.25f, -1.0F, -1.25F, 2.5F, 10.0F, 2.5F)
                        .m_171514_(0, 40).m_171488_(-1.25f, -1.0F, -1.25F, 2.5F, 7.0F, 2.5F,
                                new CubeDeformation(0.45f))
                        .m_171514_(44, 57).m_171488_(-1.25f, 5.0F, -1.25F, 2.5F, 1.5F, 2.5F,
                                new CubeDeformation(0.70f)),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        // left_hand has only the palm and the forward cube, so the two hands differ in cube count.
        PartDefinition left_hand = left_forearm.m_171599_("left_hand", CubeListBuilder.m_171558_()
                        .m_171514_(97, 50).m_171481_(-0.75f, -0.5F, -1.5F, 1.5F, 3.0F, 3.0F)
                        .m_171514_(76, 57).m_171481_(-0.5f, 0.5F, -2.25F, 1.0F, 1.5F, 1.0F),
                PartPose.m_171419_(0.0F, 9.0F, 0.0F));

        left_hand.m_171599_("left_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(114, 50).m_171481_(-0.5f, -0.5F, -1.5F, 1.0F, 3.0F, 3.0F),
                PartPose.m_171419_(0.0F, 2.5F, 0.0F));

        return LayerDefinition.m_171565_(mesh, TEXTURE_SIZE, TEXTURE_SIZE);
    }

    // ---- guard -------------------------------------------------------------------

    private static LayerDefinition createGuard() {
        // The hips sit at Y 0. Extra cubes go on body, head and both hands, each hand getting
        // different ones.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // A zero pose, as in HEAVY. The block is 9 wide, with back plates 0.1 inside its back face
        // at 2.5.
        PartDefinition hips = root.m_171599_("hips", CubeListBuilder.m_171558_()
                        .m_171514_(90, 17).m_171481_(-4.5F, -3.0F, -2.5F, 9.0F, 5.5F, 5.0F)
                        .m_171514_(34, 42).m_171481_(-4.75F, -3.25F, -2.75F, 9.5F, 1.5F, 5.5F)
                        .m_171514_(18, 56).m_171481_(-3.5F, -1.5F, 2.4F, 2.5F, 3.0F, 0.5F)
                        .m_171514_(24, 56).m_171481_(1.0F, -1.5F, 2.4F, 2.5F, 3.0F, 0.5F),
                PartPose.m_171419_(0.0F, 0.0F, 0.0F));

        // The thigh, 4.5 square at X ±2.5, spans hips X -4.75 to -0.25, reaching the edge of the
        // 9.5-wide ring.
        PartDefinition right_leg = hips.m_171599_("right_leg", CubeListBuilder.m_171558_()
                        .m_171514_(31, 0).m_171481_(-2.25F, -1.0F, -2.25F, 4.5F, 12.5F, 4.5F),
                PartPose.m_171419_(-2.5F, 0.0F, 0.0F));

        // The shin pivots at 11 (thigh). The shin cube ends at 10.5, where the foot pivots, which
        // is shin in Dims.
        PartDefinition right_shin = right_leg.m_171599_("right_shin", CubeListBuilder.m_171558_()
                        .m_171514_(67, 0).m_171481_(-1.75f, -0.50F, -2.0F, 3.5F, 11.0F, 4.0F)
                        .m_171514_(100, 42).m_171488_(-1.75f, 9.0F, -2.0F, 3.5F, 1.5F, 4.0F,
                                new CubeDeformation(0.30F)),
                PartPose.m_171419_(0.0F, 11.0F, 0.0F));

        // The toe front at Z -5.0 gives footFront 5. The sole is 7.5 deep, from -5.25 to 2.25.
        right_shin.m_171599_("right_foot", CubeListBuilder.m_171558_()
                        .m_171514_(0, 50).m_171481_(-2.00f, -0.5F, -1.5F, 4.0F, 2.0F, 3.5F)
                        .m_171514_(83, 50).m_171481_(-2.00f, 0, -5.0F, 4.0F, 1.5F, 3.5F)
                        .m_171514_(52, 31).m_171481_(-2.25F, 1.5F, -5.25F, 4.5F, 1.0F, 7.5F),
                PartPose.m_171419_(0.0F, 10.5F, 0.0F));

        PartDefinition left_leg = hips.m_171599_("left_leg", CubeListBuilder.m_171558_()
                        .m_171514_(49, 0).m_171481_(-2.25F, -1.0F, -2.25F, 4.5F, 12.5F, 4.5F),
                PartPose.m_171419_(2.5F, 0.0F, 0.0F));

        PartDefinition left_shin = left_leg.m_171599_("left_shin", CubeListBuilder.m_171558_()
                        .m_171514_(82, 0).m_171481_(-1.75f, -0.50F, -2.0F, 3.5F, 11.0F, 4.0F)
                        .m_171514_(15, 50).m_171488_(-1.75f, 9.0F, -2.0F, 3.5F, 1.5F, 4.0F,
                                new CubeDeformation(0.30F)),
                PartPose.m_171419_(0.0F, 11.0F, 0.0F));

        left_shin.m_171599_("left_foot", CubeListBuilder.m_171558_()
                        .m_171514_(30, 50).m_171481_(-2.00f, -0.5F, -1.5F, 4.0F, 2.0F, 3.5F)
                        .m_171514_(98, 50).m_171481_(-2.00f, 0, -5.0F, 4.0F, 1.5F, 3.5F)
                        .m_171514_(76, 31).m_171481_(-2.25F, 1.5F, -5.25F, 4.5F, 1.0F, 7.5F),
                PartPose.m_171419_(0.0F, 10.5F, 0.0F));

        // The cube grown by 0.45 starts as a 10 by 11 by 5.5 box at X -5 to 5 and Y -11 to 0,
        // running the height of both torso cubes in one piece. The last cube, at X 2 to 4.5,
        // stands out to Z -4.25, 1.5 ahead of the upper torso face at -2.75.
        PartDefinition body = hips.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(25, 31).m_171481_(-4.25F, -4.5F, -2.5F, 8.5F, 5.0F, 5.0F)
                        .m_171514_(4, 17) .m_171481_(-5.5F, -11.5F, -2.75F, 11.0F, 7.5F, 5.5F)
                        .m_171514_(64, 42).m_171481_(-2.75F, -12.5F, -3.0F, 5.5F, 1.5F, 5.5F)
                        .m_171514_(44, 56).m_171481_(-2.5f, -11.5F, -3.1F, 2.5F, 1.5F, 0.5F)
                        .m_171514_(50, 56).m_171481_(0, -11.5F, -3.1F, 2.5F, 1.5F, 0.5F)
                        .m_171514_(0, 0)  .m_171488_(-5.0F, -11.0F, -2.75F, 10.0F, 11.0F, 5.5F,
                                new CubeDeformation(0.45f))
                        .m_171514_(113, 50).m_171481_(2.0F, -10.5F, -4.25F, 2.5F, 3.5F, 1.5F),
                PartPose.m_171419_(0.0F, -3.0F, 0.0F));

        // The neck pivots at the torso top, -11.5. Its cube is 3.5 square, thicker than STANDARD's
        // 2.5.
        PartDefinition neck = body.m_171599_("neck", CubeListBuilder.m_171558_()
                        .m_171514_(20, 42).m_171481_(-1.75F, -3.0F, -1.75F, 3.5F, 4.0F, 3.5F),
                PartPose.m_171419_(0.0F, -11.5F, -0.25F));

        // Two cubes beyond STANDARD's head: a 7 by 3 by 7.5 cube from Y -8 to -5, rising above the
        // -6.5 top that Dims height counts, and a 0.5-thin plate reaching forward to Z -6.75, 3
        // units ahead of the head front at -3.75.
        neck.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(0, 31).m_171481_(-3.0f, -6.5F, -3.75F, 6.0F, 4.5F, 6.5F)
                        .m_171514_(0, 42).m_171481_(-2.5f, -2.5F, -3.5F, 5.0F, 2.5F, 5.0F)
                        .m_171514_(61, 17).m_171481_(-3.5f, -8.0F, -4.25F, 7.0F, 3.0F, 7.5F)
                        .m_171514_(0, 56).m_171481_(-3.0f, -5.5F, -6.75F, 6.0F, 0.5F, 3.0F),
                PartPose.m_171419_(0.0F, -2.5F, 0.0F));

        // The arm spans body X -9 to -5.5 and meets the 11-wide upper torso. Its grown copy covers
        // the top 5.5.
        PartDefinition right_arm = body.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(97, 0) .m_171481_(-1.75F, -1.0F, -1.75F, 3.5F, 11.5F, 3.5F)
                        .m_171514_(100, 31).m_171488_(-1.75F, -1.0F, -1.75F, 3.5F, 5.5F, 3.5F,
                                new CubeDeformation(0.4f)),
                PartPose.m_171419_(-7.25F, -10.0F, 0.0F));

        PartDefinition right_forearm = right_arm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(37, 17).m_171481_(-1.5f, -1.0F, -1.5F, 3.0F, 10.0F, 3.0F),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        // Besides the palm and forward cube, right_hand has a 1-square cube 13 long, from Y -2 to
        // 11 at Z -2.5 to -1.5. A 1 by 1 by 2 cube at Y 2 to 3 reaches forward to Z -4.5 from that
        // cube's front face.
        PartDefinition right_hand = right_forearm.m_171599_("right_hand", CubeListBuilder.m_171558_()
                        .m_171514_(45, 50).m_171481_(-1.00f, -0.5F, -1.5F, 2.0F, 3.0F, 3.0F)
                        .m_171514_(36, 56).m_171481_(-0.75f, 0.5F, -2.25F, 1.0F, 1.5F, 1.0F)
                        .m_171514_(0, 17) .m_171481_(-0.50f, -2.0F, -2.5F, 1.0F, 13.0F, 1.0F)
                        .m_171514_(30, 56).m_171481_(-0.5f, 2.0F, -4.5F, 1.0F, 1.0F, 2.0F),
                PartPose.m_171419_(0.0F, 9.0F, 0.0F));

        right_hand.m_171599_("right_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(65, 50).m_171481_(-0.75f, -0.5F, -1.5F, 1.5F, 3.0F, 3.0F),
                PartPose.m_171419_(0.0F, 2.5F, 0.0F));

        PartDefinition left_arm = body.m_171599_("left_arm", CubeListBuilder.m_171558_()
                        .m_171514_(111, 0).m_171481_(-1.75F, -1.0F, -1.75F, 3.5F, 11.5F, 3.5F)
                        .m_171514_(114, 31).m_171488_(-1.75F, -1.0F, -1.75F, 3.5F, 5.5F, 3.5F,
                                new CubeDeformation(0.4f)),
                PartPose.m_171419_(7.25F, -10.0F, 0.0F));

        PartDefinition left_forearm = left_arm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(49, 17).m_171481_(-1.5f, -1.0F, -1.5F, 3.0F, 10.0F, 3.0F),
                PartPose.m_171419_(0.0F, 10.0F, 0.0F));

        // left_hand adds a 2 by 2 by 5 cube at Y 1 to 3, running from Z -6.5 to -1.5, flush with
        // the palm's front. The small forward cube here sits at X -0.25 to 0.75, while the right
        // one is at -0.75 to 0.25.
        PartDefinition left_hand = left_forearm.m_171599_("left_hand", CubeListBuilder.m_171558_()
                        .m_171514_(55, 50).m_171481_(-1.00f, -0.5F, -1.5F, 2.0F, 3.0F, 3.0F)
                        .m_171514_(40, 56).m_171481_(-0.25f, 0.5F, -2.25F, 1.0F, 1.5F, 1.0F)
                        .m_171514_(86, 42).m_171481_(-1.0f, 1.0F, -6.5F, 2.0F, 2.0F, 5.0F),
                PartPose.m_171419_(0.0F, 9.0F, 0.0F));

        left_hand.m_171599_("left_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(74, 50).m_171481_(-0.75f, -0.5F, -1.5F, 1.5F, 3.0F, 3.0F),
                PartPose.m_171419_(0.0F, 2.5F, 0.0F));

        // Same 128 layer size as every other builder.
        return LayerDefinition.m_171565_(mesh, TEXTURE_SIZE, TEXTURE_SIZE);
    }

    // ---- manager -------------------------------------------------------------------

    private static LayerDefinition createManager() {
        // A tall build like TALL_THIN but broader: the hips lift to Y -5, with 15-long thighs and
        // 14-long arms. Body gets extra front cubes, and left_hand a large flat cube.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // The hips cubes have GUARD's shapes, and pose Y -5 is MANAGER's hipY.
        PartDefinition hips = root.m_171599_("hips", CubeListBuilder.m_171558_()
                        .m_171514_(32, 35).m_171481_(-4.5F, -3.0F, -2.5F, 9.0F, 5.5F, 5.0F)
                        .m_171514_(57, 46).m_171481_(-4.75F, -3.25F, -2.75F, 9.5F, 1.5F, 5.5F)
                        .m_171514_(10, 62).m_171481_(-3.5F, -1.5F, 2.4F, 2.5F, 3.0F, 0.5F)
                        .m_171514_(16, 62).m_171481_(1.0F, -1.5F, 2.4F, 2.5F, 3.0F, 0.5F),
                PartPose.m_171419_(0.0F, -5.0F, 0.0F));

        // The thigh is 15 long, from -1 to 14, with the shin pivoting at 13.5 inside it.
        PartDefinition right_leg = hips.m_171599_("right_leg", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171481_(-2.00f, -1.0F, -2.25F, 4.0F, 15.0F, 4.5F),
                PartPose.m_171419_(-2.5F, 0.0F, 0.0F));

        // The shin cube runs from -0.5 to 13, ending at the foot pivot 13, and the cuff fills 11.5
        // to 13.
        PartDefinition right_shin = right_leg.m_171599_("right_shin", CubeListBuilder.m_171558_()
                        .m_171514_(52, 0).m_171481_(-1.75f, -0.50F, -1.75F, 3.5F, 13.5F, 3.5F)
                        .m_171514_(58, 55).m_171488_(-1.75f, 11.50F, -1.75F, 3.5F, 1.5F, 3.5F,
                                new CubeDeformation(0.30F)),
                PartPose.m_171419_(0.0F, 13.5F, 0.0F));

        // The toe front at Z -5.0 gives footFront 5, and the sole's bottom at 2.5 gives ankle 2.5.
        right_shin.m_171599_("right_foot", CubeListBuilder.m_171558_()
                        .m_171514_(30, 55).m_171481_(-1.75f, -0.5F, -1.5F, 3.5F, 2.0F, 3.5F)
                        .m_171514_(72, 55).m_171481_(-1.75f, 0, -5.0F, 3.5F, 1.5F, 3.5F)
                        .m_171514_(92, 35).m_171481_(-2.00f, 1.5F, -5.25F, 4.0F, 1.0F, 7.5F),
                PartPose.m_171419_(0.0F, 13.0F, 0.0F));

        PartDefinition left_leg = hips.m_171599_("left_leg", CubeListBuilder.m_171558_()
                        .m_171514_(17, 0) .m_171481_(-2.00f, -1.0F, -2.25F, 4.0F, 15.0F, 4.5F),
                PartPose.m_171419_(2.5F, 0.0F, 0.0F));

        PartDefinition left_shin = left_leg.m_171599_("left_shin", CubeListBuilder.m_171558_()
                        .m_171514_(66, 0).m_171481_(-1.75f, -0.50F, -1.75F, 3.5F, 13.5F, 3.5F)
                        .m_171514_(86, 55).m_171488_(-1.75f, 11.50F, -1.75F, 3.5F, 1.5F, 3.5F,
                                new CubeDeformation(0.30F)),
                PartPose.m_171419_(0.0F, 13.5F, 0.0F));

        left_shin.m_171599_("left_foot", CubeListBuilder.m_171558_()
                        .m_171514_(44, 55).m_171481_(-1.75f, -0.5F, -1.5F, 3.5F, 2.0F, 3.5F)
                        .m_171514_(100, 55).m_171481_(-1.75f, 0, -5.0F, 3.5F, 1.5F, 3.5F)
                        .m_171514_(0, 46) .m_171481_(-2.00f, 1.5F, -5.25F, 4.0F, 1.0F, 7.5F),
                PartPose.m_171419_(0.0F, 13.0F, 0.0F));

        // Beyond torso, collar and plates, a 10 by 5 by 6 block from Y -2.5 to 2.5 straddles the
        // lower torso's bottom at 0.5. Two 6-tall strips at Z -3.35 flank X 0, and a 9.5-tall
        // strip at Z -3.65 runs down the centre, 0.3 further forward.
        PartDefinition body = hips.m_171599_("body", CubeListBuilder.m_171558_()
                        .m_171514_(60, 35).m_171481_(-4.25F, -5.5F, -2.5F, 8.5F, 6.0F, 5.0F)
                        .m_171514_(20, 20).m_171481_(-5.5F, -13.5F, -2.75F, 11.0F, 8.5F, 5.5F)
                        .m_171514_(87, 46).m_171481_(-2.5f, -14.5F, -2.75F, 5.0F, 1.5F, 5.0F)
                        .m_171514_(30, 62).m_171481_(-2.5f, -13.5F, -3.1F, 2.5F, 1.5F, 0.5F)
                        .m_171514_(36, 62).m_171481_(0, -13.5F, -3.1F, 2.5F, 1.5F, 0.5F)
                        .m_171514_(0, 35) .m_171481_(-5.0F, -2.5F, -3.00F, 10.0F, 5.0F, 6.0F)
                        .m_171514_(18, 55).m_171481_(-3.5f, -13.0F, -3.35F, 2.5F, 6.0F, 0.5F)
                        .m_171514_(24, 55).m_171481_(1.0F, -13.0F, -3.35F, 2.5F, 6.0F, 0.5F)
                        .m_171514_(87, 35).m_171481_(-1.0f, -13.0F, -3.65F, 2.0F, 9.5F, 0.5F),
                PartPose.m_171419_(0.0F, -3.0F, 0.0F));

        // The neck is 5 tall, from -4 to 1. The head pivots 3.5 up, half a unit inside its top.
        PartDefinition neck = body.m_171599_("neck", CubeListBuilder.m_171558_()
                        .m_171514_(45, 46).m_171481_(-1.50f, -4.0F, -1.50F, 3.0F, 5.0F, 3.0F),
                PartPose.m_171419_(0.0F, -13.5F, -0.25F));

        // Head top in root space: -5 - 3 - 13.5 - 3.5 - 7 = -32, which is 56 above the soles, the
        // height in Dims.
        neck.m_171599_("head", CubeListBuilder.m_171558_()
                        .m_171514_(53, 20).m_171481_(-3.25F, -7.0F, -4.0F, 6.5F, 4.5F, 7.0F)
                        .m_171514_(23, 46).m_171481_(-2.75f, -3.0F, -3.75F, 5.5F, 3.0F, 5.5F),
                PartPose.m_171419_(0.0F, -3.5F, 0.0F));

        // The arm spans body X -8.5 to -5.5 and meets the 11-wide upper torso. Pose Y -12.5 is one
        // unit below the torso top at -13.5.
        PartDefinition right_arm = body.m_171599_("right_arm", CubeListBuilder.m_171558_()
                        .m_171514_(80, 0) .m_171481_(-1.5f, -1.0F, -1.5F, 3.0F, 14.0F, 3.0F)
                        .m_171514_(92, 0) .m_171488_(-1.5f, -1.0F, -1.5F, 3.0F, 14.0F, 3.0F,
                                new CubeDeformation(0.40f)),
                PartPose.m_171419_(-7.0F, -12.5F, 0.0F));

        // Pose 12.5 is upperArm. The forearm cube ends at 11, the hand pose. The 0.45 layer covers
        // 9 units and the 0.70 band sits at 7 to 8.5.
        PartDefinition right_forearm = right_arm.m_171599_("right_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(0, 20).m_171481_(-1.25f, -1.0F, -1.25F, 2.5F, 12.0F, 2.5F)
                        .m_171514_(80, 20).m_171488_(-1.25f, -1.0F, -1.25F, 2.5F, 9.0F, 2.5F,
                                new CubeDeformation(0.45f))
                        .m_171514_(114, 55).m_171488_(-1.25f, 7.0F, -1.25F, 2.5F, 1.5F, 2.5F,
                                new CubeDeformation(0.70f)),
                PartPose.m_171419_(0.0F, 12.5F, 0.0F));

        // The hand pose 11 is forearm in Dims. The fingers below pivot at 3 and reach 3 further,
        // giving hand 6.
        PartDefinition right_hand = right_forearm.m_171599_("right_hand", CubeListBuilder.m_171558_()
                        .m_171514_(107, 46).m_171481_(-1.00f, -0.5F, -1.5F, 2.0F, 3.5F, 3.0F)
                        .m_171514_(22, 62).m_171481_(-0.75f, 0.5F, -2.25F, 1.0F, 2.0F, 1.0F),
                PartPose.m_171419_(0.0F, 11.0F, 0.0F));

        right_hand.m_171599_("right_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(0, 55).m_171481_(-0.75f, -0.5F, -1.5F, 1.5F, 3.5F, 3.0F),
                PartPose.m_171419_(0.0F, 3.0F, 0.0F));

        PartDefinition left_arm = body.m_171599_("left_arm", CubeListBuilder.m_171558_()
                        .m_171514_(104, 0).m_171481_(-1.5f, -1.0F, -1.5F, 3.0F, 14.0F, 3.0F)
                        .m_171514_(116, 0).m_171488_(-1.5f, -1.0F, -1.5F, 3.0F, 14.0F, 3.0F,
                                new CubeDeformation(0.40f)),
                PartPose.m_171419_(7.0F, -12.5F, 0.0F));

        PartDefinition left_forearm = left_arm.m_171599_("left_forearm", CubeListBuilder.m_171558_()
                        .m_171514_(10, 20).m_171481_(-1.25f, -1.0F, -1.25F, 2.5F, 12.0F, 2.5F)
                        .m_171514_(90, 20).m_171488_(-1.25f, -1.0F, -1.25F, 2.5F, 9.0F, 2.5F,
                                new CubeDeformation(0.45f))
                        .m_171514_(0, 62) .m_171488_(-1.25f, 7.0F, -1.25F, 2.5F, 1.5F, 2.5F,
                                new CubeDeformation(0.70f)),
                PartPose.m_171419_(0.0F, 12.5F, 0.0F));

        // Adds a 1 by 10 by 8 cube at X 0.75 to 1.75, Y 0 to 10 and Z -4 to 4. It overlaps the
        // palm's edge at X 1.0 by a quarter unit, and right_hand has nothing like it.
        PartDefinition left_hand = left_forearm.m_171599_("left_hand", CubeListBuilder.m_171558_()
                        .m_171514_(117, 46).m_171481_(-1.00f, -0.5F, -1.5F, 2.0F, 3.5F, 3.0F)
                        .m_171514_(26, 62).m_171481_(-0.25f, 0.5F, -2.25F, 1.0F, 2.0F, 1.0F)
                        .m_171514_(34, 0) .m_171481_(0.75f, 0, -4.0F, 1.0F, 10.0F, 8.0F),
                PartPose.m_171419_(0.0F, 11.0F, 0.0F));

        left_hand.m_171599_("left_fingers", CubeListBuilder.m_171558_()
                        .m_171514_(9, 55).m_171481_(-0.75f, -0.5F, -1.5F, 1.5F, 3.5F, 3.0F),
                PartPose.m_171419_(0.0F, 3.0F, 0.0F));

        // The layer is built at the shared 128 size, like the nine other builders.
        return LayerDefinition.m_171565_(mesh, TEXTURE_SIZE, TEXTURE_SIZE);
    }
}
