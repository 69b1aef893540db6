package com.brarovo.entity.companion;

import com.brarovo.entity.EmployeeVariant;

/**
 * Who can be enlisted, and the result of trying. Pure rules.
 */
public final class Taming {

    private Taming() {}

    public enum Result {
        /** Enlisted. */
        SUCCESS,
        /** Already an employee. */
        ALREADY_TAMED,
        /** A damaged variant. */
        DAMAGED,
        /** Not an ordinary variant. */
        NOT_ELIGIBLE
    }

    /**
     * Which variants may be enlisted at all: ordinary ones that are not
     * damaged.
     */
    public static boolean eligible(EmployeeVariant variant) {
        // Null is never eligible. DAMAGED is excluded even if it reports itself ordinary.
        return variant != null && variant.ordinary() && variant != EmployeeVariant.DAMAGED;
    }

    /**
     * Decide the taming result. Damaged is reported before ineligibility, and
     * both before an existing owner.
     *
     * @param variant      the variant being tamed
     * @param alreadyTamed whether the target already has an owner
     */
    public static Result check(EmployeeVariant variant, boolean alreadyTamed) {
        // A damaged worker that is already tamed reports DAMAGED. A null variant reports
        // NOT_ELIGIBLE.
        if (variant == EmployeeVariant.DAMAGED) return Result.DAMAGED;
        if (!eligible(variant)) return Result.NOT_ELIGIBLE;
        if (alreadyTamed) return Result.ALREADY_TAMED;
        return Result.SUCCESS;
    }

    /** Only {@link Result#SUCCESS} consumes the contract item. */
    public static boolean consumesContract(Result result) {
        // Every other result leaves the contract item with the player.
        return result == Result.SUCCESS;
    }
}
