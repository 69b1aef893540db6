// Stand-in for the host (Minecraft) interface net.minecraft.util.RandomSource, written from the mod's calls
// (seeded, over java.util.Random).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** create: seeded from the clock */
    static RandomSource m_216327_() { return m_216335_(System.nanoTime() ^ 0x5DEECE66DL * Thread.currentThread().getId()); }

    /** create(seed) */
    static RandomSource m_216335_(long seed) { return new Seeded(seed); }

    /** nextInt(bound) */
    int m_188503_(int bound);
    /** nextLong */
    long m_188505_();
    /** nextBoolean */
    boolean m_188499_();
    /** nextFloat */
    float m_188501_();
    /** nextDouble */
    double m_188500_();
    /** nextGaussian */
    double m_188583_();

    final class Seeded implements RandomSource {
        private final Random random;

        Seeded(long seed) { random = new Random(seed); }

        @Override public int m_188503_(int bound) { return random.nextInt(bound); }
        @Override public long m_188505_() { return random.nextLong(); }
        @Override public boolean m_188499_() { return random.nextBoolean(); }
        @Override public float m_188501_() { return random.nextFloat(); }
        @Override public double m_188500_() { return random.nextDouble(); }
        @Override public double m_188583_() { return random.nextGaussian(); }
    }
}
