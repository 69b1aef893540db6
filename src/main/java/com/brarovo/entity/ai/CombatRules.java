package com.brarovo.entity.ai;

/**
 * Combat interplay rules, kept as pure functions so the goal wiring stays simple.
 *
 * <ul>
 *   <li>Employees striking the same target must leave a minimum gap between
 *       their hits.</li>
 *   <li>Alerting allies is limited by range, count and a cooldown.</li>
 *   <li>Only Employees narrow enough fit through doors.</li>
 * </ul>
 */
public final class CombatRules {
    private CombatRules() {
    }

    /** Minimum ticks between Employee strikes on the same target. */
    public static final int STAGGER_TICKS = 8;

    /** Radius (blocks) for calling allies onto a detected player. */
    public static final double ALERT_RANGE = 16.0D;

    /** Most allies one alert may call in. */
    public static final int ALERT_MAX = 2;

    /** Ticks before the same Employee may alert again. */
    public static final int ALERT_COOLDOWN = 200;

    /** Widest body that fits through a door. */
    public static final double DOOR_GAP = 0.7925D;

    /** True when an Employee may strike this target again in {@code now}. */
    public static boolean mayStrike(long lastHitByOtherEmployee, long now) {
        // The gap is inclusive. With a last hit at 100, tick 108 may strike and tick 107 may not.
        return now - lastHitByOtherEmployee >= STAGGER_TICKS;
    }

    /** True when this width fits through a door of {@link #DOOR_GAP width}. */
    public static boolean fitsThroughDoors(double employeeWidth) {
        // Inclusive as well: a width of exactly 0.7925 fits.
        return employeeWidth <= DOOR_GAP;
    }
}
