package com.brarovo.entity.cart;

/**
 * The cart's pushing model, centered on controlled following rather than free drift.
 *
 * <p>Each tick the cart moves toward a point just behind the player at a capped speed, and turns toward the
 * player's heading by a limited amount. If it falls too far behind for too long, it is let go.</p>
 */
public final class CartRules {

    /** Where the cart tries to sit, this many blocks behind the pusher. */
    public static final double HOLD_DISTANCE = 1.1;

    /**
     * The cap on the cart's movement toward its hold point, in blocks per tick.
     */
    public static final double MAX_SPEED = 0.24;

    /** How many degrees per tick the cart may swing on a turn. */
    public static final float MAX_TURN = 18.0F;

    /** Past this gap the cart is too far behind; strain accumulates. */
    public static final double STRAIN_DISTANCE = 2.4;

    /** How many consecutive straining ticks make the pusher drop the cart. */
    public static final int STRAIN_TICKS = 15;

    /** Beyond this gap the cart is let go at once. */
    public static final double LOST_DISTANCE = 4.0;

    /** Drag each tick while not pushed; gives the cart a short coast rather than a sharp stop. */
    public static final double FRICTION = 0.55;

    /** How much dragging the cart slows its pusher by, as a fraction of their speed. */
    public static final double PUSH_SLOWDOWN = -0.15;

    private CartRules() {
    }

    /**
     * The cart's inventory size, always a whole number of rows (one to six) so it opens as a standard chest.
     */
    public static int slots(int configured) {
        // Rounds up to whole rows and clamps to one through six: 20 gives 28 / 9 = 3 rows (27
        // slots), 0 gives 1 row (9), and 100 gives 12, clamped to 6 (54).
        int rows = Math.max(1, Math.min(6, (configured + 8) / 9));
        return rows * 9;
    }

    /**
     * The cart's horizontal velocity this tick: straight toward the hold point behind the pusher, capped at
     * {@link #MAX_SPEED}.
     */
    public static double[] step(double cartX, double cartZ, double playerX, double playerZ, float playerYaw) {
        double yaw = Math.toRadians(playerYaw);
        // The hold point is HOLD_DISTANCE from the player along the yaw: yaw 0 puts it at
        // (playerX, playerZ + 1.1), and yaw 90 at (playerX - 1.1, playerZ).
        double targetX = playerX - Math.sin(yaw) * HOLD_DISTANCE;
        double targetZ = playerZ + Math.cos(yaw) * HOLD_DISTANCE;

        double dx = targetX - cartX;
        double dz = targetZ - cartZ;
        double gap = Math.sqrt(dx * dx + dz * dz);
        // Within 0.01 blocks the cart counts as arrived and stops, so it does not creep by tiny
        // amounts.
        if (gap < 0.01) {
            return new double[] {0, 0};
        }

        double vx = dx;
        double vz = dz;
        // A gap of 1.0 along x gives vx 0.24. A gap of 0.2 is returned unchanged, so the cart
        // lands exactly on the hold point that tick.
        if (gap > MAX_SPEED) { // The cap bounds the final speed.
            vx = vx / gap * MAX_SPEED;
            vz = vz / gap * MAX_SPEED;
        }
        return new double[] {vx, vz};
    }

    /**
     * Turns the cart's heading toward the pusher's heading by at most {@link #MAX_TURN} degrees.
     */
    public static float turn(float current, float target) {
        // Wrapping first makes the swing take the short way: from 170 to -170 the difference is
        // -340, which wraps to 20, is clamped to 18, and the result 188 wraps to -172.
        float diff = wrap(target - current);
        if (diff > MAX_TURN) {
            diff = MAX_TURN;
        } else if (diff < -MAX_TURN) {
            diff = -MAX_TURN;
        }
        return wrap(current + diff);
    }

    static float wrap(float degrees) {
        // Java's % keeps the sign of the dividend, so this is within (-360, 360). The two
        // adjustments bring it into [-180, 180).
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    /**
     * Tracks how long the cart has been dragged badly. Strain builds only past {@link #STRAIN_DISTANCE} and
     * resets as soon as the cart is back within it, so a brief cornering lag never costs anything.
     */
    public static final class Strain {
        private int ticks;

        /**
         * Records this tick's gap and reports whether the cart should now break free.
         */
        public boolean update(double gap) {
            // This is checked before the counter, so the counter is not advanced on that tick.
            if (gap > LOST_DISTANCE) { // Too far behind: let go immediately.
                return true;
            }
            // Any tick within STRAIN_DISTANCE resets the count, so only 15 consecutive straining
            // ticks release the cart.
            ticks = gap > STRAIN_DISTANCE ? ticks + 1 : 0;
            return ticks >= STRAIN_TICKS;
        }

        public void reset() {
            this.ticks = 0;
        }
    }
}
