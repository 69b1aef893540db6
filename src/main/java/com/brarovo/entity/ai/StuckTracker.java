package com.brarovo.entity.ai;

/**
 * Graduated unstick logic for a navigating Employee.
 *
 * <ol>
 *   <li><b>Stuck for a while</b> → re-issue the same route.</li>
 *   <li><b>Still stuck</b> → detour around the blocker.</li>
 *   <li><b>Still stuck after that</b> → give up and rest for
 *       {@link #REST_TICKS} ticks, then the escalation starts again.</li>
 * </ol>
 *
 * Pure tick math: the caller feeds it positions every {@link #INTERVAL} ticks
 * and reacts to the returned {@link Action}.
 */
public final class StuckTracker {
    /** Call cadence in ticks. */
    public static final int INTERVAL = 10;

    /** Distance (blocks) from the anchor position that counts as progress. */
    private static final double PROGRESS = 0.75D;

    /** How long a trapped Employee rests before escalation may start again. */
    public static final int REST_TICKS = 100;

    /** What the caller should do about the report — in escalation order. */
    public enum Action {
        NONE,
        /** Recompute the same navigation. */
        REPATH,
        /** Find a way around the blocker. */
        DETOUR,
        /** Stand down and rest. */
        GIVE_UP
    }

    private final int stuckTicks;

    private double ax;
    private double ay;
    private double az;
    private boolean anchored;
    private int still;

    /** 0 = clear · 1 = repathed · 2 = detour asked */
    private int level;
    private int rest;
    private int calmTicks;

    public StuckTracker(int stuckTicks) {
        // never treat less than 20 ticks without progress as stuck
        this.stuckTicks = Math.max(20, stuckTicks);
    }

    /**
     * Report the current position. When not navigating, the anchor is reset
     * to this position and nothing is reported.
     */
    public Action check(double x, double y, double z, boolean navigating) {
        if (this.rest > 0) {
            // Rest counts down by INTERVAL on every call, navigating or not. It lasts 10 calls
            // only if the caller keeps the cadence.
            this.rest -= INTERVAL;
        }
        // Not navigating re-anchors the position but keeps level, rest and calmTicks.
        if (!navigating) {
            this.reset(x, y, z);
            return Action.NONE;
        }
        double dx = x - this.ax;
        double dy = y - this.ay;
        double dz = z - this.az;
        // The first call after construction always anchors. Progress means more than 0.75 blocks
        // in a straight line, compared squared (0.5625).
        if (!this.anchored || dx * dx + dy * dy + dz * dz > PROGRESS * PROGRESS) {
            // real progress: re-anchor, and after a calm stretch step the level back down
            this.ax = x;
            this.ay = y;
            this.az = z;
            this.anchored = true;
            this.still = 0;
            this.calmTicks += INTERVAL;
            // Twenty progress reports in a row (200 ticks at INTERVAL 10) drop the level by one.
            // Any still report resets the count.
            if (this.calmTicks >= 200 && this.level > 0) {
                this.level--;
                this.calmTicks = 0;
            }
            return Action.NONE;
        }
        this.calmTicks = 0;
        this.still += INTERVAL;
        // still keeps growing during rest. The first still report after rest ends can escalate at
        // once.
        if (this.still < this.stuckTicks || this.rest > 0) {
            return Action.NONE;
        }
        this.still = 0;
        this.level++;
        if (this.level == 1) {
            return Action.REPATH;
        }
        if (this.level == 2) {
            return Action.DETOUR;
        }
        // On the third escalation the level returns to 0 and a 100-tick rest begins, after which
        // REPATH comes first again.
        this.level = 0;
        this.rest = REST_TICKS;
        return Action.GIVE_UP;
    }

    private void reset(double x, double y, double z) {
        this.ax = x;
        this.ay = y;
        this.az = z;
        this.anchored = true;
        this.still = 0;
    }

    /** True while the trapped Employee sits out its rest. */
    public boolean resting() {
        return this.rest > 0;
    }
}
