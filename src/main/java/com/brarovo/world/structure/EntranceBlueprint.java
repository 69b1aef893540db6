package com.brarovo.world.structure;

import java.util.ArrayDeque;
import java.util.function.IntUnaryOperator;

/**
 * The store entrance building, laid out as a grid of cell chars from a
 * seeded random.
 *
 * The width runs along X, the depth along Z, with the entrance at X = 8 on the
 * Z = 14 wall. The front wall (z = 4) separates the shop from the car park in
 * front of it.
 */
public final class EntranceBlueprint {

    public static final int WIDTH = 17;
    public static final int HEIGHT = 10;
    public static final int DEPTH = 16;

    /** The front wall. Everything in front of it (z < 4) is the car park. */
    public static final int FRONT_WALL_Z = 4;
    public static final int ENTRANCE_X = 8;
    public static final int ENTRANCE_Z = 14;
    public static final int DOOR_X0 = ENTRANCE_X - 1;
    public static final int DOOR_X1 = ENTRANCE_X + 1;

    /** Cell chars; chars without a block (such as an unset '\0') leave the world as it is. */
    private final char[][][] cells = new char[WIDTH][HEIGHT][DEPTH];

    /** Cell char, or '\0' for an unset cell. */
    public char at(int x, int y, int z) {
        return cells[x][y][z];
    }

    /** Whether a z lies in the open car park rather than the shop. */
    public static boolean carPark(int z) {
        return z < FRONT_WALL_Z;
    }

    private EntranceBlueprint() {
    }

    /**
     * Bounds are inclusive on every axis, so box(6, 1, z, 6, 4, z) fills four cells; a start past
     * its end fills nothing.
     */
    private void box(int x0, int y0, int z0, int x1, int y1, int z1, char type) {
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) cells[x][y][z] = type;
    }

    /**
     * Random draws happen in a fixed order, so the same source always gives the same layout.
     * Adding, removing or reordering draws changes every entrance built from that seed.
     */
    public static EntranceBlueprint build(IntUnaryOperator rnd) {
        EntranceBlueprint b = new EntranceBlueprint();

        // clear the whole volume above the ground layer.
        b.box(0, 1, 0, WIDTH - 1, HEIGHT - 1, DEPTH - 1, 'a');

        // the ground layer: car park in front of the front wall, with two
        // marked spots near the edge, and shop floor behind it.
        for (int x = 0; x < WIDTH; x++)
            for (int z = 0; z < DEPTH; z++)
                b.cells[x][0][z] = carPark(z)
                        ? ((x == 3 || x == WIDTH - 4) && z < 3 ? 'l' : 'p')
                        : 'f';

        // the outer walls of the shop, with a band along the top and across
        // the upper part of the front wall.
        for (int y = 1; y <= HEIGHT - 3; y++)
            for (int x = 0; x < WIDTH; x++)
                for (int z = FRONT_WALL_Z; z < DEPTH; z++) {
                    boolean edge = x == 0 || x == WIDTH - 1 || z == FRONT_WALL_Z || z == DEPTH - 1;
                    // The ternary binds looser than ||, so either condition gives the band. Only
                    // non-band edge cells draw a random number, about 12% of them 'W'.
                    if (edge) b.cells[x][y][z] = (z == FRONT_WALL_Z && y >= 6) || y == HEIGHT - 3
                            ? 'y'
                            : (rnd.applyAsInt(100) < 12 ? 'W' : 'w');
                }

        // the roof, a raised parapet over the front wall, the door opening
        // with panes either side and a lintel above it.
        b.box(0, 8, FRONT_WALL_Z, WIDTH - 1, 8, DEPTH - 1, 'r');
        // The parapet row is only one cell deep, on the front wall.
        b.box(0, 9, FRONT_WALL_Z, WIDTH - 1, 9, FRONT_WALL_Z, 'y');
        // This cuts a three-wide opening (x 7..9, y 1..4) after the wall loop, so the doorway
        // overrides the wall chars.
        b.box(DOOR_X0, 1, FRONT_WALL_Z, DOOR_X1, 4, FRONT_WALL_Z, 'a');
        b.box(6, 1, FRONT_WALL_Z, 6, 4, FRONT_WALL_Z, 'g');
        b.box(10, 1, FRONT_WALL_Z, 10, 4, FRONT_WALL_Z, 'g');
        // The lintel spans x 6..10, across the opening and the panes beside it.
        b.box(6, 5, FRONT_WALL_Z, 10, 5, FRONT_WALL_Z, 'c');

        // windows either side of the doors, some panes missing.
        for (int y = 2; y <= 4; y++)
            for (int x : new int[]{2, 3, 4, 12, 13, 14})
                b.cells[x][y][FRONT_WALL_Z] = rnd.applyAsInt(100) < 30 ? 'a' : 'g';

        // a canopy over the doors, just outside the front wall.
        b.box(5, 5, FRONT_WALL_Z - 1, 11, 5, FRONT_WALL_Z - 1, 's');

        // the store entrance block, centred on the entrance axis.
        b.cells[ENTRANCE_X][1][ENTRANCE_Z] = 'E';
        b.cells[ENTRANCE_X][2][ENTRANCE_Z] = 'E';

        // pillars and walls framing the entrance.
        b.box(7, 1, ENTRANCE_Z, 7, 3, ENTRANCE_Z, 'P');
        b.box(9, 1, ENTRANCE_Z, 9, 3, ENTRANCE_Z, 'P');
        // This replaces the air above the two 'E' cells, closing the gap between the pillars at y
        // = 3.
        b.cells[ENTRANCE_X][3][ENTRANCE_Z] = 'S';
        b.box(5, 1, ENTRANCE_Z, 6, 4, ENTRANCE_Z, 'S');
        b.box(10, 1, ENTRANCE_Z, 11, 4, ENTRANCE_Z, 'S');

        // ceiling lights: four switched off, one dim in front of the entrance.
        for (int[] l : new int[][]{{4, 7}, {12, 7}, {4, 11}, {12, 11}})
            b.cells[l[0]][HEIGHT - 3][l[1]] = 'L';
        // This lands at (8, 7, 12), on the entrance axis one cell short of the 'P' / 'S' row at z
        // = 14.
        b.cells[ENTRANCE_X][HEIGHT - 3][12] = 'D';

        // a checkout counter.
        for (int z = 9; z <= 11; z++) b.cells[2][1][z] = 'T';

        // shopping carts, each placed with a 3 in 4 chance and a random facing.
        for (int[] c : new int[][]{
                {13, 7}, {4, 6}, {12, 12}, {2, 1}, {10, 0}, {14, 2}})
            if (rnd.applyAsInt(4) != 0)
                b.cells[c[0]][1][c[1]] = (char) ('0' + rnd.applyAsInt(4));

        // scattered 'x' cells up near the ceiling, kept clear of the entrance.
        for (int i = 0; i < 8; i++) {
            // This gives x in 1..15, never on the side walls.
            int x = 1 + rnd.applyAsInt(WIDTH - 2);
            // This gives z = 5 + 0..9, which is 5..14.
            int z = DEPTH / 2 - 3 + rnd.applyAsInt(DEPTH - 6);
            int y = rnd.applyAsInt(2) == 0 ? HEIGHT - 3 : HEIGHT - 4;
            // Only air is replaced. Cells with x 7..9 and z >= 12 are left alone so the path to
            // the entrance stays open.
            if (b.cells[x][y][z] == 'a' && (Math.abs(x - ENTRANCE_X) > 1 || z < ENTRANCE_Z - 2))
                b.cells[x][y][z] = 'x';
        }

        // a post at the edge of the car park, capped on top.
        b.box(0, 1, 1, 0, 4, 1, 'i');
        // The cap sits on top of the four-high post at y = 5.
        b.cells[0][5][1] = 's';

        return b;
    }

    /**
     * Flood-fills the walkable cells (two blocks high) from the car park edge
     * to check that the spot in front of the entrance can be reached on foot.
     */
    public boolean entranceReachable() {
        boolean[][] seen = new boolean[WIDTH][DEPTH];
        ArrayDeque<int[]> q = new ArrayDeque<>();
        // The start cell in the car park is enqueued without its own cells being checked.
        q.add(new int[]{ENTRANCE_X, 0});
        seen[ENTRANCE_X][0] = true;
        while (!q.isEmpty()) {
            int[] p = q.poll();
            // The target is (8, 13), the cell just before the entrance row.
            if (p[0] == ENTRANCE_X && p[1] == ENTRANCE_Z - 1) return true; // in front of the entrance
            for (int[] d : new int[][]{{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                int x = p[0] + d[0], z = p[1] + d[1];
                if (x < 0 || z < 0 || x >= WIDTH || z >= DEPTH || seen[x][z]) continue;
                // Only y = 1 and y = 2 are tested, so anything at y >= 3 never blocks.
                if (passable(cells[x][1][z]) && passable(cells[x][2][z])) {
                    seen[x][z] = true;
                    q.add(new int[]{x, z});
                }
            }
        }
        return false;
    }

    private static boolean passable(char c) {
        // 'x' cells count as walkable alongside air.
        return c == 'a' || c == 'x';
    }
}
