// Stand-in for the host (Minecraft) class net.minecraft.util.Mth, written from the mod's calls.
package net.minecraft.util;

public final class Mth {
    /** DEG_TO_RAD */
    public static final float f_13994_ = (float) (Math.PI / 180.0);

    private Mth() {}

    /**
     * These use exact Math.sin and Math.cos; vanilla reads them from a precomputed sine table, so
     * its values can differ slightly.
     */
    public static float m_14031_(float rad) { return (float) Math.sin(rad); }
    public static float m_14089_(float rad) { return (float) Math.cos(rad); }
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }

    public static int m_14107_(double v) { return (int) Math.floor(v); }

    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    /** lerp(delta, start, end) */
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }

    /** wrapDegrees: into [-180, 180) */
    public static float m_14177_(float deg) {
        float d = deg % 360f;
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return d;
    }
    public static double m_14175_(double deg) {
        double d = deg % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }

    /** rotLerp: the short way round */
    public static float m_14189_(float t, float a, float b) { return a + t * m_14177_(b - a); }
}
