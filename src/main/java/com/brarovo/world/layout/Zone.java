package com.brarovo.world.layout;

import java.util.Locale;

/**
 * What a cell is used for. Circulation zones are kept clear of walls and
 * fixtures.
 */
public enum Zone {
    /** The main aisles. */
    MAIN_AISLE(true),
    /** A department's circulation. */
    AISLE(true),
    /** The walkway between shelves. */
    SHELF_AISLE(true),
    /** Open space at the end of a shelf bay. */
    BAY_END(true),
    /** Inside a showroom room. */
    ROOM(false),
    /** Open display floor. */
    DISPLAY(false),
    /**
     * HALL and LOBBY are not circulation, so walls and fixtures may be placed in them.
     */
    HALL(false),
    LOBBY(false),
    /**
     * As circulation, staff corridors are skipped by RegionPlan.wall() and free().
     */
    STAFF_CORRIDOR(true),
    /** Staff areas. */
    STAFF(false),
    /** A settlement. */
    SETTLEMENT(false),
    /** Closed-off space. */
    SEALED(false),
    /** An escape exit. */
    EXIT(false);

    /**
     * Zones are stored by ordinal in RegionPlan, and MAIN_AISLE, as ordinal 0, is what unfilled
     * cells read as. Reordering the constants changes both.
     */
    private final boolean circulation;

    Zone(boolean circulation) {
        this.circulation = circulation;
    }

    /** Whether this zone is circulation space that walls and fixtures must leave open. */
    public boolean circulation() {
        return circulation;
    }

    /** Locale key for this zone. */
    public String translationKey() {
        return "zone.infinite_ikea." + name().toLowerCase(Locale.ROOT);
    }
}
