package com.brarovo.world.layout;

/**
 * Tunable frequencies for the optional features of the store layout. The
 * values are clamped so a bad config cannot push any of them out of range.
 */
public record LayoutSettings(
        /** Chance used to place escape doors in back-of-house regions. */
        double exitChance,
        /** Chance of a settlement. */
        double settlementChance,
        /** Chance of a hidden room. */
        double hiddenRoomChance,
        /** Chance of a maintenance room. */
        double maintenanceChance) {

    public static final LayoutSettings DEFAULTS =
            new LayoutSettings(0.004, 0.012, 0.030, 0.040);

    /**
     * A bad config is clamped into range, never rejected. The exit chance keeps a floor above
     * zero, so escape doors cannot be turned off entirely.
     */
    public LayoutSettings {
        exitChance = clamp(exitChance, 0.0001, 0.05);
        settlementChance = clamp(settlementChance, 0.0, 0.25);
        hiddenRoomChance = clamp(hiddenRoomChance, 0.0, 0.25);
        maintenanceChance = clamp(maintenanceChance, 0.0, 0.30);
    }

    private static double clamp(double v, double lo, double hi) {
        // Math.min and Math.max pass NaN through, so NaN is mapped to the lower bound here.
        if (Double.isNaN(v)) return lo;
        return Math.max(lo, Math.min(hi, v));
    }
}
