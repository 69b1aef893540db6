// Stand-in for the host (Minecraft) class net.minecraft.util.Mth, written from the mod's calls.
package net.minecraft.util;

public final class Mth {
    /** DEG_TO_RAD */
    public static final float f_13994_ = (float) (Math.PI / 180.0);
    /** RAD_TO_DEG */
    public static final float f_144851_ = (float) (180.0 / Math.PI);

    private Mth() {}

    public static float m_14031_(float rad) { return (float) Math.sin(rad); }
    public static float m_14089_(float rad) { return (float) Math.cos(rad); }
    public static float m_14116_(float v) { return (float) Math.sqrt(v); }
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }

    public static int m_14143_(float v) { return (int) Math.floor(v); }
    public static int m_14107_(double v) { return (int) Math.floor(v); }
    public static long m_14134_(double v) { return (long) Math.floor(v); }
    public static int m_14167_(float v) { return (int) Math.ceil(v); }
    public static int m_14165_(double v) { return (int) Math.ceil(v); }

    public static int m_14040_(int v) { return Math.abs(v); }
    public static float m_14154_(float v) { return Math.abs(v); }

    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

    /** lerp(delta, start, end) */
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }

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
    public static int m_14098_(int deg) {
        int d = deg % 360;
        if (d >= 180) d -= 360;
        if (d < -180) d += 360;
        return d;
    }

    /** rotLerp: the short way round */
    public static float m_14189_(float t, float a, float b) { return a + t * m_14177_(b - a); }

    /** degreesDifference */
    public static float m_14118_(float a, float b) { return m_14177_(b - a); }

    /** approachDegrees */
    public static float m_14148_(float from, float to, float step) {
        float d = m_14118_(from, to);
        return from + m_14036_(d, -step, step);
    }

    /** randomBetweenInclusive */
    public static int m_216271_(RandomSource random, int min, int max) { return random.m_188503_(max - min + 1) + min; }
    /** nextFloat(random, min, max) */
    public static float m_216283_(RandomSource random, float min, float max) { return random.m_188501_() * (max - min) + min; }

    public static float m_144952_(float v) { return v * v; }
    public static double m_144952_(double v) { return v * v; }
}
