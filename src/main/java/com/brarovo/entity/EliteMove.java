/*
 * Defines timed attack moves, each with a total length and an inclusive tick window in which it
 * deals damage; callers feed elapsed ticks to progress and hitsAt, and byId turns a stored ordinal
 * back into a move.
 */
package com.brarovo.entity;

public enum EliteMove {
    NONE(0, 0, 0),
    MOP_SWEEP(36, 16, 22),
    WET_FLOOR(24, 12, 14),
    CHARGE_WINDUP(16, 16, 16),
    CHARGE(30, 0, 30),
    STUNNED(50, 0, 0),
    RADIO(30, 18, 18),
    CLIPBOARD_THROW(20, 12, 13),
    GROUND_SLAM(46, 20, 23),
    FINAL_NOTICE(100, 60, 64),
    CALL_STAFF(32, 20, 20),
    BLOCK(60, 0, 0);

    private final int duration;
    private final int hitStart;
    private final int hitEnd;

    EliteMove(int duration, int hitStart, int hitEnd) {
        this.duration = duration;
        this.hitStart = hitStart;
        this.hitEnd = hitEnd;
    }

    public int duration() {
        return duration;
    }

    public int hitStart() {
        return hitStart;
    }

    public int hitEnd() {
        return hitEnd;
    }

    public int telegraph() {
        return hitStart;
    }

    public float progress(float ticks) {
        return duration <= 0 ? 0.0F : Math.max(0.0F, Math.min(1.0F, ticks / duration));
    }

    public boolean hitsAt(int tick) {
        // The hitEnd > 0 test keeps NONE, STUNNED and BLOCK, whose window is 0 to 0, from hitting
        // at tick 0.
        return tick >= hitStart && tick <= hitEnd && hitEnd > 0;
    }

    public static EliteMove byId(int id) {
        EliteMove[] v = values();
        // Ids are ordinals, so reordering the constants changes which move an id maps to.
        return id >= 0 && id < v.length ? v[id] : NONE;
    }
}
