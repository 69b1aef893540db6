// Stand-in for the host (Minecraft) class net.minecraft.core.Vec3i, written from the mod's calls.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    /**
     * Final here, unlike the game's settable fields: the mutable position in BlockPos keeps its
     * own coordinates and overrides the getters, so members here read coordinates through the
     * getters.
     */
    private final int x, y, z;

    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }

    /** distSqr */
    public double m_123331_(Vec3i o) {
        double dx = m_123341_() - o.m_123341_(), dy = m_123342_() - o.m_123342_(), dz = m_123343_() - o.m_123343_();
        return dx * dx + dy * dy + dz * dz;
    }

    /** distToCenterSqr */
    public double m_203193_(Position p) {
        double dx = m_123341_() + 0.5 - p.m_7096_(), dy = m_123342_() + 0.5 - p.m_7098_(), dz = m_123343_() + 0.5 - p.m_7094_();
        return dx * dx + dy * dy + dz * dz;
    }

    /** distManhattan */
    public int m_123333_(Vec3i o) { return Math.abs(m_123341_() - o.m_123341_()) + Math.abs(m_123342_() - o.m_123342_()) + Math.abs(m_123343_() - o.m_123343_()); }

    @Override public boolean equals(Object o) {
        return o instanceof Vec3i v && v.m_123341_() == m_123341_() && v.m_123342_() == m_123342_() && v.m_123343_() == m_123343_();
    }
    @Override public int hashCode() { return (m_123342_() + m_123343_() * 31) * 31 + m_123341_(); }
    @Override public int compareTo(Vec3i o) {
        return m_123342_() != o.m_123342_() ? Integer.compare(m_123342_(), o.m_123342_()) : m_123343_() != o.m_123343_() ? Integer.compare(m_123343_(), o.m_123343_()) : Integer.compare(m_123341_(), o.m_123341_());
    }
    @Override public String toString() { return getClass().getSimpleName() + "{x=" + m_123341_() + ", y=" + m_123342_() + ", z=" + m_123343_() + "}"; }
}
