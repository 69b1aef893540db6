package com.brarovo.entity.companion;

/**
 * When a worker retreats, and when it has recovered. Pure logic: no
 * Minecraft types.
 */
public final class RetreatRules {

    /** Repaths before declaring home unreachable. */
    public static final int MAX_ATTEMPTS = 3;

    /** Retreat override duration, in ticks (30 s). */
    public static final int OVERRIDE_TICKS = 600;

    /** Back off after declaring home unreachable, in ticks (one minute). */
    public static final int BLOCKED_COOLDOWN = 20 * 60;

    /** How often a resting worker regenerates, in ticks (5 s). */
    public static final int REGEN_INTERVAL = 100;

    /** Fraction of max health that rest regeneration heals up to. */
    public static final double REGEN_CAP = 0.5;

    private RetreatRules() {}

    /**
     * @param overridden  a retreat override is active
     * @param threshold   health fraction below which to retreat; {@code <= 0} disables
     */
    public static boolean shouldRetreat(float health, float maxHealth, double threshold, boolean overridden) {
        // A strict comparison: 6/20 = 0.3 against a threshold of 0.3 does not retreat. Zero max
        // health never retreats.
        if (overridden || threshold <= 0.0 || maxHealth <= 0.0f) return false;
        return (health / maxHealth) < threshold;
    }

    /**
     * Recovered once the health fraction is back at the threshold plus 0.15
     * (at most full health). The gap keeps a worker from retreating again the
     * instant it clears the bar.
     */
    public static boolean recovered(float health, float maxHealth, double threshold) {
        // Zero max health counts as recovered.
        if (maxHealth <= 0.0f) return true;
        // A threshold of 0.3 recovers at 0.45. A threshold of 0.9 caps at 1.0, full health.
        double recoverAt = Math.min(1.0, threshold + 0.15);
        return (health / maxHealth) >= recoverAt;
    }

    /** Whether health is below the rest regeneration cap. */
    public static boolean regenerates(float health, float maxHealth) {
        // With max health 20, regeneration runs below 10.
        return health < maxHealth * REGEN_CAP;
    }
}
