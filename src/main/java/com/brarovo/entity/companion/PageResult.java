package com.brarovo.entity.companion;

/**
 * What one pass over the co-workers found: the per-reason counts.
 */
public record PageResult(int moved, int waiting, int nearby, int noRoom, int unreachable) {

    public boolean anything() {
        return moved + waiting + nearby + noRoom + unreachable > 0;
    }

    /** Whether this pass starts the cooldown. */
    public boolean startsCooldown() {
        // A pass with only nearby, no-room or unreachable counts reports something but starts no
        // cooldown.
        return moved + waiting > 0;
    }
}
