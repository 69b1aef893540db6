package com.brarovo.entity.companion;

/**
 * What a tamed companion is currently set to do.
 *
 * <p>Ordinals are persisted; do not reorder.
 */
public enum CompanionOrder {
    /** Stay close to the owner. */
    FOLLOW,
    /** Hold position at the post. */
    STAY,
    /** Do store work around the post. */
    WORK,
    /** Keep near the post, with a little more room than {@link #STAY}. */
    GUARD;

    /** Order cycle shown in the menu. */
    public static final CompanionOrder[] MENU = { FOLLOW, GUARD, WORK, STAY };

    /** The id {@link #GUARD} was saved under before save version 2. */
    private static final int LEGACY_GUARD = 1;

    /**
     * migrate relies on this to tell old saved ids from current ones.
     */
    public static final int SAVE_VERSION = 2;

    public static CompanionOrder byId(int id) {
        CompanionOrder[] v = values();
        // Out-of-range ids fall back to FOLLOW rather than null.
        return id >= 0 && id < v.length ? v[id] : FOLLOW;
    }

    /** Resolves a saved order, folding in any version's renumbering. */
    public static CompanionOrder migrate(int id, int version) {
        // Before version 2, id 1 meant GUARD. Now ordinal 1 is STAY, so (1, 1) gives GUARD and (1,
        // 2) gives STAY.
        if (version < SAVE_VERSION && id == LEGACY_GUARD) {
            return GUARD;
        }
        return byId(id);
    }

    /** Whether this order keeps the staff at a post rather than at hand. */
    public boolean stationary() {
        return this != FOLLOW;
    }

    /** How far the staff may be from its post before walking back. */
    public double postSlack(double workRadius) {
        return switch (this) {
            // FOLLOW is never stationary, so this value is never used as a post slack.
            case FOLLOW -> 0;
            case STAY -> 1.5;
            case GUARD -> 4;
            case WORK -> workRadius;
        };
    }

    public String translationKey() {
        return switch (this) {
            case FOLLOW -> "companion.infinite_ikea.order.follow";
            case STAY -> "companion.infinite_ikea.order.stay";
            case GUARD -> "companion.infinite_ikea.order.guard";
            case WORK -> "companion.infinite_ikea.order.work";
        };
    }
}
