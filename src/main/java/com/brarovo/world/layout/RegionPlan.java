package com.brarovo.world.layout;

import com.brarovo.block.StoreBlockType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The plan of one 128x128 region.
 *
 * <p>Parallel per-cell arrays carry {@link #zone} (what an entity may do in a
 * cell), {@link #surface} (what the floor is made of) and {@link #structure}
 * (where walls and pillars stand). Fixture {@link #placements}, lights, signs
 * and labeled areas are planned alongside; no two fixtures claim the same
 * block.</p>
 */
public final class RegionPlan {

    /**
     * A region is 128 cells per side, which is 8 chunks of 16.
     */
    public static final int SIZE = 128;
    public static final int CHUNKS = SIZE / 16;
    /**
     * In StoreLayout.describe, main-aisle cells with local x below this are labelled by aisle
     * (rx). The rest are labelled by row (rz).
     */
    public static final int MAIN_AISLE_WIDTH = 6;

    /**
     * OPEN must stay 0: a fresh structure array then starts fully open.
     */
    public static final byte OPEN = 0;
    public static final byte PARTITION = 1;
    public static final byte WALL = 2;
    public static final byte STAFF_WALL = 3;
    /** A support column. */
    public static final byte PILLAR = 4;

    public final int rx;
    public final int rz;
    public final Program program;
    public final Department department;

    public record Placement(int x, int dy, int z, StoreBlockType block, String vanilla,
                            Facing facing, int data, Loot loot, boolean guaranteed) {

        // data: low bits are flags, bits 4-7 the style, bits 8-15 the part
        // index within a multi-block fixture.
        public static final int FLAG_A = 1;
        public static final int FLAG_B = 2;
        private static final int STYLE_SHIFT = 4;
        private static final int PART_SHIFT = 8;
        /**
         * This packs a style into bits 4-7 and keeps only four bits. For example, style(3) = 0x30
         * and style(17) = 0x10.
         */
        public static int style(int style) { return (style & 0xF) << STYLE_SHIFT; }
        public int style() { return (data >> STYLE_SHIFT) & 0xF; }
        /** This cell's part index within its multi-block fixture. */
        public int part() { return (data >> PART_SHIFT) & 0xFF; }

        /**
         * This replaces bits 8-15 and leaves the flags and style alone. For example,
         * withPart(0x35, 2) = 0x235. The part must be 0 to 255 to stay inside those bits.
         */
        static int withPart(int data, int part) { return (data & ~0xFF00) | (part << PART_SHIFT); }
    }

    public record Light(int x, int z, boolean emergency) {
    }

    /** A planned sign; a hanging sign replaces any lamp at its cell. */
    public record Sign(int x, int y, int z, Facing facing, boolean hanging,
                       List<String> front, List<String> back) {
    }

    /**
     * A labeled rectangle of the region; {@link RegionPlan#areaAt} reports the
     * smallest one containing a cell.
     */
    public record Area(Zone zone, Department department, String label, int x0, int z0, int x1, int z1) {
        /**
         * Both corners are inclusive.
         */
        public boolean contains(int x, int z) {
            return x >= x0 && x <= x1 && z >= z0 && z <= z1;
        }
    }

    final byte[] structure = new byte[SIZE * SIZE];
    /**
     * Zones and surfaces are stored as ordinals. An unfilled cell reads as ordinal 0, which is
     * MAIN_AISLE, a circulation zone, so free() rejects it until fill() or setZone() runs.
     */
    final byte[] zone = new byte[SIZE * SIZE];
    final byte[] surface = new byte[SIZE * SIZE];
    /**
     * Bit n marks level dy = n, so only levels 0 to 7 exist.
     */
    final byte[] occupied = new byte[SIZE * SIZE]; // one bit per dy level
    final List<Placement> placements = new ArrayList<>();
    final List<Light> lights = new ArrayList<>();
    final List<Sign> signs = new ArrayList<>();
    final List<Area> areas = new ArrayList<>();
    final List<int[]> exits = new ArrayList<>();
    /**
     * These three stay null until finish(). The per-chunk accessors fail before that.
     */
    private List<Placement>[] byChunk;
    private List<Light>[] lightsByChunk;
    private List<Sign>[] signsByChunk;

    RegionPlan(int rx, int rz, Program program, Department department) {
        this.rx = rx;
        this.rz = rz;
        this.program = program;
        this.department = department;
    }

    /**
     * There is no bounds check here. Callers must clip or test inside() first.
     */
    static int idx(int x, int z) {
        return z * SIZE + x;
    }

    static boolean inside(int x, int z) {
        return x >= 0 && x < SIZE && z >= 0 && z < SIZE;
    }

    public byte structure(int x, int z) {
        return structure[idx(x, z)];
    }

    public Zone zone(int x, int z) {
        return Zone.values()[zone[idx(x, z)]];
    }

    public Surface surface(int x, int z) {
        return Surface.values()[surface[idx(x, z)]];
    }

    public boolean occupied(int x, int dy, int z) {
        // A level outside 0 to 7 reports false instead of throwing.
        return dy >= 0 && dy < 8 && (occupied[idx(x, z)] & (1 << dy)) != 0;
    }

    /**
     * A cell is walkable when no structure stands there and its two lowest
     * levels are either empty or hold only passable fixtures (carpets, doors).
     */
    public boolean walkable(int x, int z) {
        if (structure[idx(x, z)] != OPEN) return false;
        // Only levels 0 and 1 (mask 3) decide walkability. For example, occupied 0b011 with
        // passable 0b001 leaves 0b010, which blocks.
        return ((occupied[idx(x, z)] & 3) & ~passableMask[idx(x, z)]) == 0;
    }

    /** Per cell, one bit per dy level that holds a passable fixture. */
    final byte[] passableMask = new byte[SIZE * SIZE];

    public List<Placement> placements() {
        // These are read-only views, not copies, so later build steps show through.
        return Collections.unmodifiableList(placements);
    }

    public List<Light> lights() {
        return Collections.unmodifiableList(lights);
    }

    public List<Sign> signs() {
        return Collections.unmodifiableList(signs);
    }

    public List<Area> areas() {
        return Collections.unmodifiableList(areas);
    }

    /** Escape doors as (x, z) positions. */
    public List<int[]> exits() {
        return Collections.unmodifiableList(exits);
    }

    /** The smallest area containing a cell, or {@code null} outside all areas. */
    public Area areaAt(int x, int z) {
        // The comparison is strict, so among equal-sized areas the first one added wins.
        Area best = null;
        long bestSize = Long.MAX_VALUE;
        for (Area a : areas) {
            if (a.contains(x, z)) {
                long size = (long) (a.x1 - a.x0 + 1) * (a.z1 - a.z0 + 1);
                if (size < bestSize) {
                    best = a;
                    bestSize = size;
                }
            }
        }
        return best;
    }

    public List<Placement> placementsInChunk(int cx, int cz) {
        // cx and cz are local chunk indices from 0 to 7. Call only after finish().
        return byChunk[cz * CHUNKS + cx];
    }

    public List<Light> lightsInChunk(int cx, int cz) {
        return lightsByChunk[cz * CHUNKS + cx];
    }

    public List<Sign> signsInChunk(int cx, int cz) {
        return signsByChunk[cz * CHUNKS + cx];
    }

    // ---- construction helpers (build phase only) ------------------------

    void fill(int x0, int z0, int x1, int z1, Zone zn, Surface sf) {
        // The span is clipped to the region, so callers may pass spans that stick out. This also
        // resets the structure to OPEN, erasing walls, but leaves fixture claims untouched.
        for (int z = Math.max(0, z0); z <= Math.min(SIZE - 1, z1); z++)
            for (int x = Math.max(0, x0); x <= Math.min(SIZE - 1, x1); x++) {
                int i = idx(x, z);
                zone[i] = (byte) zn.ordinal();
                surface[i] = (byte) sf.ordinal();
                structure[i] = OPEN;
            }
    }

    void setZone(int x0, int z0, int x1, int z1, Zone zn) {
        for (int z = Math.max(0, z0); z <= Math.min(SIZE - 1, z1); z++)
            for (int x = Math.max(0, x0); x <= Math.min(SIZE - 1, x1); x++)
                zone[idx(x, z)] = (byte) zn.ordinal();
    }

    void setSurface(int x0, int z0, int x1, int z1, Surface sf) {
        for (int z = Math.max(0, z0); z <= Math.min(SIZE - 1, z1); z++)
            for (int x = Math.max(0, x0); x <= Math.min(SIZE - 1, x1); x++)
                surface[idx(x, z)] = (byte) sf.ordinal();
    }

    /** Stamp walls over a span; circulation zones and occupied cells are skipped. */
    void wall(int x0, int z0, int x1, int z1, byte type) {
        for (int z = Math.max(0, z0); z <= Math.min(SIZE - 1, z1); z++)
            for (int x = Math.max(0, x0); x <= Math.min(SIZE - 1, x1); x++) {
                int i = idx(x, z);
                // Walls never cover circulation or any claimed level, so zones and fixtures laid
                // down earlier take priority over later walls.
                if (Zone.values()[zone[i]].circulation() || occupied[i] != 0) continue;
                structure[i] = type;
            }
    }

    /** Remove walls regardless of zone. */
    void open(int x0, int z0, int x1, int z1) {
        // Unlike wall(), this ignores zone and occupancy.
        for (int z = Math.max(0, z0); z <= Math.min(SIZE - 1, z1); z++)
            for (int x = Math.max(0, x0); x <= Math.min(SIZE - 1, x1); x++)
                structure[idx(x, z)] = OPEN;
    }

    /** Turn existing walls into another structural type. */
    void raise(int x0, int z0, int x1, int z1, byte type) {
        for (int z = Math.max(0, z0); z <= Math.min(SIZE - 1, z1); z++)
            for (int x = Math.max(0, x0); x <= Math.min(SIZE - 1, x1); x++) {
                int i = idx(x, z);
                // Only existing structure is retyped, for example WALL to STAFF_WALL. Open cells
                // stay open.
                if (structure[i] != OPEN) structure[i] = type;
            }
    }

    // ---- fixtures --------------------------------------------------------

    /** A cell level is free when it has no structure, is not circulation and is unclaimed. */
    boolean free(int x, int dy, int z) {
        // A cell outside the region is never free, so a footprint crossing the edge does not fit.
        if (!inside(x, z) || dy < 0 || dy >= 8) return false;
        int i = idx(x, z);
        return structure[i] == OPEN && !Zone.values()[zone[i]].circulation()
                && (occupied[i] & (1 << dy)) == 0;
    }

    /** A multi-block part's offset {@code (right, back)} relative to the facing, in region cells. */
    static int[] cell(int x, int z, Facing facing, int right, int back) {
        // Right runs along facing.clockwise() and back along facing.opposite(). Footprints
        // therefore rotate with the facing.
        Facing r = facing.clockwise(), b = facing.opposite();
        return new int[] {x + r.dx * right + b.dx * back,
                z + r.dz * right + b.dz * back};
    }

    /** Can the whole (possibly multi-block) footprint be claimed at {@code (x, dy, z)}? */
    boolean fits(int x, int dy, int z, StoreBlockType block, Facing facing) {
        // All parts are checked before any is claimed, so a failed fit leaves no partial footprint
        // behind.
        for (int p = 0; p < block.parts(); p++) {
            int[] c = block.cell(p);
            int[] at = cell(x, z, facing, c[0], c[1]);
            if (!free(at[0], dy + c[2], at[1])) return false;
        }
        return true;
    }

    // ---- archetype footprint expansion ----------------------------------------

    /**
     * Place a fixture: either a single vanilla or store block, or a multi-block
     * {@link StoreBlockType} whose parts are expanded by its facing. Only the
     * first part carries the loot and the guaranteed flag.
     *
     * @return {@code true} if the fixture was placed; a multi-block footprint
     *         that does not {@link #fits fit} places nothing.
     */
    boolean put(int x, int dy, int z, StoreBlockType block, String vanilla,
                       Facing facing, int data, Loot loot, boolean guaranteed) {
        if (block != null) {
            // wrap the style into the block's range of styles
            int style = (data >> Placement.STYLE_SHIFT) & 0xF;
            // The style wraps into the block's range. For example, style 5 with 3 styles becomes
            // 2. styles() must be non-zero.
            data = (data & ~0xF0) | ((style % block.styles()) << Placement.STYLE_SHIFT);
        }
        // A vanilla block (block null) is always single-cell and keeps its data unchanged.
        if (block == null || !block.multiBlock()) {
            if (!free(x, dy, z)) return false;
            putOne(x, dy, z, block, vanilla, facing, data, loot, guaranteed);
            return true;
        }
        if (!fits(x, dy, z, block, facing)) return false;
        for (int p = 0; p < block.parts(); p++) {
            int[] c = block.cell(p);
            int[] at = cell(x, z, facing, c[0], c[1]);
            // Parts drop the vanilla name and carry their part index in bits 8-15. Loot and the
            // guaranteed flag go on part 0 only.
            putOne(at[0], dy + c[2], at[1], block, null, facing, Placement.withPart(data, p),
                    p == 0 ? loot : null, p == 0 && guaranteed);
        }
        return true;
    }

    /** Place the footprint by its minimum corner instead of its anchor cell. */
    boolean putAt(int minX, int dy, int minZ, StoreBlockType block, Facing facing,
                         int data, Loot loot, boolean guaranteed) {
        int[] o = originFor(minX, minZ, block, facing);
        return put(o[0], dy, o[1], block, null, facing, data, loot, guaranteed);
    }

    /** Where the anchor must sit so the footprint's minimum corner is {@code (minX, minZ)}. */
    static int[] originFor(int minX, int minZ, StoreBlockType block, Facing facing) {
        // The minimum starts at 0, so the anchor's own offset counts. For example, a footprint
        // reaching 2 cells into negative x puts the anchor at minX + 2.
        int mx = 0, mz = 0;
        for (int p = 0; p < block.parts(); p++) {
            int[] c = block.cell(p);
            int[] at = cell(0, 0, facing, c[0], c[1]);
            mx = Math.min(mx, at[0]);
            mz = Math.min(mz, at[1]);
        }
        return new int[] {minX - mx, minZ - mz};
    }

    private void putOne(int x, int dy, int z, StoreBlockType block, String vanilla,
                          Facing facing, int data, Loot loot, boolean guaranteed) {
        int i = idx(x, z);
        // putOne does not check free(). Callers must have checked free() or fits().
        occupied[i] |= (byte) (1 << dy);
        // Carpets and store doors on levels 0 or 1 are marked passable, so walkable() still lets
        // them through.
        if (dy <= 1 && ((vanilla != null && vanilla.endsWith("_carpet")) || block == StoreBlockType.STORE_DOOR)) passableMask[i] |= (byte) (1 << dy);
        placements.add(new Placement(x, dy, z, block, vanilla, facing, data, loot, guaranteed));
    }

    // ---- overhead --------------------------------------------------------

    /** Plan a lamp at most once per cell, and not where a hanging sign is. */
    void light(int x, int z, boolean emergency) {
        if (!inside(x, z)) return;
        for (Light l : lights)
            if (l.x() == x && l.z() == z) return;
        for (Sign s : signs)
            if (s.hanging() && s.x() == x && s.z() == z) return;
        lights.add(new Light(x, z, emergency));
    }

    boolean hasLight(int x, int z) {
        for (Light l : lights) if (l.x() == x && l.z() == z) return true;
        return false;
    }

    /** Add signs; a hanging one retires any lamp already planned at its cell. */
    void sign(Sign s) {
        if (!inside(s.x(), s.z())) return;
        // light() also refuses a hanging sign's cell, so the order of the light and sign calls
        // does not matter.
        if (s.hanging()) lights.removeIf(l -> l.x() == s.x() && l.z() == s.z());
        signs.add(s);
    }

    void area(Area a) {
        areas.add(a);
    }

    /** Bucket placements, lights and signs per chunk. */
    void finish() {
        // Call this once after all placements, lights and signs are in. Anything added afterwards
        // is missing from the buckets. The >> 4 shift works because local coordinates run from 0
        // to 127.
        byChunk = new List[CHUNKS * CHUNKS];
        lightsByChunk = new List[CHUNKS * CHUNKS];
        signsByChunk = new List[CHUNKS * CHUNKS];
        for (int i = 0; i < byChunk.length; i++) {
            byChunk[i] = new ArrayList<>();
            lightsByChunk[i] = new ArrayList<>();
            signsByChunk[i] = new ArrayList<>();
        }
        for (Placement p : placements)
            byChunk[(p.z() >> 4) * CHUNKS + (p.x() >> 4)].add(p);
        for (Light l : lights)
            lightsByChunk[(l.z() >> 4) * CHUNKS + (l.x() >> 4)].add(l);
        for (Sign s : signs)
            signsByChunk[(s.z() >> 4) * CHUNKS + (s.x() >> 4)].add(s);
    }
}
