package com.brarovo.world.layout;

/**
 * The region layout grammar: regions are grouped into 4x4 modules, each of
 * which uses one of a few fixed plans in one of eight dihedral orientations.
 */
public final class ModulePlan {

    /**
     * A module is 4x4 regions. Each plan string is 16 characters in row-major order, so the cell
     * at (x, z) is charAt(x + z * 4).
     */
    public static final int SIZE = 4;

    private ModulePlan() {
    }

    /**
     * Plans: digits 1-7 = showroom departments in {@link Department#SHOWROOM_ORDER},
     * C=cafeteria W=warehouse M=marketplace K=checkout X=back-of-house.
     */
    private static final String[] PLANS = {
    "123C" +
    "654M" +
    "7XMW" +
    "MMWK",
    "12CM" +
    "43MW" +
    "56WK" +
    "7XMW",
    "1234" +
    "MC65" +
    "WMM7" +
    "KWXM"
    };

    // All eight dihedral transforms of each plan, precomputed.
    private static final char[][][][] GRIDS = new char[PLANS.length][8][SIZE][SIZE];
    static {
        // Each source cell is scattered to its transformed position. Because every transform is a
        // bijection on the 4x4 grid, every cell of every GRIDS entry gets written.
        for (int p = 0; p < PLANS.length; p++)
            for (int t = 0; t < 8; t++)
                for (int z = 0; z < SIZE; z++)
                    for (int x = 0; x < SIZE; x++) {
                        int[] to = transform(x, z, t);
                        GRIDS[p][t][to[1]][to[0]] = PLANS[p].charAt(x + z * SIZE);
                    }
    }

    /** A cell in one of the eight dihedral transforms (rotations, mirrors). */
    static int[] transform(int x, int z, int t) {
        // Bit 2 of t mirrors x first, then the low two bits give the number of quarter turns. For
        // example, (0, 0) with t = 1 becomes (3, 0).
        if ((t & 4) != 0) x = SIZE - 1 - x;
        for (int r = 0; r < (t & 3); r++) {
            int nx = SIZE - 1 - z;
            z = x;
            x = nx;
        }
        return new int[] {x, z};
    }

    /** Letter for one region, from its module's plan and orientation. */
    static char letter(long seed, int rx, int rz) {
        // floorDiv groups negative regions correctly: rx = -1 falls in module -1, and floorMod
        // puts it at cell 3.
        int mx = Math.floorDiv(rx, SIZE), mz = Math.floorDiv(rz, SIZE);
        int plan;
        int t;
        if (mx == 0 && mz == 0) {
            // the origin module always uses the first plan untransformed
            plan = 0;
            t = 0;
        } else {
            // The plan and the orientation are read from different bits of the same hash, so both
            // stay fixed per module and seed.
            long h = Rng.mix(seed ^ Rng.mix(mx * 0x9E3779B97F4A7C15L + mz * 0xC2B2AE3D27D4EB4FL + 12496L));
            plan = Math.floorMod(h, PLANS.length);
            t = Math.floorMod(h >>> 20, 8);
        }
        // The grids are indexed [z][x].
        return GRIDS[plan][t][Math.floorMod(rz, SIZE)][Math.floorMod(rx, SIZE)];
    }

    public static Program program(long seed, int rx, int rz) {
        return switch (letter(seed, rx, rz)) {
            case 'C' -> Program.CAFETERIA;
            case 'W' -> Program.WAREHOUSE;
            case 'M' -> Program.MARKETPLACE;
            case 'K' -> Program.CHECKOUT;
            case 'X' -> Program.BACK_OF_HOUSE;
            default -> Program.SHOWROOM;
        };
    }

    public static Department department(long seed, int rx, int rz) {
        char c = letter(seed, rx, rz);
        // The letter is still read for the origin. Plan 0 unrotated has '1' there, which maps to
        // LIVING anyway.
        if (rx == 0 && rz == 0) return Department.LIVING; // the origin region is always living rooms
        return switch (c) {
            case 'C' -> Department.CAFETERIA;
            case 'W' -> Department.WAREHOUSE;
            case 'M' -> Department.MARKETPLACE;
            case 'K' -> Department.CHECKOUT;
            case 'X' -> Department.STAFF;
            // Digits '1' to '7' index SHOWROOM_ORDER. Any other character would throw
            // ArrayIndexOutOfBoundsException.
            default -> Department.SHOWROOM_ORDER[c - '1'];
        };
    }
}
