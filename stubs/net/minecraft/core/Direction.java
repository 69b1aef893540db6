// Stand-in for the host (Minecraft) enum net.minecraft.core.Direction, written from the mod's calls.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private final int dx, dy, dz, data2d;

    Direction(int dx, int dy, int dz, int data2d) { this.dx = dx; this.dy = dy; this.dz = dz; this.data2d = data2d; }

    public int m_122429_() { return dx; }
    public int m_122430_() { return dy; }
    public int m_122431_() { return dz; }
    /** get2DDataValue: SOUTH 0, WEST 1, NORTH 2, EAST 3 */
    public int m_122416_() { return data2d; }
    /** getName */
    public String m_122433_() { return name().toLowerCase(java.util.Locale.ROOT); }
    @Override public String m_7912_() { return m_122433_(); }

    /** getAxis */
    public Axis m_122434_() { return dx != 0 ? Axis.X : dy != 0 ? Axis.Y : Axis.Z; }

    /** getOpposite */
    public Direction m_122424_() {
        return switch (this) { case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH; case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST; };
    }
    /** getClockWise (around Y) */
    public Direction m_122427_() {
        return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this); };
    }
    /** getCounterClockWise (around Y) */
    public Direction m_122428_() { return m_122427_().m_122424_(); }

    /** toYRot: SOUTH 0, WEST 90, NORTH 180, EAST 270 */
    public float m_122435_() { return (data2d & 3) * 90f; }

    /** from2DDataValue */
    public static Direction m_122407_(int value) {
        // The game takes the absolute value of the plain remainder instead, so -1 gives WEST there
        // (|-1 % 4| = 1) but EAST here (floorMod gives 3).
        int v = Math.floorMod(value, 4);
        return v == 0 ? SOUTH : v == 1 ? WEST : v == 2 ? NORTH : EAST;
    }
    /** fromYRot */
    public static Direction m_122364_(double yRot) { return m_122407_((int) Math.floor(yRot / 90.0 + 0.5)); }

    /** getNearest */
    public static Direction m_122366_(double x, double y, double z) {
        Direction best = NORTH;
        // The game starts from the smallest positive float, so the zero vector gives NORTH there;
        // starting at negative infinity, this stub gives DOWN, the first face checked.
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = x * d.dx + y * d.dy + z * d.dz;
            if (dot > bestDot) { bestDot = dot; best = d; }
        }
        return best;
    }

    public enum Axis implements StringRepresentable, Predicate<Direction> {
        X, Y, Z;

        @Override public String m_7912_() { return name().toLowerCase(java.util.Locale.ROOT); }
        @Override public boolean test(Direction d) { return d != null && d.m_122434_() == this; }
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);

        private final List<Direction> faces;

        Plane(Direction... faces) { this.faces = Arrays.asList(faces); }

        /** getRandomDirection */
        public Direction m_235690_(RandomSource random) { return faces.get(random.m_188503_(faces.size())); }
        @Override public boolean test(Direction d) { return faces.contains(d); }
        @Override public Iterator<Direction> iterator() { return faces.iterator(); }
    }
}
