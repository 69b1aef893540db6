package com.brarovo.network;

/**
 * Client-side store open/closed state, fed by {@link StoreStatusPayload}.
 *
 * <p>The server sends the ticks remaining in the current phase. The client
 * stamps the packet with its own game time on arrival, and
 * {@link #secondsRemaining(long)} counts down from that stamp.
 */
public final class ClientStoreState {

    private ClientStoreState() {
    }

    /** False until the first status packet arrives. */
    private static volatile boolean known = false;
    /**
     * Defaults to open before any packet, the same value clear() restores.
     */
    private static volatile boolean open = true;
    /** Client game time when the last status packet arrived. */
    private static volatile long receivedAt;
    /** Ticks remaining in the phase at {@link #receivedAt}. */
    private static volatile int ticksRemaining;
    /** Length of the current phase in ticks. */
    private static volatile int phaseLength;

    /**
     * gameTime is client time at arrival, not a value from the server.
     */
    public static void update(boolean isOpen, int remaining, int length, long gameTime) {
        known = true;
        open = isOpen;
        ticksRemaining = remaining;
        phaseLength = length;
        receivedAt = gameTime;
    }

    /** Forget the last store status. */
    public static void clear() {
        // Only known and open are reset; the timer fields keep their last values, so check known()
        // before trusting secondsRemaining or phaseLength.
        known = false;
        open = true;
    }

    public static boolean known() {
        return known;
    }

    public static boolean open() {
        return open;
    }

    /** Length of the current phase in ticks, as last sent by the server. */
    public static int phaseLength() {
        return phaseLength;
    }

    /** Seconds left at the given client game time. */
    public static int secondsRemaining(long gameTime) {
        // Elapsed time uses only the client's clock against its own arrival stamp, so a gap
        // between server and client time has no effect.
        return secondsRemaining(ticksRemaining, gameTime - receivedAt);
    }

    /**
     * Whole seconds left on a countdown of {@code ticksRemainingAtUpdate} ticks,
     * {@code elapsedTicks} after it was received. Negative elapsed time counts
     * as zero, and the result never drops below zero.
     */
    public static int secondsRemaining(int ticksRemainingAtUpdate, long elapsedTicks) {
        // Integer division truncates, so partial seconds are dropped. Example: 100 ticks left with
        // 30 elapsed gives 70 / 20 = 3 seconds. With 200 elapsed it gives -100 / 20 = -5, clamped
        // to 0.
        return (int) Math.max(0, (ticksRemainingAtUpdate - Math.max(0, elapsedTicks)) / 20);
    }
}
