package com.brarovo.entity.companion;

import java.util.Locale;

/**
 * What kinds of loose items a co-worker carries.
 */
public enum WorkFilter {
    /**
     * Each bit is taken from the ordinal, so reordering or inserting constants changes what
     * existing masks mean.
     */
    FOOD, MATERIALS, WEAPONS, LOOT;

    /** Every filter set. */
    public static final int ALL = (1 << values().length) - 1;

    /** Every filter on. */
    public static final int DEFAULT = ALL;

    public int bit() {
        return 1 << ordinal();
    }

    public boolean in(int mask) {
        return (mask & bit()) != 0;
    }

    /** Toggle one filter, returning the new bitmask. */
    public static int toggle(int mask, WorkFilter filter) {
        // For example, toggle(15, FOOD) = 14. Bits above ALL are dropped.
        return (mask ^ filter.bit()) & ALL;
    }

    /** Clamp a bitmask into the valid range. */
    public static int sanitize(int mask) {
        return mask & ALL;
    }

    /** The filter with this ordinal, or {@code null} if it is out of range. */
    public static WorkFilter byId(int id) {
        WorkFilter[] values = values();
        return id >= 0 && id < values.length ? values[id] : null;
    }

    public String translationKey() {
        return "companion.infinite_ikea.filter." + name().toLowerCase(Locale.ROOT);
    }
}
