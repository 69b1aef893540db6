package com.brarovo.entity.companion;

/**
 * Experience and level rules for co-workers. Pure logic: no Minecraft types.
 */
public final class Progression {

    private Progression() {}

    // --- Levels ----------------------------------------------------------

    public static final int LEVEL_2 = 60;
    /**
     * 59 XP gives level 1, 60 gives level 2, and 200 gives level 3.
     */
    public static final int LEVEL_3 = 200;

    /** XP per stack delivered, not per item. */
    public static final int XP_PER_DEPOSIT_STACK = 1;
    /** XP per kill. */
    public static final int XP_PER_KILL = 4;
    /** Upper limit for stored XP. */
    public static final int MAX_XP = 100_000;

    /** Levels run 1..3. */
    public static int level(int xp) {
        return xp >= LEVEL_3 ? 3 : xp >= LEVEL_2 ? 2 : 1;
    }

    /**
     * The experience at which the next level arrives, or {@code -1} at the
     * top.
     */
    public static int nextThreshold(int xp) {
        int level = level(xp);
        // For example, 75 XP returns 200. At 200 or more it returns -1.
        return level == 1 ? LEVEL_2 : level == 2 ? LEVEL_3 : -1;
    }

    /** Add XP without overflowing a saved integer or storing a negative amount. */
    public static int add(int current, int earned) {
        // Zero or negative earnings leave current as it is.
        if (earned <= 0) return current;
        // The sum is done in long so it cannot wrap. A negative current counts as 0. For example,
        // add(99_990, 50) = 100_000.
        return (int) Math.min(MAX_XP, (long) Math.max(0, current) + earned);
    }

    // --- Bonuses ---------------------------------------------------------
    //
    // Every value here is derived from the level.

    public static double healthBonus(int level) {
        // Levels above 3 get the level-3 value. Level 1 and below get nothing.
        return level >= 3 ? 0.20 : level == 2 ? 0.10 : 0.0;
    }

    public static double damageBonus(int level) {
        return level >= 3 ? 2.0 : level == 2 ? 1.0 : 0.0;
    }

    public static double workSpeedBonus(int level) {
        return level >= 3 ? 0.15 : level == 2 ? 0.10 : 0.0;
    }

    /** Extra work radius over the base. */
    public static int workRadiusBonus(int level) {
        return level >= 3 ? 2 : level == 2 ? 1 : 0;
    }

    /** Translation key for a level, clamped to 1..3. */
    public static String translationKey(int level) {
        return "companion.infinite_ikea.level." + Math.max(1, Math.min(3, level));
    }
}
