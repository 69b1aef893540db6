package com.brarovo.world.layout;

/**
 * A small seeded random stream for the layout (SplitMix64). The same seed always gives the same
 * draws, and each call takes exactly one draw, so a roll keeps its place in the stream.
 */
final class Rng {

    private static final long GOLDEN = 0x9E3779B97F4A7C15L;

    private final long seed;
    private long state;

    Rng(long seed) {
        this.seed = seed;
        this.state = seed;
    }

    /** The SplitMix64 finaliser: a pure 64-bit avalanche hash. */
    static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    long nextLong() {
        return mix(state += GOLDEN);
    }

    /** Uniform in [0, bound); bound must be positive. */
    int nextInt(int bound) {
        // The top 31 bits times bound, shifted back down, fall in [0, bound).
        return (int) (((nextLong() >>> 33) * bound) >>> 31);
    }

    /** True with probability p; chance(0) is never true. */
    boolean chance(double p) {
        return (nextLong() >>> 11) * 0x1.0p-53 < p;
    }

    /** Uniform in lo..hi, both ends included. */
    int range(int lo, int hi) {
        return lo + nextInt(hi - lo + 1);
    }

    /** An independent stream keyed by this stream's seed and the salt; it takes no draw from this one. */
    Rng fork(long salt) {
        return new Rng(mix(seed ^ mix(salt * GOLDEN + 1)));
    }

    <T> T pick(T[] options) {
        return options[nextInt(options.length)];
    }
}
