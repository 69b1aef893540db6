package com.brarovo.world.layout;

import com.brarovo.block.StoreBlockType;

/**
 * Fills showroom rooms with furniture scenes laid out against the room's far wall (v = d-1; the
 * front is at v = 0). Pieces never land out of bounds or on cells reserved through
 * {@link Frame#keepClear}; such requests are simply refused.
 *
 * <p>Each room uses one template from a department-specific set (living, bedroom, kitchen, dining,
 * office, bathroom, kids). Each template's primary pieces are placed as essentials and are never
 * thinned; optional pieces are skipped with chance {@link #MISSING}. Rooms 10+ deep also get extra
 * pieces along the side walls at mid-depth. Storage pieces carry the frame's loot; styled types pick
 * a variant per room.
 */
public final class RoomFurnisher {

    private RoomFurnisher() {}

    /** Chance an optional furnishing piece is skipped. */
    static final double MISSING = 0.04;
    /** Chance a single-block seat gets a random facing instead of its layout facing. */
    static final double TURNED = 0.04;
    /** Chance the room stays empty apart from one lamp. */
    static final double CLEARED = 0.03;
    /** Chance of a stray shopping cart in the room. */
    static final double CART = 0.03;

    /**
     * Placement frame of one room: origin at {@code (ox, oz)}, {@code w} cells along u, {@code d} cells
     * along v. Converts canonical layouts (front = north) to world cells and facings, refuses cells out of
     * bounds or reserved via {@link #keepClear}, counts placed pieces and supplies loot for storage pieces.
     */
    public static final class Frame {
        final RegionPlan plan;
        final int ox, oz;
        final Facing front, uAxis, vAxis;
        public final int w, d;
        final Rng rng;
        final Loot loot;
        final boolean[] keep;
        final int styleSeed;
        int placed;

        public Frame(RegionPlan plan, int ox, int oz, Facing front, int w, int d, Rng rng, Loot loot) {
            this.plan = plan;
            this.ox = ox;
            this.oz = oz;
            this.front = front;
            this.uAxis = front.clockwise();
            this.vAxis = front.opposite();
            this.w = w;
            this.d = d;
            this.rng = rng;
            this.loot = loot;
            // Cells are stored row by row at index v * w + u, so the array holds exactly w * d
            // flags, one per frame cell.
            this.keep = new boolean[w * d];
            // Drawn once per room, before any furnishing roll. Every style pick in this room
            // hashes this seed, so the picks do not depend on how many random draws come later.
            this.styleSeed = rng.nextInt(1 << 20);
        }

        /**
         * The room is converted through its two axes. Because vAxis is the opposite of front, v
         * grows away from the front edge (v = 0) toward the far wall.
         */
        public int x(int u, int v) { return ox + u * uAxis.dx + v * vAxis.dx; }
        public int z(int u, int v) { return oz + u * uAxis.dz + v * vAxis.dz; }

        /** Rotate a front-relative (canonical) facing to this room's orientation. */
        Facing map(Facing canonical) {
            // The & 3 acts as mod 4 on the non-negative sum. This only rotates correctly if the
            // Facing constants are declared clockwise starting at NORTH. With NORTH=0 … WEST=3,
            // canonical EAST in a SOUTH-fronted room gives (1 + 2) & 3 = 3, which is WEST.
            return Facing.values()[(canonical.ordinal() + front.ordinal()) & 3];
        }

        boolean in(int u, int v) { return u >= 0 && u < w && v >= 0 && v < d; }

        /** Reserve a cell as walkable clearance: furniture there is refused. */
        public void keepClear(int u, int v) { if (in(u, v)) keep[v * w + u] = true; }

        /** Canonical compass → (du, dv) offset along frame axes, for footprint math. */
        static int[] dir(Facing f) {
            // These are offsets in frame coordinates, not world coordinates. NORTH points toward
            // the front (v decreasing) and SOUTH toward the far wall.
            return switch (f) {
                case NORTH -> new int[]{0, -1};
                case EAST -> new int[]{1, 0};
                case SOUTH -> new int[]{0, 1};
                case WEST -> new int[]{-1, 0};
            };
        }

        /** Frame cell of part {@code p} for a type anchored at {@code (u,v)} with canonical
         *  {@code facing}. The same rotation backs the keep-clear test, the bounds check and the
         *  anchor translation in {@link #box}. */
        static int[] cell(StoreBlockType family, int p, int u, int v, Facing facing) {
            // Footprints are rotated in frame space, so the room's own front never enters
            // footprint math. The front is applied only once, by x/z and map at placement.
            int[] off = family.cell(p);
            int[] right = dir(facing.clockwise());   // canonical +x axis
            int[] south = dir(facing.opposite());    // canonical +z axis
            return new int[]{
                u + right[0] * off[0] + south[0] * off[1],
                v + right[1] * off[0] + south[1] * off[1]
            };
        }

        /** Deterministic per-room style pick: room- and family-varied (same room+family always agrees). */
        int style(StoreBlockType family) {
            // Single-style families skip the hash and always use style 0.
            if (family.styles() <= 1) return 0;
            // Families in the same group share the hash input, so within one room they get the
            // same raw hash. That lets kitchen pieces, sofas, beds and so on match. Ungrouped
            // families use 6 + ordinal, which can never collide with groups 1 to 5.
            int group = switch (family) {
                case KITCHEN_COUNTER, KITCHEN_SINK, OVEN, WALL_CABINET, KITCHEN_CABINET -> 1;
                case SOFA, CORNER_SOFA -> 2;
                case SINGLE_BED, DOUBLE_BED -> 3;
                case DRESSER, BEDSIDE_TABLE, WARDROBE, BOOKSHELF_UNIT, TV_BENCH, COFFEE_TABLE -> 4;
                case DINING_TABLE, DINING_CHAIR -> 5;
                default -> 6 + family.ordinal();
            };
            // The >>> 33 keeps the top 31 bits, so the value is non-negative and the % yields 0 to
            // styles() - 1.
            return (int) ((Rng.mix(styleSeed * 31L + group) >>> 33) % family.styles());
        }

        /**
         * The single furnishing primitive: bounds/keep check over every part → thinning roll for
         * optional pieces → random facing for some single-block seats → {@link RegionPlan#put}.
         * Footprints come from {@link #cell}. {@code dy} raises wall parts.
         */
        boolean place(int u, int v, int dy, StoreBlockType family, Facing canonical, int data, boolean essential) {
            // Every part is checked before anything is put, so a refused multi-block piece leaves
            // no partial footprint. The in() test runs first so the keep index is never out of
            // range.
            for (int p = 0; p < family.parts(); p++) {
                int[] c = cell(family, p, u, v, canonical);
                if (!in(c[0], c[1]) || keep[c[1] * w + c[0]]) return false;
            }
            // Essential pieces are never thinned. Neither is any piece while nothing has been
            // placed yet, so the first successful piece of a room always lands. The chance roll,
            // and its random draw, happens only when both conditions allow thinning.
            if (!essential && placed > 0 && rng.chance(MISSING)) return false;
            Facing f = canonical;
            // Only single-block seats may turn. The footprint above was checked for the canonical
            // facing, so turning a multi-block piece would put parts on unchecked cells.
            if (family.kind() == StoreBlockType.Kind.SEAT && !family.multiBlock() && rng.chance(TURNED)) {
                f = Facing.values()[rng.nextInt(4)];
            }
            // Only storage pieces receive the frame's loot. Every other piece is put with null
            // loot.
            Loot pieceLoot = family.kind() == StoreBlockType.Kind.STORAGE ? loot : null;
            boolean ok = plan.put(x(u, v), dy, z(u, v), family, null, map(f),
                    data | RegionPlan.Placement.style(style(family)), pieceLoot, false);
            // The count rises only when the plan accepts the piece. A piece refused by the plan
            // does not disable thinning for later pieces.
            if (ok) placed++;
            return ok;
        }

        /** Place anchored by the footprint's minimum corner; returns the anchor cell (frame coords), or null. */
        int[] box(int u0, int v0, int dy, StoreBlockType family, Facing canonical, int data, boolean essential) {
            // Finds the footprint's minimum offset relative to the anchor. Both minima start at 0,
            // so footprints lying entirely at or past the anchor leave it unchanged.
            int mu = 0, mv = 0;
            for (int p = 0; p < family.parts(); p++) {
                int[] c = cell(family, p, 0, 0, canonical);
                mu = Math.min(mu, c[0]);
                mv = Math.min(mv, c[1]);
            }
            // Shifts the anchor so the footprint's minimum corner lands on (u0, v0). For example,
            // if a facing puts a part at u - 1, then mu = -1 and u = u0 + 1.
            int u = u0 - mu, v = v0 - mv;
            // Returns the shifted anchor, not (u0, v0). Callers that position chairs relative to a
            // desk or table rely on this.
            return place(u, v, dy, family, canonical, data, essential) ? new int[]{u, v} : null;
        }

        int[] box(int u0, int v0, StoreBlockType family, Facing canonical) {
            return box(u0, v0, 0, family, canonical, 0, false);
        }

        /** box() for layout anchors (every room's primary piece): immune to thinning. */
        int[] anchor(int u0, int v0, StoreBlockType family, Facing canonical) {
            return box(u0, v0, 0, family, canonical, 0, true);
        }

        /** box() one block up, for wall-mounted pieces. */
        int[] wall(int u0, int v0, StoreBlockType family, Facing canonical) {
            return box(u0, v0, 1, family, canonical, 0, false);
        }

        /** A floor lamp; 60% of them get data flag 1. */
        void lamp(int u, int v) {
            // The 60% roll happens even when the lamp is then refused, so it always consumes a
            // random draw.
            box(u, v, 0, StoreBlockType.FLOOR_LAMP, Facing.NORTH, rng.chance(0.6) ? 1 : 0, false);
        }

        /** Paint a rectangular rug zone; kept or out-of-bounds cells are skipped but the others land. */
        void rug(int u0, int v0, int u1, int v1, String color) {
            // Both corners are inclusive. Carpet goes straight to the plan, so it is never
            // thinned, never counted in placed, and never checked against furniture footprints.
            for (int v = v0; v <= v1; v++) {
                for (int u = u0; u <= u1; u++) {
                    if (!in(u, v) || keep[v * w + u]) continue;
                    plan.put(x(u, v), 0, z(u, v), null, "minecraft:" + color + "_carpet",
                            Facing.NORTH, 0, null, false);
                }
            }
        }

        /** Repave the whole room floor with the given surface. */
        void floor(Surface s) {
            // Each cell is set as a one-cell rectangle converted through x/z. This works in any
            // orientation without ordering world corners.
            for (int v = 0; v < d; v++) {
                for (int u = 0; u < w; u++) plan.setSurface(x(u, v), z(u, v), x(u, v), z(u, v), s);
            }
        }

        /**
         * Example: w = 7 gives 3, and w = 8 also gives 3.
         */
        public int center() { return (w - 1) / 2; }
        /**
         * Example: w = 7 gives 2 (cells 2 and 3), and w = 8 gives 3 (cells 3 and 4, symmetric).
         */
        int center2() { return (w - 2) / 2; } // left cell for a 2-wide piece centered in the room
    }

    private static final String[] RUGS = {
        "light_gray", "white", "gray", "light_blue", "brown", "cyan"
    };

    /** Number of layout templates available for a department. */
    public static int templates(Department dept) {
        // Each count must match the cases in that department's method, where the last template is
        // the default branch. LIVING's 5 means cases 0 to 3 plus the default for template 4.
        return switch (dept) {
            case LIVING -> 5;
            case BEDROOM -> 4;
            case KITCHEN, OFFICE -> 3;
            default -> 2;
        };
    }

    /** Furnish against the far wall (v = d-1; front at v = 0). {@code template} is wrapped into the
     *  department's template count. */
    public static void furnish(Frame f, Department dept, int template) {
        // This roll comes first and returns early, so a cleared room also skips the mid-depth
        // pieces and the cart.
        if (f.rng.chance(CLEARED)) { f.lamp(0, f.d - 1); return; } // cleared room keeps one lamp
        // floorMod keeps negative input in range. For example, -1 with 5 templates gives 4.
        template = Math.floorMod(template, templates(dept));
        switch (dept) {
            case LIVING -> living(f, template);
            case BEDROOM -> bedroom(f, template);
            case KITCHEN -> kitchen(f, template);
            case OFFICE -> office(f, template);
            case DINING -> dining(f, template);
            case BATHROOM -> bathroom(f, template);
            case KIDS -> kids(f, template);
            // Departments without their own branch get living layouts.
            default -> living(f, template);
        }
        // Deep rooms only. With d ≥ 10, the mid-depth row and the row before it are at least 4 and
        // 3.
        if (f.d >= 10) midDepth(f, dept);
        // occasional stray cart at a random spot along the front edge
        if (f.rng.chance(CART)) {
            // The position and facing are drawn before box runs, so these draws happen even when
            // the cart is refused.
            f.box(f.rng.nextInt(f.w), 0, 0, StoreBlockType.SHOPPING_CART,
                    Facing.values()[f.rng.nextInt(4)], 0, false);
        }
    }

    /** Extra pieces along the left (u = 0) and right (u = w-1) walls at mid-depth, for deep rooms. */
    static void midDepth(Frame f, Department dept) {
        // Example: d = 10 gives v = 4, with the second piece on each wall at v = 3.
        int v = f.d / 2 - 1;
        Facing east = Facing.EAST, west = Facing.WEST;
        switch (dept) {
            case LIVING -> {
                f.box(0, v, StoreBlockType.BOOKSHELF_UNIT, east);
                f.box(0, v - 1, StoreBlockType.POTTED_PLANT, east);
                f.box(f.w - 1, v, StoreBlockType.ARMCHAIR, west);
                f.lamp(f.w - 1, v - 1);
            }
            case BEDROOM -> {
                f.box(f.w - 1, v, StoreBlockType.ARMCHAIR, west);
                f.lamp(f.w - 1, v - 1);
                f.box(0, v, StoreBlockType.POTTED_PLANT, east);
            }
            case OFFICE -> {
                f.box(0, v, StoreBlockType.BOOKSHELF_UNIT, east);
                f.box(0, v - 1, StoreBlockType.BOOKSHELF_UNIT, east);
                f.box(f.w - 1, v, StoreBlockType.TALL_PLANT, west);
            }
            case DINING -> {
                f.box(0, v, StoreBlockType.KITCHEN_CABINET, east);
                f.box(f.w - 1, v, StoreBlockType.DRESSER, west);
                f.box(f.w - 1, v - 1, StoreBlockType.TALL_PLANT, west);
            }
            case BATHROOM -> {
                f.box(f.w - 1, v, StoreBlockType.BATHROOM_SINK, west);
                f.wall(f.w - 1, v, StoreBlockType.WALL_CABINET, west);
                f.box(f.w - 1, v - 1, StoreBlockType.DRESSER, west);
                f.box(0, v, StoreBlockType.TALL_PLANT, east);
            }
            case KIDS -> {
                f.box(0, v, StoreBlockType.TOY_BOX, east);
                f.box(f.w - 1, v, StoreBlockType.BOOKSHELF_UNIT, west);
            }
            default -> f.box(0, v, StoreBlockType.POTTED_PLANT, east);
        }
    }

    // ---------------- living sets ----------------

    static void living(Frame f, int t) {
        // The rug colour is drawn before the template switch, so every living template consumes
        // this draw.
        int back = f.d - 1, c2 = f.center2();
        String rug = f.rng.pick(RUGS);
        switch (t) {
            case 0 -> { // sofa against the back wall + print + coffee table with armchairs
                f.anchor(c2, back, StoreBlockType.SOFA, Facing.NORTH);
                f.wall(c2, back, StoreBlockType.FRAMED_PRINT, Facing.NORTH);
                f.box(c2, back - 2, StoreBlockType.COFFEE_TABLE, Facing.NORTH);
                f.box(c2 - 1, back - 2, StoreBlockType.ARMCHAIR, Facing.EAST);
                f.box(c2 + 2, back - 2, StoreBlockType.ARMCHAIR, Facing.WEST);
                f.lamp(c2 - 1, back);
                f.box(c2 + 2, back, StoreBlockType.BEDSIDE_TABLE, Facing.NORTH);
                f.box(f.w - 1, back - 4, StoreBlockType.BOOKSHELF_UNIT, Facing.WEST);
                f.box(0, back, StoreBlockType.TALL_PLANT, Facing.NORTH);
                f.rug(c2 - 1, back - 3, c2 + 2, back - 1, rug);
            }
            case 1 -> { // sofa on the left wall facing a TV bench on the right wall + armchair
                f.anchor(0, back - 2, StoreBlockType.SOFA, Facing.EAST);
                f.wall(0, back - 2, StoreBlockType.FRAMED_PRINT, Facing.EAST);
                f.box(2, back - 2, StoreBlockType.COFFEE_TABLE, Facing.EAST);
                f.box(f.w - 1, back - 2, StoreBlockType.TV_BENCH, Facing.WEST);
                f.box(1, back, StoreBlockType.ARMCHAIR, Facing.NORTH);
                f.lamp(0, back);
                f.box(f.w - 1, back, StoreBlockType.TALL_PLANT, Facing.NORTH);
                f.box(f.w - 2, back, StoreBlockType.BOOKSHELF_UNIT, Facing.NORTH);
                f.rug(1, back - 3, f.w - 2, back - 1, rug);
            }
            case 2 -> { // L-corner sofa + TV bench on the right wall
                f.anchor(0, back - 1, StoreBlockType.CORNER_SOFA, Facing.NORTH);
                // The extra sofa only appears when w ≥ 7.
                if (f.w >= 7) f.box(2, back, StoreBlockType.SOFA, Facing.NORTH);
                f.wall(1, back, StoreBlockType.FRAMED_PRINT, Facing.NORTH);
                f.box(2, back - 2, StoreBlockType.COFFEE_TABLE, Facing.NORTH);
                f.box(f.w - 1, back - 3, StoreBlockType.TV_BENCH, Facing.WEST);
                f.lamp(f.w - 1, back);
                f.box(f.w - 1, back - 1, StoreBlockType.POTTED_PLANT, Facing.NORTH);
                // The rug's far edge is capped at u = 4 however wide the room is.
                f.rug(1, back - 3, Math.min(f.w - 2, 4), back - 2, rug);
            }
            case 3 -> { // TV wall + sofa facing it + coffee table between
                f.anchor(c2, back, StoreBlockType.TV_BENCH, Facing.NORTH);
                f.box(c2 - 1, back, StoreBlockType.BOOKSHELF_UNIT, Facing.NORTH);
                f.box(c2 + 2, back, StoreBlockType.BOOKSHELF_UNIT, Facing.NORTH);
                f.box(c2, back - 3, StoreBlockType.SOFA, Facing.SOUTH);
                f.box(c2, back - 2, StoreBlockType.COFFEE_TABLE, Facing.NORTH);
                f.box(c2 - 1, back - 3, StoreBlockType.ARMCHAIR, Facing.SOUTH);
                f.box(0, back, StoreBlockType.TALL_PLANT, Facing.NORTH);
                f.lamp(f.w - 1, back);
                f.rug(c2 - 1, back - 3, c2 + 2, back - 1, rug);
            }
            default -> { // gallery: bookshelf wall, reading chair cluster
                // Every shelf is an anchor, so the whole shelf wall is immune to thinning. Columns
                // 0 and w-1 stay free for the plant and the lamp.
                for (int u = 1; u < f.w - 1; u++) f.anchor(u, back, StoreBlockType.BOOKSHELF_UNIT, Facing.NORTH);
                int c = f.center();
                f.box(c - 1, back - 3, StoreBlockType.ARMCHAIR, Facing.NORTH);
                f.box(c, back - 3, StoreBlockType.BEDSIDE_TABLE, Facing.NORTH);
                f.box(c + 1, back - 3, StoreBlockType.ARMCHAIR, Facing.NORTH);
                f.box(0, back, StoreBlockType.TALL_PLANT, Facing.NORTH);
                f.lamp(f.w - 1, back);
                f.box(0, back - 3, StoreBlockType.POTTED_PLANT, Facing.NORTH);
                f.rug(c - 2, back - 4, c + 2, back - 2, rug);
            }
        }
    }

    // ---------------- bedroom sets ----------------

    static void bedroom(Frame f, int t) {
        int back = f.d - 1, c2 = f.center2();
        switch (t) {
            case 0 -> { // double bed + wardrobe + dresser opposite + nightstands
                f.anchor(c2, back - 1, StoreBlockType.DOUBLE_BED, Facing.NORTH);
                f.wall(c2, back, StoreBlockType.FRAMED_PRINT, Facing.NORTH);
                f.box(c2 - 1, back, StoreBlockType.BEDSIDE_TABLE, Facing.NORTH);
                f.box(c2 + 2, back, StoreBlockType.BEDSIDE_TABLE, Facing.NORTH);
                // The wardrobes only appear when c2 ≥ 2, that is w ≥ 6, leaving a gap between them
                // and the bed area.
                if (c2 >= 2) { f.box(0, back - 4, StoreBlockType.WARDROBE, Facing.EAST); f.box(0, back - 3, StoreBlockType.WARDROBE, Facing.EAST); }
                f.box(f.w - 1, back - 3, StoreBlockType.DRESSER, Facing.WEST);
                f.lamp(f.w - 1, back);
                f.rug(c2 - 1, back - 3, c2 + 2, back - 2, f.rng.pick(RUGS));
            }
            case 1 -> { // twin beds
                int c = f.center();
                f.anchor(c - 1, back - 1, StoreBlockType.SINGLE_BED, Facing.NORTH);
                f.box(c, back, StoreBlockType.BEDSIDE_TABLE, Facing.NORTH);
                f.box(c + 1, back - 1, StoreBlockType.SINGLE_BED, Facing.NORTH);
                f.wall(c - 1, back, StoreBlockType.FRAMED_PRINT, Facing.NORTH);
                f.box(f.w - 1, back - 4, StoreBlockType.WARDROBE, Facing.WEST);
                f.box(f.w - 1, back - 3, StoreBlockType.WARDROBE, Facing.WEST);
                f.box(0, back, StoreBlockType.POTTED_PLANT, Facing.NORTH);
                f.lamp(0, back - 3);
            }
            case 2 -> { // wardrobe run along the back wall, armchair, dresser, rug
                // The run stops one cell short of the right wall, which holds the plant.
                for (int u = 0; u < f.w - 1; u++) f.anchor(u, back, StoreBlockType.WARDROBE, Facing.NORTH);
                f.box(f.w - 1, back - 2, StoreBlockType.ARMCHAIR, Facing.WEST);
                f.box(f.w - 1, back, StoreBlockType.TALL_PLANT, Facing.NORTH);
                f.box(0, back - 3, StoreBlockType.DRESSER, Facing.EAST);
                f.lamp(0, back - 4);
                f.rug(1, back - 3, f.w - 2, back - 2, f.rng.pick(RUGS));
            }
            default -> { // double bed with a desk and chair on the right wall
                f.anchor(1, back - 1, StoreBlockType.DOUBLE_BED, Facing.NORTH);
                f.wall(1, back, StoreBlockType.FRAMED_PRINT, Facing.NORTH);
                f.box(0, back, StoreBlockType.BEDSIDE_TABLE, Facing.NORTH);
                f.box(3, back, StoreBlockType.BEDSIDE_TABLE, Facing.NORTH);
                int[] desk = f.box(f.w - 1, back - 4, StoreBlockType.DESK, Facing.WEST);
                // The chair goes at the desk's returned anchor, one cell further from the right
                // wall, and is skipped if the desk was refused.
                if (desk != null) f.box(desk[0] - 1, desk[1], StoreBlockType.OFFICE_CHAIR, Facing.EAST);
                f.box(f.w - 1, back, StoreBlockType.WARDROBE, Facing.NORTH);
                f.lamp(0, back - 3);
            }
        }
    }

    // ---------------- kitchen sets ----------------

    private static StoreBlockType[] baseRun(int n) {
        // counters with the sink at the center and the oven two cells right of it
        StoreBlockType[] run = new StoreBlockType[n];
        for (int i = 0; i < n; i++) run[i] = StoreBlockType.KITCHEN_COUNTER;
        // For n ≥ 3, the sink sits at n / 2. For example, n = 7 puts it at 3.
        if (n >= 3) run[n / 2] = StoreBlockType.KITCHEN_SINK;
        // The oven goes two cells right of the sink, but never on the last cell. For n ≥ 5, n - 2
        // is always past n / 2, so it never overwrites the sink. Examples: n = 7 puts the oven at
        // 5, and n = 5 puts it at 3.
        if (n >= 5) run[n / 2 + 2 < n - 1 ? n / 2 + 2 : n - 2] = StoreBlockType.OVEN;
        return run;
    }

    static void kitchen(Frame f, int t) {
        int back = f.d - 1;
        switch (t) {
            case 0 -> { // straight run along the back wall with wall cabinets + dining table if deep enough
                f.anchor(0, back, StoreBlockType.KITCHEN_CABINET, Facing.NORTH);
                f.box(f.w - 1, back, StoreBlockType.REFRIGERATOR, Facing.NORTH);
                // The run fills the cells between the cabinet at u = 0 and the fridge at u = w-1.
                StoreBlockType[] run = baseRun(f.w - 2);
                for (int i = 0; i < run.length; i++) {
                    f.anchor(1 + i, back, run[i], Facing.NORTH);
                    f.wall(1 + i, back, StoreBlockType.WALL_CABINET, Facing.NORTH);
                }
                // The table set only appears when d ≥ 8. Shallower rooms get a plant near the
                // front instead.
                if (f.d >= 8) {
                    int c2 = f.center2();
                    f.box(c2, back - 3, StoreBlockType.DINING_TABLE, Facing.NORTH);
                    for (int i = 0; i <= 1; i++) {
                        f.box(c2 + i, back - 4, StoreBlockType.DINING_CHAIR, Facing.SOUTH);
                        f.box(c2 + i, back - 2, StoreBlockType.DINING_CHAIR, Facing.NORTH);
                    }
                } else {
                    f.box(0, 2, StoreBlockType.POTTED_PLANT, Facing.NORTH);
                }
            }
            case 1 -> { // L-shape: back wall run + left wall run, small table with two chairs
                f.anchor(f.w - 1, back, StoreBlockType.REFRIGERATOR, Facing.NORTH);
                StoreBlockType[] run = baseRun(f.w - 1);
                for (int i = 0; i < run.length; i++) {
                    f.anchor(i, back, run[i], Facing.NORTH);
                    // The corner cell at u = 0 gets no wall cabinet. The left-wall run starts
                    // right after it.
                    if (i > 0) f.wall(i, back, StoreBlockType.WALL_CABINET, Facing.NORTH);
                }
                for (int v = back - 1; v >= back - 4; v--) {
                    f.box(0, v, (v == back - 2) ? StoreBlockType.OVEN : StoreBlockType.KITCHEN_COUNTER, Facing.EAST);
                    f.wall(0, v, StoreBlockType.WALL_CABINET, Facing.EAST);
                }
                int tu = f.w - 3;
                f.box(tu, back - 4, StoreBlockType.DINING_TABLE, Facing.NORTH);
                f.box(tu - 1, back - 4, StoreBlockType.DINING_CHAIR, Facing.EAST);
                f.box(tu + 2, back - 4, StoreBlockType.DINING_CHAIR, Facing.WEST);
            }
            default -> { // galley: runs along both side walls, fridge at the back of the left run
                // Both runs start at v = 2, leaving the two front rows free. On the left, the oven
                // is fixed at v = 4 and the sink at v = 6. On the right, sinks fall at v = 5, 9,
                // 13, …
                for (int v = 2; v <= back; v++) {
                    StoreBlockType b = (v == back) ? StoreBlockType.REFRIGERATOR
                            : (v == back - 1) ? StoreBlockType.KITCHEN_CABINET
                            : (v == 4) ? StoreBlockType.OVEN
                            : (v == 6) ? StoreBlockType.KITCHEN_SINK : StoreBlockType.KITCHEN_COUNTER;
                    f.anchor(0, v, b, Facing.EAST);
                    if (b == StoreBlockType.KITCHEN_COUNTER || b == StoreBlockType.OVEN || b == StoreBlockType.KITCHEN_SINK)
                        f.wall(0, v, StoreBlockType.WALL_CABINET, Facing.EAST);
                    StoreBlockType b2 = (v == back) ? StoreBlockType.KITCHEN_CABINET
                            : (v % 4 == 1) ? StoreBlockType.KITCHEN_SINK : StoreBlockType.KITCHEN_COUNTER;
                    f.box(f.w - 1, v, b2, Facing.WEST);
                    if (b2 != StoreBlockType.KITCHEN_CABINET) f.wall(f.w - 1, v, StoreBlockType.WALL_CABINET, Facing.WEST);
                }
                f.box(f.center(), back, StoreBlockType.POTTED_PLANT, Facing.NORTH);
            }
        }
    }

    // ---------------- dining sets ----------------

    static void dining(Frame f, int t) {
        int back = f.d - 1, c2 = f.center2();
        if (t == 0) { // table with six chairs, dressers on the back wall, print above
            f.anchor(c2, back - 3, StoreBlockType.DINING_TABLE, Facing.NORTH);
            for (int i = 0; i <= 1; i++) {
                f.box(c2 + i, back - 4, StoreBlockType.DINING_CHAIR, Facing.SOUTH);
                f.box(c2 + i, back - 2, StoreBlockType.DINING_CHAIR, Facing.NORTH);
            }
            f.box(c2 - 1, back - 3, StoreBlockType.DINING_CHAIR, Facing.EAST);
            f.box(c2 + 2, back - 3, StoreBlockType.DINING_CHAIR, Facing.WEST);
            f.box(c2, back, StoreBlockType.DRESSER, Facing.NORTH);
            f.box(c2 + 1, back, StoreBlockType.DRESSER, Facing.NORTH);
            f.wall(c2, back, StoreBlockType.FRAMED_PRINT, Facing.NORTH);
            f.box(0, back, StoreBlockType.TALL_PLANT, Facing.NORTH);
            f.lamp(f.w - 1, back);
            f.rug(c2 - 1, back - 4, c2 + 2, back - 2, f.rng.pick(RUGS));
        } else { // alternating cabinet/dresser back wall, one or two tables (two in wide rooms)
            for (int u = 0; u < f.w; u += 2) f.anchor(u, back, StoreBlockType.KITCHEN_CABINET, Facing.NORTH);
            for (int u = 1; u < f.w; u += 2) f.box(u, back, StoreBlockType.DRESSER, Facing.NORTH);
            // Rooms 8 or more wide get two tables, at u = 1 and u = w-3. Narrower rooms get one
            // centred table. Chairs are only added around a table that landed.
            for (int tu : (f.w >= 8 ? new int[]{1, f.w - 3} : new int[]{c2})) {
                if (f.box(tu, back - 3, StoreBlockType.DINING_TABLE, Facing.NORTH) != null) {
                    f.box(tu, back - 4, StoreBlockType.DINING_CHAIR, Facing.SOUTH);
                    f.box(tu + 1, back - 4, StoreBlockType.DINING_CHAIR, Facing.SOUTH);
                    f.box(tu, back - 2, StoreBlockType.DINING_CHAIR, Facing.NORTH);
                    f.box(tu + 1, back - 2, StoreBlockType.DINING_CHAIR, Facing.NORTH);
                }
            }
            f.box(f.center(), 2, StoreBlockType.POTTED_PLANT, Facing.NORTH);
        }
    }

    // ---------------- office sets ----------------

    static void office(Frame f, int t) {
        int back = f.d - 1;
        switch (t) {
            case 0 -> { // desks along the back wall, bookshelves on the right wall
                // Desks are spaced 3 cells apart. The loop stops before a desk's u + 1 cell would
                // reach the last column, which holds the plant.
                for (int u = 0; u + 1 < f.w - 1; u += 3) {
                    int[] at = f.anchor(u, back, StoreBlockType.DESK, Facing.NORTH);
                    if (at != null) f.box(at[0], back - 1, StoreBlockType.OFFICE_CHAIR, Facing.SOUTH);
                }
                for (int v = back - 3; v >= back - 4; v--) f.box(f.w - 1, v, StoreBlockType.BOOKSHELF_UNIT, Facing.WEST);
                f.box(f.w - 1, back, StoreBlockType.TALL_PLANT, Facing.NORTH);
                f.wall(0, back - 3, StoreBlockType.FRAMED_PRINT, Facing.EAST);
            }
            case 1 -> { // facing desks pair + wall of shelves behind
                int c2 = f.center2();
                int[] at = f.anchor(c2, back - 3, StoreBlockType.DESK, Facing.SOUTH);
                if (at != null) f.box(at[0], back - 2, StoreBlockType.OFFICE_CHAIR, Facing.NORTH);
                // The second desk and chair are only added when the chair row back - 5 is at least
                // 2.
                if (back - 5 >= 2) {
                    int[] at2 = f.box(c2, back - 4, StoreBlockType.DESK, Facing.NORTH);
                    if (at2 != null) f.box(at2[0], back - 5, StoreBlockType.OFFICE_CHAIR, Facing.SOUTH);
                }
                for (int u = 0; u < f.w; u++) f.box(u, back, (u == 0 || u == f.w - 1) ? StoreBlockType.TALL_PLANT : StoreBlockType.BOOKSHELF_UNIT, Facing.NORTH);
                f.lamp(f.w - 1, back - 2);
            }
            default -> { // single desk + reading nook + plants
                int[] at = f.anchor(0, back, StoreBlockType.DESK, Facing.NORTH);
                if (at != null) f.box(at[0], back - 1, StoreBlockType.OFFICE_CHAIR, Facing.SOUTH);
                f.box(2, back, StoreBlockType.BOOKSHELF_UNIT, Facing.NORTH);
                f.box(3, back, StoreBlockType.BOOKSHELF_UNIT, Facing.NORTH);
                f.box(f.w - 1, back - 2, StoreBlockType.ARMCHAIR, Facing.WEST);
                f.lamp(f.w - 1, back);
                f.box(0, back - 3, StoreBlockType.POTTED_PLANT, Facing.NORTH);
                f.wall(f.w - 1, back - 4, StoreBlockType.FRAMED_PRINT, Facing.WEST);
            }
        }
    }

    // ---------------- bathroom sets ----------------

    static void bathroom(Frame f, int t) {
        int back = f.d - 1;
        // The whole floor is repaved before any piece is placed, including cells that stay empty.
        f.floor(Surface.CAFETERIA);
        if (t == 0) {
            f.anchor(0, back, StoreBlockType.BATHTUB, Facing.WEST);
            f.box(3, back, StoreBlockType.BATHROOM_SINK, Facing.NORTH);
            f.wall(3, back, StoreBlockType.WALL_CABINET, Facing.NORTH);
            f.box(4, back, StoreBlockType.BATHROOM_SINK, Facing.NORTH);
            f.wall(4, back, StoreBlockType.WALL_CABINET, Facing.NORTH);
            f.box(f.w - 1, back - 2, StoreBlockType.TOILET, Facing.WEST);
            f.box(f.w - 1, back, StoreBlockType.POTTED_PLANT, Facing.NORTH);
            f.box(0, back - 3, StoreBlockType.KITCHEN_CABINET, Facing.EAST);
            f.rug(1, back - 2, 3, back - 1, "white");
        } else {
            f.anchor(f.center(), back, StoreBlockType.BATHROOM_SINK, Facing.NORTH);
            f.wall(f.center(), back, StoreBlockType.WALL_CABINET, Facing.NORTH);
            f.box(0, back, StoreBlockType.TOILET, Facing.NORTH);
            f.box(f.w - 1, back - 1, StoreBlockType.BATHTUB, Facing.NORTH);
            f.box(1, back, StoreBlockType.DRESSER, Facing.NORTH); // towel cabinet
            f.box(0, back - 4, StoreBlockType.POTTED_PLANT, Facing.NORTH);
            f.rug(f.center() - 1, back - 2, f.center() + 1, back - 1, "white");
        }
    }

    // ---------------- kids sets ----------------

    static void kids(Frame f, int t) {
        int back = f.d - 1;
        f.floor(Surface.KIDS);
        int c = f.center();
        if (t == 0) {
            f.anchor(1, back - 1, StoreBlockType.SINGLE_BED, Facing.NORTH);
            f.box(0, back, StoreBlockType.TOY_BOX, Facing.NORTH);
            f.box(2, back, StoreBlockType.BEDSIDE_TABLE, Facing.NORTH);
            f.wall(1, back, StoreBlockType.FRAMED_PRINT, Facing.NORTH);
            f.box(f.w - 1, back, StoreBlockType.TOY_BOX, Facing.NORTH);
            f.box(c + 1, back - 3, StoreBlockType.KIDS_TABLE, Facing.NORTH);
            f.box(c, back - 3, StoreBlockType.KIDS_CHAIR, Facing.EAST);
            f.box(c + 2, back - 3, StoreBlockType.KIDS_CHAIR, Facing.WEST);
            f.box(0, back - 4, StoreBlockType.ARMCHAIR, Facing.EAST); // reading corner
            f.lamp(f.w - 1, back - 2);
            f.rug(c, back - 4, c + 2, back - 2, f.rng.pick(new String[]{"yellow", "lime", "pink", "light_blue"}));
        } else {
            // Toy boxes go on even columns. Only these are anchors, so the bookshelf at u = 1 can
            // be thinned.
            for (int u = 0; u < f.w; u += 2) f.anchor(u, back, StoreBlockType.TOY_BOX, Facing.NORTH);
            f.box(1, back, StoreBlockType.BOOKSHELF_UNIT, Facing.NORTH);
            for (int tu : new int[]{2, f.w - 3}) {
                if (f.box(tu, back - 3, StoreBlockType.KIDS_TABLE, Facing.NORTH) != null) {
                    f.box(tu - 1, back - 3, StoreBlockType.KIDS_CHAIR, Facing.EAST);
                    f.box(tu + 1, back - 3, StoreBlockType.KIDS_CHAIR, Facing.WEST);
                    f.box(tu, back - 4, StoreBlockType.KIDS_CHAIR, Facing.SOUTH);
                }
            }
            f.box(0, back - 5, StoreBlockType.TALL_PLANT, Facing.NORTH);
            f.lamp(f.w - 1, back - 5);
        }
    }

    // ---------------- sealed rooms ----------------

    /**
     * A sealed room: a bookshelf and a storage crate with {@link Loot#HIDDEN_ROOM} loot, placed directly
     * on the plan, plus ordinary furnishing around them.
     */
    static void sealed(Frame f) {
        int back = f.d - 1;
        // This put goes straight to the plan. It skips the bounds and keep checks, thinning, the
        // placed count and the style bits, and uses HIDDEN_ROOM loot instead of the frame's loot.
        f.plan.put(f.x(0, back), 0, f.z(0, back), StoreBlockType.BOOKSHELF_UNIT, null,
                f.map(Facing.NORTH), 0, Loot.HIDDEN_ROOM, true);
        f.box(1, back, StoreBlockType.BOOKSHELF_UNIT, Facing.NORTH);
        f.box(2, back, StoreBlockType.BOOKSHELF_UNIT, Facing.NORTH);
        // The crate is put directly too, near the front on the right wall, with HIDDEN_ROOM loot.
        f.plan.put(f.x(f.w - 1, 1), 0, f.z(f.w - 1, 1), StoreBlockType.STORAGE_CRATE, null,
                f.map(Facing.WEST), 0, Loot.HIDDEN_ROOM, true);
        // Because the two direct puts do not raise placed, the first of these box calls to succeed
        // is never thinned.
        f.box(f.w - 2, back - 1, StoreBlockType.ARMCHAIR, Facing.NORTH);
        f.lamp(f.w - 1, back);
        f.box(0, 1, StoreBlockType.POTTED_PLANT, Facing.NORTH);
        f.box(f.center(), back - 3, StoreBlockType.PALLET, Facing.NORTH);
    }
}
