package com.brarovo.world.layout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The store layout: a deterministic function of (seed, region) that yields
 * each region's program, department and plan, caching recently built plans.
 */
public final class StoreLayout {

    public static final int REGION = RegionPlan.SIZE;

    /** Escape doors are only placed at least this far from the origin. */
    public static final int EXIT_MIN_DISTANCE = 128;

    /** Arrival point. */
    public static final double ARRIVAL_X = 34.5;
    public static final int SERVICE_BELL_X = 21;
    public static final int SERVICE_BELL_Z = 75;
    public static final int SERVICE_BACK_Z = 76;
    public static final double ARRIVAL_Z = 18.5;

    /**
     * At most 48 plans stay cached.
     */
    private static final int CACHE = 48;

    private final long seed;
    private final LayoutSettings settings;
    /**
     * The true argument makes the map access-ordered, so removeEldestEntry evicts the least
     * recently used plan. Because get() reorders the map, reads need the lock too.
     */
    private final Map<Long, RegionPlan> cache = new LinkedHashMap<Long, RegionPlan>(64, 0.75F, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, RegionPlan> eldest) {
            return size() > CACHE;
        }
    };

    public StoreLayout(long seed, LayoutSettings settings) {
        this.seed = seed;
        this.settings = settings;
    }

    public long seed() {
        return seed;
    }

    public LayoutSettings settings() {
        return settings;
    }

    /** Mix a coordinate and a salt into a stable 64-bit value for this seed. */
    public long hash(int x, int z, long salt) {
        return Rng.mix(seed ^ Rng.mix(x * 0x9E3779B97F4A7C15L + z * 0xC2B2AE3D27D4EB4FL + salt * 1609587929392839161L));
    }

    /** A stable uniform double in [0, 1) for a coordinate and a salt. */
    double unit(int x, int z, long salt) {
        // The top 53 bits times 2^-53 give an exact double in [0, 1).
        return (hash(x, z, salt) >>> 11) * 0x1.0p-53;
    }

    public Program program(int rx, int rz) {
        return ModulePlan.program(seed, rx, rz);
    }

    public Department department(int rx, int rz) {
        return ModulePlan.department(seed, rx, rz);
    }

    /** Positive aisle number of a region index: 0, 1, 2... become 1, 3, 5..., -1, -2... become 2, 4.... */
    public static int aisleNumber(int r) {
        return r >= 0 ? 2 * r + 1 : -2 * r;
    }

    public RegionPlan region(int rx, int rz) {
        // rx fills the high 32 bits. Masking rz stops a negative rz from sign-extending over them.
        long key = ((long) rx << 32) ^ (rz & 0xFFFFFFFFL);
        synchronized (cache) {
            RegionPlan p = cache.get(key);
            if (p != null) return p;
        }
        // build outside the lock
        RegionPlan built = new RegionPlanner(this, rx, rz).build();
        synchronized (cache) {
            RegionPlan p = cache.get(key);
            if (p != null) return p; // another caller finished the same plan first
            cache.put(key, built);
            return built;
        }
    }

    public RegionPlan regionAt(int x, int z) {
        return region(Math.floorDiv(x, REGION), Math.floorDiv(z, REGION));
    }

    /** What a block position belongs to. */
    public record Info(Zone zone, Department department, String label, int aisle, int row) {
    }

    public Info describe(int x, int z) {
        int rx = Math.floorDiv(x, REGION), rz = Math.floorDiv(z, REGION);
        RegionPlan p = region(rx, rz);
        int lx = Math.floorMod(x, REGION), lz = Math.floorMod(z, REGION);
        RegionPlan.Area a = p.areaAt(lx, lz);
        Zone zone = p.zone(lx, lz);
        Department d = a != null ? a.department() : p.department;
        // Main aisles are labeled by aisle or row number instead.
        String label = a != null ? a.label() : d.signName();
        if (zone == Zone.MAIN_AISLE)
            label = lx < RegionPlan.MAIN_AISLE_WIDTH
                    ? "Aisle " + aisleNumber(rx)
                    : "Row " + aisleNumber(rz);
        return new Info(zone, d, label, aisleNumber(rx), aisleNumber(rz));
    }

    // ---- escape doors ---------------------------------------------------------

    /**
     * Which of a region's blocks carry escape doors - a pure function of
     * (seed, region), so every caller gets the same answer.
     */
    static boolean[] exitBlocks(StoreLayout layout, int rx, int rz) {
        boolean[] out = new boolean[16];
        if (layout.program(rx, rz) != Program.BACK_OF_HOUSE) return out;
        // Blocks 0 to 3 are skipped, leaving 12 candidates, and the cap is 0.9. For example, the
        // default 0.004 gives 0.004 * 1024 / 12 ≈ 0.34, while the maximum of 0.05 would give about
        // 4.3 and is capped.
        double p = Math.min(0.9, layout.settings.exitChance() * 64.0 * 16.0 / 12.0);
        for (int b = 4; b < 16; b++) {
            int[] door = exitDoor(rx, rz, b);
            // Distance is measured on the door's world position as max(|x|, |z|).
            if (Math.max(Math.abs(door[0]), Math.abs(door[1])) >= EXIT_MIN_DISTANCE)
                out[b] = layout.unit(rx * 16 + b, rz, 59415L) < p;
        }
        return out;
    }

    /** A block's escape door: centered on its x span, one cell inside its far z edge. */
    static int[] exitDoor(int rx, int rz, int b) {
        // b % 4 picks the block column and b / 4 the row. Each BLOCKS entry gives a span's start
        // and end.
        int[] bx = RegionPlanner.BLOCKS[b % 4];
        int[] bz = RegionPlanner.BLOCKS[b / 4];
        int x = (bx[0] + bx[1]) / 2;
        int z = bz[1] - 1;
        return new int[] {rx * REGION + x, rz * REGION + z};
    }

    /**
     * The nearest escape door within {@code radius} of a position, as (x, z),
     * or null when none is that close.
     */
    public int[] nearestExit(int x, int z, int radius) {
        // This scans (2r + 1)² regions around the position. bestD starts at radius², so a door
        // exactly at the radius still counts. With <=, a later door at an equal distance replaces
        // an earlier one.
        int r = radius / REGION + 1;
        int crx = Math.floorDiv(x, REGION), crz = Math.floorDiv(z, REGION);
        int[] best = null;
        long bestD = (long) radius * radius;
        for (int rx = crx - r; rx <= crx + r; rx++)
            for (int rz = crz - r; rz <= crz + r; rz++) {
                boolean[] exits = exitBlocks(this, rx, rz);
                for (int b = 0; b < exits.length; b++) {
                    if (!exits[b]) continue;
                    int[] d = exitDoor(rx, rz, b);
                    long dd = (long) (d[0] - x) * (d[0] - x) + (long) (d[1] - z) * (d[1] - z);
                    if (dd <= bestD) {
                        bestD = dd;
                        best = d;
                    }
                }
            }
        return best;
    }
}
