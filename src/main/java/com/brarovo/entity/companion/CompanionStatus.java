package com.brarovo.entity.companion;

import java.util.Locale;

/**
 * What a companion is doing, as told to the player. Statuses flagged as a problem mark faults.
 */
public enum CompanionStatus {
    IDLE(false),
    FOLLOWING(false),
    GUARDING(false),
    /**
     * Told to stay, as opposed to standing watch like {@link #GUARDING}.
     */
    STAYING(false),
    WORKING(false),
    COLLECTING(false),
    RETURNING_TO_STORAGE(false),
    FIGHTING(false),
    RETREATING(false),
    RECOVERING(false),
    INVENTORY_FULL(true),
    NO_STORAGE(true),
    /**
     * Storage is set but cannot be reached; distinct from {@link #NO_STORAGE}.
     */
    STORAGE_UNREACHABLE(true),
    STORAGE_FULL(true),
    STORAGE_MISSING(true),
    ROUTE_BLOCKED(true),
    INJURED(true);

    private final boolean problem;

    CompanionStatus(boolean problem) {
        this.problem = problem;
    }

    public boolean problem() {
        return problem;
    }

    public static CompanionStatus byId(int id) {
        CompanionStatus[] v = values();
        // Ids are ordinal positions, so inserting or reordering constants changes what an existing
        // id means. Out-of-range ids such as -1 give IDLE.
        return id >= 0 && id < v.length ? v[id] : IDLE;
    }

    public String translationKey() {
        // Locale.ROOT keeps the key stable under any default locale, for example
        // "companion.infinite_ikea.status.storage_full".
        return "companion.infinite_ikea.status." + name().toLowerCase(Locale.ROOT);
    }
}
