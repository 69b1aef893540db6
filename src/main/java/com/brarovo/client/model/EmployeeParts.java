package com.brarovo.client.model;

import net.minecraft.client.model.geom.ModelPart;

/**
 * The employee model's body tree, as handles into its {@link ModelPart}
 * graph.
 */
public final class EmployeeParts {

    public final ModelPart root;
    public final ModelPart hips;
    public final ModelPart body;
    public final ModelPart neck;
    public final ModelPart head;

    public final Arm rightArm;
    public final Arm leftArm;
    public final Leg rightLeg;
    public final Leg leftLeg;

    /** Null when the baked model has no such part. */
    public final ModelPart apron;
    public final ModelPart hemFlap;

    /**
     * Every part but apron and hemFlap is required, and the nesting is fixed: head under neck
     * under body under hips, arms under body, legs under hips.
     */
    public EmployeeParts(ModelPart root) {
        this.root = root;
        hips = root.m_171324_("hips");
        body = hips.m_171324_("body");
        neck = body.m_171324_("neck");
        head = neck.m_171324_("head");
        rightArm = arm(body, "right");
        leftArm = arm(body, "left");
        rightLeg = leg(hips, "right");
        leftLeg = leg(hips, "left");
        // Looking up a missing child throws, and not every model bakes the
        // apron/flap - fetch them only if present rather than assuming.
        apron = hips.m_233562_("apron") ? hips.m_171324_("apron") : null;
        hemFlap = body.m_233562_("hem_flap") ? body.m_171324_("hem_flap") : null;
    }

    // Children are named by side: "<side>_arm", "<side>_forearm", and so on.
    private static Arm arm(ModelPart body, String side) {
        // For side "right" this reads right_arm, then right_forearm, right_hand and right_fingers,
        // each inside the one before.
        ModelPart shoulder = body.m_171324_(side + "_arm");
        ModelPart forearm = shoulder.m_171324_(side + "_forearm");
        ModelPart hand = forearm.m_171324_(side + "_hand");
        return new Arm(shoulder, forearm, hand, hand.m_171324_(side + "_fingers"));
    }

    /**
     * Legs hang from the hips, not the body: for "left", left_leg holds left_shin, which holds
     * left_foot.
     */
    private static Leg leg(ModelPart hips, String side) {
        ModelPart thigh = hips.m_171324_(side + "_leg");
        ModelPart shin = thigh.m_171324_(side + "_shin");
        return new Leg(thigh, shin, shin.m_171324_(side + "_foot"));
    }

    /** Returns every part under {@link #root} to its rest pose. */
    public void reset() {
        root.m_171331_().forEach(ModelPart::m_233569_);
    }

    /** Each chain is root-out: shoulder, forearm, hand, fingers. */
    public record Arm(ModelPart shoulder, ModelPart forearm, ModelPart hand, ModelPart fingers) {}

    public record Leg(ModelPart thigh, ModelPart shin, ModelPart foot) {}
}
