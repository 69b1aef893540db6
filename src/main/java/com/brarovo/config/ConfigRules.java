package com.brarovo.config;

/**
 * The mod's configurable-gameplay maths as pure functions: the tunable knobs scale and clamp
 * game numbers here rather than at each call site.
 */
public final class ConfigRules {

    private ConfigRules() {
    }

    /**
     * The warning delay actually used: the configured {@code warningTicks} capped to half the
     * open phase, but never below 20 ticks.
     */
    public static int effectiveWarning(int openTicks, int warningTicks) {
        // With open 100 and warning 80, the cap is 50 and 50 is used. When open is under 40, the
        // 20 floor beats half the open phase.
        int cap = Math.max(20, openTicks / 2);
        return Math.max(20, Math.min(warningTicks, cap));
    }

    /** Pursuit range is never shorter than detection range. */
    public static int effectivePursuit(int detectionRange, int pursuitRange) {
        return Math.max(detectionRange, pursuitRange);
    }

    /**
     * Stock chance scaled by the abundance knob: 0 for NaN or non-positive abundance, capped at 1.
     */
    public static double stockChance(double abundance) {
        if (Double.isNaN(abundance) || abundance <= 0) {
            return 0.0;
        }
        // Abundance 1 gives 0.55. Abundance 2 would give 1.1, so it is capped to 1.
        return Math.min(1.0, 0.55 * abundance);
    }

    /** A difficulty knob can scale a positive cap, but never below 1 or without bound. */
    public static int scaledCap(int baseCap, double difficulty) {
        // A non-positive base gives 0, ignoring the floor of 1 below.
        if (baseCap <= 0) {
            return 0;
        }
        // Difficulty is clamped to 0.25 to 4, and the square root scales caps by 0.5x to 2x. Base
        // 10 gives 5 to 20.
        double d = Double.isNaN(difficulty) ? 1.0 : Math.max(0.25, Math.min(4.0, difficulty));
        return Math.max(1, (int) Math.round(baseCap * Math.sqrt(d)));
    }

    /** Scales a stat by the clamped difficulty, never below zero. */
    public static double scaledStat(double base, double difficulty) {
        // Linear, unlike scaledCap, so stats scale 0.25x to 4x. A negative base gives 0.
        double d = Double.isNaN(difficulty) ? 1.0 : Math.max(0.25, Math.min(4.0, difficulty));
        return Math.max(0.0, base * d);
    }

    /**
     * Detection reach from a configurable base; tall variants see 1.5 times as far.
     */
    public static double detectionDistance(double base, boolean tall, boolean crouching, boolean dark) {
        return detectionDistance(base, tall ? 1.5 : 1.0, crouching, dark);
    }

    /**
     * Detection reach given an explicit per-variant multiplier; crouching halves it and darkness
     * cuts it to 60%.
     */
    public static double detectionDistance(double base, double variantMultiplier, boolean crouching, boolean dark) {
        // Base 16 for a tall, crouching target in the dark is 16 * 1.5 * 0.5 * 0.6 = 7.2.
        double d = base * variantMultiplier;
        if (crouching) {
            d *= 0.5;
        }
        if (dark) {
            d *= 0.6;
        }
        return d;
    }

    /**
     * True when the roll falls below the chance; NaN or negative chances never trip.
     */
    public static boolean contractDrops(double roll, double chance) {
        return roll < sanitize(chance);
    }

    /**
     * Picks one outcome from a weighted mix by scaling the given chances to a fractional roll of
     * at most 1. A mix that sums to less than 1 may leave {@code -1} (nothing picked), a mix over
     * 1 is compressed rather than cut off at its last entries, and all-zero weights can only ever
     * pick nothing.
     */
    public static int pickWeighted(double roll, double... chances) {
        double total = 0;
        for (double c : chances) {
            total += sanitize(c);
        }
        // Weights 0.5, 0.5 and 0.5 total 1.5, so each becomes 1/3 and roll 0.9 picks index 2.
        // Weights 0.2 and 0.3 with roll 0.7 give -1.
        double scale = total > 1 ? 1 / total : 1;
        double acc = 0;
        for (int i = 0; i < chances.length; i++) {
            acc += sanitize(chances[i]) * scale;
            if (roll < acc) {
                return i;
            }
        }
        return -1;
    }

    private static double sanitize(double chance) {
        return Double.isNaN(chance) || chance < 0 ? 0 : chance;
    }
}
