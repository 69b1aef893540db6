// Stand-in for the host (Minecraft) interface net.minecraft.util.RandomSource, written from the mod's calls
// (seeded, over java.util.Random).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** create: seeded from the clock */
    static RandomSource m_216327_() { return m_216335_(System.nanoTime() ^ 0x5DEECE66DL * Thread.currentThread().getId()); }

    /** create(seed) */
    static RandomSource m_216335_(long seed) { return new Seeded(seed); }

    /** fork */
    RandomSource m_213769_();
    /** setSeed */
    void m_188584_(long seed);
    /** nextInt */
    int m_188502_();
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

    /** nextIntBetweenInclusive */
    default int m_216332_(int min, int max) { return m_188503_(max - min + 1) + min; }
    /** nextInt(min, max exclusive) */
    default int m_216339_(int min, int max) {
        if (min >= max) throw new IllegalArgumentException("bound - origin is non positive");
        return min + m_188503_(max - min);
    }
    /** triangle */
    default double m_216328_(double center, double spread) { return center + spread * (m_188500_() - m_188500_()); }

    final class Seeded implements RandomSource {
        private final Random random;

        Seeded(long seed) { random = new Random(seed); }

        @Override public RandomSource m_213769_() { return new Seeded(random.nextLong()); }
        @Override public void m_188584_(long seed) { random.setSeed(seed); }
        @Override public int m_188502_() { return random.nextInt(); }
        @Override public int m_188503_(int bound) { return random.nextInt(bound); }
        @Override public long m_188505_() { return random.nextLong(); }
        @Override public boolean m_188499_() { return random.nextBoolean(); }
        @Override public float m_188501_() { return random.nextFloat(); }
        @Override public double m_188500_() { return random.nextDouble(); }
        @Override public double m_188583_() { return random.nextGaussian(); }
    }
}
