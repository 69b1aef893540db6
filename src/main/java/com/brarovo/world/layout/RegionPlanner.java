/*
 * Builds the block-and-zone plan for one 128x128 region of the store, in region-local cells.
 * build() fills the whole region as display floor, lays the 6-wide west and north aisle belts with
 * their pillars, signs and lights, and then hands off to one layout method chosen by the region's
 * program. Most layouts cut the interior into rows of bays with bays(); each bay is then filled by
 * a bay method such as showroomBay, shelfBay or rackBay, which place blocks, zones, signs and
 * lights through RegionPlan. A single generator seeded from the region coordinates drives every
 * random choice, and each bay forks its own generator from a key built from its position. The two
 * counters number room-sets and rack aisles across the whole region.
 */
package com.brarovo.world.layout;

import com.brarovo.block.StoreBlockType;

import java.util.ArrayList;
import java.util.List;

/**
 * Plans a single 128x128 region: main aisles first, then the
 * program-specific layout.
 *
 * All positions are region-local.
 */
final class RegionPlanner {

    /**
     * I0 is the first coordinate past the 6-wide belts, which cover 0..5 on the west and north
     * sides; I1 is the last cell of the region, so the interior spans 6..127 on both axes, 122
     * cells.
     */
    static final int I0 = 6;
    static final int I1 = 127;

    // X of the service bell on the customer service counter.
    static final int SERVICE_BELL_X = 21;

    // Vertical (north-south) aisle, 4 wide.
    static final int VA0 = 64;
    static final int VA1 = 67;

    // Two display columns flank the vertical aisle.
    static final int COL_A0 = I0, COL_A1 = VA0 - 1;   // 6..63
    static final int COL_B0 = VA1 + 1, COL_B1 = I1;   // 68..127

    // Entrance lobby, west of the vertical aisle.
    static final int LOBBY_X0 = I0, LOBBY_X1 = 63;
    /**
     * The lobby's z range 6..31 matches the first entrance bay: ENTRANCE_BAYS begins with a depth
     * of 26, and 6 + 26 - 1 = 31.
     */
    static final int LOBBY_Z0 = I0, LOBBY_Z1 = 31;
    // Share of ordinary lights that are left out.
    static final double DEAD_LIGHT = 0.03;

    /**
     * The store layout supplies the settings, the seed hash, and the program and department of
     * this region and its west and north neighbours.
     */
    private final StoreLayout layout;
    private final int rx, rz;
    private final RegionPlan plan;
    private final Rng rng;
    private final LayoutSettings settings;
    /**
     * Only region (0, 0) holds the entrance. It gets the fixed entrance bays and the lobby, and it
     * never turns a showroom bay into a stockroom or a settlement.
     */
    private final boolean entrance;

    /**
     * Counts room-sets and settlements across all rows of this region, so names run "Room-set 1",
     * "Room-set 2", and so on in the order rooms are built.
     */
    private int roomNo;
    /**
     * Counts rack aisles across every rack bay in the region, so labels keep rising from one bay
     * and row to the next.
     */
    private int rackAisleNo;
    /**
     * Takes the generator seed from the layout hash of the region coordinates, so the same region
     * always plans the same way. The plan is created with the region's program and department,
     * which build() reads.
     */
    RegionPlanner(StoreLayout layout, int rx, int rz) {
        this.layout = layout;
        this.rx = rx;
        this.rz = rz;
        this.settings = layout.settings();
        this.entrance = rx == 0 && rz == 0;
        this.rng = new Rng(layout.hash(rx, rz, 3039498L));
        this.plan = new RegionPlan(rx, rz, layout.program(rx, rz), layout.department(rx, rz));
    }

    /**
     * Returns the finished plan. Call it only once per planner, because the counters and the
     * generator keep their state between calls.
     */
    RegionPlan build() {
        // The base fill marks every cell as display on store floor. The belts and the program
        // layout are all laid after it.
        plan.fill(0, 0, I1, I1, Zone.DISPLAY, Surface.STORE);

        mainAisles();

        // Exactly one program layout runs. Each works only inside the interior 6..127 and relies
        // on mainAisles having placed the belts already.
        switch (plan.program) {
            case SHOWROOM -> showroomRegion(plan.department);
            case MARKETPLACE -> marketplaceRegion();
            case WAREHOUSE -> warehouseRegion();
            case CAFETERIA -> cafeteriaRegion();
            case CHECKOUT -> checkoutRegion();
            case BACK_OF_HOUSE -> backOfHouseRegion();
        }

        // finish() is the last step, after every fill, wall, item, sign and light has been placed.
        plan.finish();
        return plan;
    }

    // ----- pedestrian aisles ----------------------------------------------

    private void mainAisles() {
        // West column and north row belts.
        plan.fill(0, 0, 5, I1, Zone.MAIN_AISLE, Surface.AISLE);
        // The two belt fills share the corner square 0..5 x 0..5, where the corner pillars and the
        // small intersection display go.
        plan.fill(0, 0, I1, 5, Zone.MAIN_AISLE, Surface.AISLE);
        // The belts are named from the region coordinates, so the aisle number follows rx and the
        // row number follows rz.
        plan.area(new RegionPlan.Area(Zone.MAIN_AISLE, plan.department, "Aisle " + StoreLayout.aisleNumber(rx), 0, 0, 5, I1));
        plan.area(new RegionPlan.Area(Zone.MAIN_AISLE, plan.department, "Row " + StoreLayout.aisleNumber(rz), 0, 0, I1, 5));

        // Aisle corners: pillars framing a tiny intersection display.
        for (int[] c : new int[][]{{0, 0}, {5, 0}, {0, 5}, {5, 5}}) {
            // Corner pillars stand at the four corners of the 6x6 junction, leaving the middle
            // 2..3 cells for the intersection display.
            pillar(c[0], c[1]);
        }
        // The 2x2 centre of the junction is zoned as display before anything goes on it. The
        // random draw picks one of four fittings: plants, an outward-facing counter ring, a tea
        // corner, or a solid pillar block.
        plan.setZone(2, 2, 3, 3, Zone.DISPLAY);
        switch (rng.nextInt(4)) {
            case 0 -> {
                for (int[] p : new int[][]{{2, 2}, {3, 2}, {2, 3}, {3, 3}}) {
                    plan.put(p[0], 0, p[1], StoreBlockType.TALL_PLANT, null, Facing.NORTH, 0, null, false);
                }
            }
            case 1 -> {
                // The four counter cells face north, east, west and south in turn, so each one
                // faces outward from its own corner of the 2x2 block.
                plan.put(2, 0, 2, StoreBlockType.CHECKOUT_COUNTER, null, Facing.NORTH, 0, null, false);
                plan.put(3, 0, 2, StoreBlockType.CHECKOUT_COUNTER, null, Facing.EAST, 0, null, false);
                plan.put(2, 0, 3, StoreBlockType.CHECKOUT_COUNTER, null, Facing.WEST, 0, null, false);
                plan.put(3, 0, 3, StoreBlockType.CHECKOUT_COUNTER, null, Facing.SOUTH, 0, null, false);
            }
            case 2 -> {
                // Tea corner: a couple of armchairs by the aisle junction.
                plan.put(2, 0, 2, StoreBlockType.ARMCHAIR, null, Facing.NORTH, 0, null, false);
                plan.put(3, 0, 2, StoreBlockType.ARMCHAIR, null, Facing.EAST, 0, null, false);
                plan.put(2, 0, 3, StoreBlockType.FLOOR_LAMP, null, Facing.NORTH, 1, null, false);
                plan.put(3, 0, 3, StoreBlockType.POTTED_PLANT, null, Facing.NORTH, 0, null, false);
            }
            default -> plan.wall(2, 2, 3, 3, RegionPlan.PILLAR); // sealed intersection
        }

        // Pillars along the main aisles.
        for (int i = 13; i < I1 + 1; i += 16) {
            // With i = 13, 29, ..., 125, each belt gets eight pillars on each of its two edges (x
            // or z = 0 and 5), spaced 16 apart.
            pillar(0, i);
            pillar(5, i);
            pillar(i, 0);
            pillar(i, 5);
        }

        // Crossing signs at the corner, direction signs along both aisles.
        Department here = plan.department;
        // The crossing sign lists this region's aisle, row and department. Two copies are hung at
        // the junction, facing south and east.
        List<String> crossing = List.of("Aisle " + StoreLayout.aisleNumber(rx),
                "Row " + StoreLayout.aisleNumber(rz), here.signName());
        plan.sign(new RegionPlan.Sign(2, 7, 2, Facing.SOUTH, true, crossing, crossing));
        plan.sign(new RegionPlan.Sign(3, 7, 3, Facing.EAST, true, crossing, crossing));

        // The direction signs name the department of the region to the west (rx - 1) and to the
        // north (rz - 1), so they need the layout's department lookup for neighbouring regions.
        Department west = layout.department(rx - 1, rz);
        Department north = layout.department(rx, rz - 1);
        // Direction signs stand at i = 22, 54, 86 and 118 along both belts. Each has two faces,
        // and the second face swaps the arrows so that each reader sees the correct side.
        for (int i = 22; i < I1 + 1; i += 32) {
            String a = "Aisle " + StoreLayout.aisleNumber(rx);
            plan.sign(new RegionPlan.Sign(2, 7, i, Facing.NORTH, true,
                    List.of(a, "< " + here.signName(), west.signName() + " >"),
                    List.of(a, "< " + west.signName(), here.signName() + " >")));
            String r = "Row " + StoreLayout.aisleNumber(rz);
            plan.sign(new RegionPlan.Sign(i, 7, 2, Facing.EAST, true,
                    List.of(r, "< " + here.signName(), north.signName() + " >"),
                    List.of(r, "< " + north.signName(), here.signName() + " >")));
        }

        // Ceiling lights over the corner and along both aisles.
        for (int[] c : new int[][]{{1, 1}, {4, 1}, {1, 4}, {4, 4}}) {
            light(c[0], c[1]);
        }
        // Plain lights run down the middle of both belts every 5 cells, from 8 to 123. Each one
        // can be left out through light().
        for (int i = 8; i < I1 + 1; i += 5) {
            light(2, i);
            light(i, 2);
        }
        // Special fixtures every 32 blocks along both aisles.
        for (int i = 20; i < I1 + 1; i += 32) {
            // The special fixtures at i = 20, 52, 84 and 116 call plan.light directly, so they are
            // never left out.
            plan.light(3, i, true);
            plan.light(i, 3, true);
        }
    }

    /**
     * A pillar cell is zoned as display first, so it is not a walkway cell, and then walled.
     */
    private void pillar(int x, int z) {
        plan.setZone(x, z, x, z, Zone.DISPLAY);
        plan.wall(x, z, x, z, RegionPlan.PILLAR);
    }

    /**
     * Every ordinary light goes through here. On average about 3 in 100 are skipped; special
     * fixtures bypass this method.
     */
    private void light(int x, int z) {
        if (!rng.chance(DEAD_LIGHT)) plan.light(x, z, false);
    }

    // ----- vertical aisle ----------------------------------------------------

    private void verticalAisle() {
        // Fills the 4-wide strip x 64..67 over the whole interior depth as aisle on store floor.
        // The warehouse and checkout layouts later set the surface again where they need another
        // floor.
        plan.fill(VA0, I0, VA1, I1, Zone.AISLE, Surface.STORE);
        // Fixtures alternate between the two middle lanes.
        for (int z = 9; z <= I1; z += 6) {
            // z / 6 flips parity every 6 cells. For z = 9, 9 / 6 = 1, so the light goes at x = 66;
            // for z = 15, 15 / 6 = 2, so it goes at x = 65. The lights therefore zigzag between
            // the two middle lanes.
            light(VA0 + 1 + ((z / 6) & 1), z);
        }
    }

    // ----- cross-section layout machinery --------------------------------------

    /** Partition [6..I1] along an aisle into bays of varied width. */
    private List<int[]> bays(int target, int aisle, int[] fixed) {
        // Cross aisles start at the west edge of the interior, x = 6, and run to the region edge.
        return bays(target, aisle, fixed, I0);
    }

    /**
     * Partition z 6..127 into bays of varied depth, separated by cross aisles
     * of width {@code aisle} that start at {@code aisleX0}. Each bay is
     * returned as {firstZ, lastZ}.
     */
    private List<int[]> bays(int target, int aisle, int[] fixed, int aisleX0) {
        // length is 122: the interior depth from 6 to 127, bays and cross aisles together.
        final int length = I1 - I0 + 1;
        final List<int[]> out = new ArrayList<>();
        final int[] depths;
        if (fixed != null) {
            depths = fixed;
        } else {
            // n is the number of bays that fit when each is about target deep. For target 20 and
            // aisle 4: n = 126 / 24 = 5, total = 122 - 4 * 4 = 106, and the depths start as 22,
            // 21, 21, 21, 21. For the warehouse (36, 5) this gives 38, 37, 37.
            int n = Math.max(1, (length + aisle) / (target + aisle));
            int total = length - aisle * (n - 1);
            depths = new int[n];
            // The remainder of total / n goes to the first bays, one cell each, so the depths
            // always add up to total.
            for (int i = 0; i < n; i++) depths[i] = total / n + (i < total % n ? 1 : 0);
            // Shift depth between neighbouring bays, keeping every depth viable.
            for (int i = 0; i + 1 < n; i++) {
                // Each shift moves depth between two neighbours, so the sum stays the same. A
                // shift is kept only when both bays stay at least target - 4 deep, for example 16
                // when target is 20.
                int shift = rng.range(-2, 2);
                if (depths[i] + shift >= target - 4 && depths[i + 1] - shift >= target - 4) {
                    depths[i] += shift;
                    depths[i + 1] -= shift;
                }
            }
        }

        // Bays and cross aisles are laid from z = 6 southward. Fixed depths are used as given, so
        // they must add up with the aisles to 122 for the last bay to end at 127. ENTRANCE_BAYS
        // gives 106 + 4 * 4 = 122.
        int z = I0;
        for (int i = 0; i < depths.length; i++) {
            out.add(new int[]{z, z + depths[i] - 1});
            z += depths[i];
            if (i + 1 < depths.length) {
                // A cross aisle follows every bay but the last. With depths 22, 21, ... the first
                // bay is 6..27, the aisle 28..31, and the next bay starts at 32.
                aisleRow(aisleX0, z, z + aisle - 1);
                z += aisle;
            }
        }
        return out;
    }

    /** One full-width cross aisle from the west belt to the region edge. */
    private void aisleRow(int z0, int z1) {
        // Used by the checkout layout, which lays its own cross aisles between the rack bays, the
        // lanes and the exit hall.
        aisleRow(I0, z0, z1);
    }

    /**
     * Fills from x0 to the east edge. The cafeteria passes VA0 here, so its cross aisles stop at
     * the vertical aisle and leave the west hall whole.
     */
    private void aisleRow(int x0, int z0, int z1) {
        plan.fill(x0, z0, I1, z1, Zone.AISLE, Surface.STORE);
        int zc = (z0 + z1) / 2;
        // Lights go on the middle row of the aisle, every 6 cells starting 4 in from x0. For a
        // 4-wide aisle at z 28..31 that row is z = 29.
        for (int x = x0 + 4; x <= I1; x += 6) light(x, zc);
    }

    // ----- bay templates --------------------------------------------------------

    // Fixed bay depths for the entrance region; the first row holds the lobby
    // on the west side.
    private static final int[] ENTRANCE_BAYS = {26, 20, 20, 20, 20};

    /**
     * Builds a showroom: the vertical aisle, then for each row a bay in both the west and the east
     * column. In the entrance region the west bay of the first row holds the lobby instead.
     */
    private void showroomRegion(Department dept) {
        verticalAisle();
        // Only the entrance passes fixed depths, which keep its first row 26 deep so the lobby
        // fits exactly.
        List<int[]> rows = bays(20, 4, entrance ? ENTRANCE_BAYS : null);
        for (int i = 0; i < rows.size(); i++) {
            int[] r = rows.get(i);
            // In the entrance region the first row's west half becomes the lobby. The east half is
            // still a normal showroom bay.
            if (entrance && i == 0) lobby(); else showroomBay(COL_A0, COL_A1, r[0], r[1], dept);
            showroomBay(COL_B0, COL_B1, r[0], r[1], dept);
            if (i + 1 < rows.size()) {
                // Sign over the vertical aisle at each cross aisle.
                int az = r[1] + 1;
                // az is the first row of the cross aisle south of this bay. The sign hangs one row
                // further in, over the vertical aisle at x = 65, and is skipped after the last
                // row, which has no aisle below it.
                List<String> t = List.of(dept.signName(), "Room-sets", "Aisle " + StoreLayout.aisleNumber(rx));
                plan.sign(new RegionPlan.Sign(VA0 + 1, 7, az + 1, Facing.SOUTH, true, t, t));
            }
        }
    }

    /** A full-depth showroom bay: end strips, then a stockroom, an open display or two room-set rows. */
    private void showroomBay(int x0, int x1, int z0, int z1, Department dept) {
        // End strips are laid first, in every case, so the stockroom and open-display variants
        // keep the same 2-wide walkways at the bay ends.
        endStrips(x0, x1, z0, z1, dept);
        // The bay generator is forked from a key made from the bay's west edge and first row, for
        // example 6 * 31 + 6 for the first west bay. This keeps each bay's contents tied to its
        // position.
        Rng br = rng.fork(x0 * 31L + z0);

        // Some bays become a stockroom instead.
        double stock = entrance ? 0 : settings.maintenanceChance() * 0.75;
        // The stockroom uses the inner span x0 + 3..x1 - 3, the same span the room rows use. In
        // the entrance region the chance is 0, so no stockroom is placed.
        if (br.chance(stock)) {
            stockroom(x0 + 3, x1 - 3, z0, z1, br);
            return;
        }

        // A wall down the middle splits the bay into two rows.
        int spine = z0 + (z1 - z0 + 1) / 2;
        // The spine falls in the middle of the bay's depth. For a bay at z 6..27 it lies at 6 + 22
        // / 2 = 17, which leaves a north row 6..16 and a south row 18..27.
        plan.wall(x0 + 3, spine, x1 - 3, spine, RegionPlan.PARTITION);

        // Kitchen and bathroom bays always get room rows. Other departments become an open display
        // with a chance of 0.15.
        boolean open = dept != Department.KITCHEN && dept != Department.BATHROOM && br.chance(0.15);
        if (open) {
            openDisplay(x0 + 3, x1 - 3, z0, spine - 1, Facing.NORTH, dept, br);
            openDisplay(x0 + 3, x1 - 3, spine + 1, z1, Facing.SOUTH, dept, br);
            plan.area(new RegionPlan.Area(Zone.DISPLAY, dept, dept.signName() + " display", x0, z0, x1, z1));
            return;
        }

        // A settlement may take the place of rooms in one of the two rows.
        boolean settlementHere = !entrance && br.chance(settings.settlementChance() * 5);
        // The row draw happens whether or not a settlement was chosen. Only the rows where
        // settlementHere is true pass the settlement flag on.
        int settlementRow = br.nextInt(2);
        roomRow(x0 + 3, x1 - 3, z0, spine - 1, Facing.NORTH, dept, br.fork(1), settlementHere && settlementRow == 0);
        roomRow(x0 + 3, x1 - 3, spine + 1, z1, Facing.SOUTH, dept, br.fork(2), settlementHere && settlementRow == 1);
    }

    /** Bay end strips with a sign wall and accent furniture. */
    private void endStrips(int x0, int x1, int z0, int z1, Department dept) {
        // For a west bay with x0 = 6 and x1 = 63, the end walls stand at x = 8 and x = 61, and the
        // signs hang one cell further out at x = 7 and x = 62, inside the 2-wide strips 6..7 and
        // 62..63.
        int zc = (z0 + z1) / 2;
        for (int[] e : new int[][]{{x0 + 2, -1}, {x1 - 2, 1}}) {
            int ex = e[0], sx = e[1];
            Facing out = sx < 0 ? Facing.WEST : Facing.EAST;
            plan.wall(ex, zc, ex, zc, RegionPlan.PARTITION);
            // The end sign sits 2 blocks up, one cell outward from the partition, in the direction
            // given by out.
            plan.put(ex + out.dx, 2, zc, StoreBlockType.STORE_SIGN, null, out, 0, null, false);
            StoreBlockType[] deco = endDisplay(dept);
            for (int z = z0 + 2; z <= z1 - 2; z += 3) {
                // Leave the cells around the center wall clear.
                if (Math.abs(z - zc) <= 1) continue;
                // The accent item cycles through the department list by z, using floorMod so the
                // index is never negative. With a 2-item list, z = 8 picks index 0 and z = 11
                // picks index 1.
                plan.put(ex, 0, z, deco[Math.floorMod(z, deco.length)], null, out, 0, null, false);
            }
            light(ex + out.dx, zc - 3);
            light(ex + out.dx, zc + 3);
        }
        // Zoned after the signs, which stand in the strips: free() refuses circulation cells.
        plan.setZone(x0, z0, x0 + 1, z1, Zone.BAY_END);
        plan.setZone(x1 - 1, z0, x1, z1, Zone.BAY_END);
    }

    /**
     * Returns the accent items for a bay end. Departments not listed get armchair, tall plant and
     * potted plant.
     */
    private static StoreBlockType[] endDisplay(Department dept) {
        return switch (dept) {
            case BEDROOM -> new StoreBlockType[]{StoreBlockType.DRESSER, StoreBlockType.POTTED_PLANT};
            case KITCHEN, DINING -> new StoreBlockType[]{StoreBlockType.DINING_CHAIR, StoreBlockType.POTTED_PLANT, StoreBlockType.KITCHEN_CABINET};
            case OFFICE -> new StoreBlockType[]{StoreBlockType.OFFICE_CHAIR, StoreBlockType.TALL_PLANT};
            case BATHROOM -> new StoreBlockType[]{StoreBlockType.BATHROOM_SINK, StoreBlockType.POTTED_PLANT};
            case KIDS -> new StoreBlockType[]{StoreBlockType.TOY_BOX, StoreBlockType.KIDS_TABLE};
            default -> new StoreBlockType[]{StoreBlockType.ARMCHAIR, StoreBlockType.TALL_PLANT, StoreBlockType.POTTED_PLANT};
        };
    }

    /**
     * A row of furnished room-set partitions facing the aisle. Rooms are sized
     * 6..10 wide; occasionally one row has all rooms the same width.
     */
    private void roomRow(int xa, int xb, int za, int zb, Facing front, Department dept, Rng r, boolean settlement) {
        // Both room rows face their cross aisle: a NORTH row opens at za and a SOUTH row at zb.
        // depth counts every row of cells, including the front row.
        int depth = zb - za + 1;
        int frontZ = front == Facing.NORTH ? za : zb;
        boolean repeat = r.chance(0.25); // same-width set-pieces
        // Partition plan: rooms separated by single walls.
        List<Integer> walls = new ArrayList<>();
        walls.add(xa);
        // Walls are chosen from west to east. Each room is w cells wide and is followed by a wall
        // at x + w + 1. fixedW is drawn even when the widths vary, and then it simply goes unused.
        int x = xa, fixedW = r.range(7, 9);
        while (true) {
            int w = repeat ? fixedW : r.range(6, 10);
            int next = x + w + 1; // room of width w, then wall at next
            // The loop stops when a further room would leave less than 6 cells before xb. The
            // leftover then becomes the last room. For xa = 9, xb = 60 and width 8, the walls are
            // 9, 18, 27, 36, 45 and then 60, because 60 - 54 - 1 = 5.
            if (xb - next - 1 < 6) { walls.add(xb); break; }
            walls.add(next);
            x = next;
        }
        int lastW = xb - walls.get(walls.size() - 2) - 1;
        // In that example the last room is 60 - 45 - 1 = 14 wide. A wall is inserted at 45 + 7 + 1
        // = 53, leaving rooms of 7 and 6. The last room can be 6 to 16 wide before this split.
        if (lastW > 12) {
            // Split an overly wide last room in two.
            walls.add(walls.size() - 1, walls.get(walls.size() - 2) + lastW / 2 + 1);
        }
        // rooms is always one less than the number of walls. Room i lies between walls i and i +
        // 1, and the interior wall i separates rooms i - 1 and i.
        int rooms = walls.size() - 1;
        for (int wx : walls) plan.wall(wx, za, wx, zb, RegionPlan.PARTITION);

        // The template is drawn once for the row but used only when every room repeats. Otherwise
        // each room draws its own template further down.
        int template = r.nextInt(RoomFurnisher.templates(dept));
        // In a repeat row every frame gets a fresh generator from this same seed, so rooms of
        // equal width are furnished the same way.
        long repeatSeed = r.nextLong();
        // Furnishing frames and interior bounds, one per room.
        var frames = new RoomFurnisher.Frame[rooms];
        int[] left = new int[rooms], right = new int[rooms];
        for (int i = 0; i < rooms; i++) {
            left[i] = walls.get(i) + 1;
            right[i] = walls.get(i + 1) - 1;
        }

        // Occasionally one inner room is sealed off as a hidden room.
        int sealed = -1;
        // The chance grows with the number of rooms. The sealed index is drawn from 1..rooms - 2,
        // so the hidden room always has a neighbour on both sides, which sealRoom needs for its
        // opening.
        if (rooms >= 3 && r.chance(settings.hiddenRoomChance() * 0.12 * rooms)) {
            sealed = 1 + r.nextInt(rooms - 2);
        }

        // A settlement takes two neighbouring rooms at one end of the row; a
        // hidden room there is dropped.
        int settleAt = -1;
        if (settlement && rooms >= 3) {
            // The settlement takes rooms 0 and 1, or the last two rooms. A hidden room that would
            // fall on either of them is cancelled.
            settleAt = r.chance(0.5) ? 0 : rooms - 2;
            if (sealed == settleAt || sealed == settleAt + 1) sealed = -1;
        }

        // Now each interior wall: open or solid.
        boolean[] doorway = new boolean[rooms + 1];
        for (int i = 1; i < rooms; i++) {
            // Walls that touch the hidden room or the settlement never get doorways. The
            // settlement's outer walls and its shared middle wall all count here.
            boolean special = i == sealed || i - 1 == sealed
                    || (settleAt >= 0 && (i == settleAt + 1 || i == settleAt || i == settleAt + 2));
            doorway[i] = !special && r.chance(0.3);
        }
        for (int i = 0; i < rooms; i++) {
            int w = right[i] - left[i] + 1;
            // The frame origin is the front corner on the row's west side for a NORTH row and on
            // its east side for a SOUTH row. The frame's width axis therefore runs in opposite
            // directions in the two rows, and keepBeside relies on this.
            int ox = front == Facing.NORTH ? left[i] : right[i];
            frames[i] = new RoomFurnisher.Frame(plan, ox, frontZ, front, w, depth,
                    repeat ? new Rng(repeatSeed) : r.fork(100 + i), dept.loot());
        }
        for (int i = 1; i < rooms; i++) {
            if (doorway[i]) {
                int wx = walls.get(i);
                // Two-block opening towards the back, kept clear on both sides.
                int v0 = depth - 4;
                // The opening lies 4 and 3 cells short of the back, measured from the front. With
                // depth 11 that is v = 7 and 8, so z = za + 7 and za + 8 in a NORTH row.
                for (int v = v0; v <= v0 + 1; v++) {
                    int z = front == Facing.NORTH ? za + v : zb - v;
                    plan.open(wx, z, wx, z);
                    keepBeside(frames[i - 1], frames[i], v);
                }
            }
        }
        // The hidden room is built after the doorways and before any furnishing, so its clear
        // cells are reserved in the neighbour's frame before that neighbour is furnished.
        if (sealed >= 0) sealRoom(walls.get(sealed), walls.get(sealed + 1), za, zb, front, frames, sealed, r);

        for (int i = 0; i < rooms; i++) {
            int x0 = left[i], x1 = right[i];
            if (i == sealed) continue; // furnished as the hidden room
            if (settleAt >= 0 && (i == settleAt || i == settleAt + 1)) {
                if (i == settleAt) settlement(walls.get(i), walls.get(i + 2), za, zb, front, dept, r);
                continue;
            }
            // The counter rises only for ordinary rooms and settlements, so hidden rooms use no
            // number.
            roomNo++;
            plan.setZone(x0, za, x1, zb, Zone.ROOM);
            plan.area(new RegionPlan.Area(Zone.ROOM, dept, "Room-set " + roomNo, x0, za, x1, zb));
            RoomFurnisher.furnish(frames[i], dept,
                    repeat ? template : r.nextInt(RoomFurnisher.templates(dept)));
            int cx = (x0 + x1) / 2;
            light(cx, front == Facing.NORTH ? za + depth / 2 : zb - depth / 2);
            // Deep rooms (12 cells or more) get a second light 2 cells in from the front, next to
            // the centre light.
            if (depth >= 12) light(cx, front == Facing.NORTH ? za + 2 : zb - 2);
        }
    }

    /** Reserve an opening's clear zone on both rooms it touches. */
    private static void keepBeside(RoomFurnisher.Frame a, RoomFurnisher.Frame b, int v) {
        // Room a is always the western room and b the eastern one. In a NORTH row the width axis
        // runs east, so the cells beside the wall are a's last column (w - 1) and b's column 0. In
        // a SOUTH row the axis is mirrored, so the two columns swap.
        if (a.front == Facing.NORTH) {
            a.keepClear(a.w - 1, v);
            b.keepClear(0, v);
        } else {
            a.keepClear(0, v);
            b.keepClear(b.w - 1, v);
        }
    }

    /**
     * Seals room {@code i} off from the aisle, leaving one narrow opening into
     * a neighbouring room.
     */
    private void sealRoom(int wl, int wr, int za, int zb, Facing front, RoomFurnisher.Frame[] frames, int i, Rng r) {
        // wl and wr are the hidden room's two side walls. backZ is the row just beyond the room's
        // back edge: the spine for a NORTH row, the spine on the other side for a SOUTH row.
        int frontZ = front == Facing.NORTH ? za : zb;
        int backZ = front == Facing.NORTH ? zb + 1 : za - 1;
        plan.wall(wl + 1, frontZ, wr - 1, frontZ, RegionPlan.WALL); // front wall towards the aisle
        // The side walls and the back become full walls along their full length. The front
        // wall only spans the cells between them.
        plan.raise(wl, Math.min(za, zb), wl, Math.max(za, zb), RegionPlan.WALL);
        plan.raise(wr, Math.min(za, zb), wr, Math.max(za, zb), RegionPlan.WALL);
        plan.raise(wl, backZ, wr, backZ, RegionPlan.WALL);
        // The opening goes into one neighbour, kept clear on its side.
        int depth = zb - za + 1;
        // The opening is two cells long, starting halfway back. With depth 11, v = 5, so z = za +
        // 5 and za + 6 in a NORTH row.
        int v = depth / 2;
        boolean gapLeft = r.chance(0.5);
        int gx = gapLeft ? wl : wr;
        for (int dv = 0; dv <= 1; dv++) {
            int z = front == Facing.NORTH ? za + v + dv : zb - v - dv;
            plan.open(gx, z, gx, z);
        }
        RoomFurnisher.Frame nb = frames[gapLeft ? i - 1 : i + 1];
        // This picks which edge column of the neighbour's frame touches the gap. For a NORTH row
        // with the gap on the left, the neighbour is the western room and its touching column is w
        // - 1. For a SOUTH row the choice flips.
        boolean nbOnLow = (front == Facing.NORTH) == gapLeft;
        for (int dv = 0; dv <= 1; dv++) nb.keepClear(nbOnLow ? nb.w - 1 : 0, v + dv);

        // The hidden room itself.
        int x0 = wl + 1, x1 = wr - 1;
        // ia and ib leave out the front row, which now holds the wall, so the named area covers
        // only the walkable inside.
        int ia = front == Facing.NORTH ? za + 1 : za;
        int ib = front == Facing.NORTH ? zb : zb - 1;
        plan.setZone(x0, za, x1, zb, Zone.SEALED);
        plan.area(new RegionPlan.Area(Zone.SEALED, plan.department, "Sealed room", x0, ia, x1, ib));
        // Keep the inside of the opening clear.
        var inner = new RoomFurnisher.Frame(plan, front == Facing.NORTH ? x0 : x1, front == Facing.NORTH ? za + 1 : zb - 1,
                front, x1 - x0 + 1, depth - 1, r.fork(77), Loot.HIDDEN_ROOM);
        boolean innerOnLow = (front == Facing.NORTH) == gapLeft;
        // The inner frame starts one row behind the front, so the opening rows v and v + 1 become
        // v - 1 and v in frame terms. With dv from -1 to 1 the loop keeps frame rows v - 2..v + 1
        // clear next to the gap.
        for (int dv = -1; dv <= 1; dv++) {
            inner.keepClear(innerOnLow ? 0 : inner.w - 1, v - 1 + dv);
            inner.keepClear(innerOnLow ? 0 : inner.w - 1, v + dv);
        }
        RoomFurnisher.sealed(inner);
        plan.light((x0 + x1) / 2, (za + zb) / 2, true);
    }

    /**
     * Merges two rooms into a barricaded settlement with beds, storage and a
     * work and dining area.
     */
    private void settlement(int wl, int wr, int za, int zb, Facing front, Department dept, Rng r) {
        // wl and wr are the outer walls of the two merged rooms. Opening x0..x1 over the full
        // depth removes the wall that stood between the two rooms.
        int x0 = wl + 1, x1 = wr - 1;
        plan.open(x0, za, x1, zb);           // clear the wall between the two rooms
        int frontZ = front == Facing.NORTH ? za : zb;
        int inward = front == Facing.NORTH ? 1 : -1;
        plan.setZone(x0, za, x1, zb, Zone.SETTLEMENT);
        roomNo++;
        String name = dept.signName() + " " + roomNo;
        plan.area(new RegionPlan.Area(Zone.SETTLEMENT, dept, name, x0, za, x1, zb));

        // The door takes the two cells door and door + 1, starting at the middle of the merged
        // width. The barricade loop leaves both of them free.
        int door = (x0 + x1) / 2;
        // Barricade the front, two high, leaving two cells for the door.
        Facing out = front, in = front.opposite();
        for (int x = x0; x <= x1; x++) {
            if (x == door || x == door + 1) continue;
            boolean corner = x == x0 || x == x1; // reinforced at the corners
            var t = corner ? StoreBlockType.REINFORCED_BARRICADE : StoreBlockType.FURNITURE_BARRICADE;
            // Each barricade cell is stacked at heights 0 and 1. The two end columns use the
            // reinforced type.
            plan.put(x, 0, frontZ, t, null, out, 0, null, false);
            plan.put(x, 1, frontZ, t, null, out, 0, null, false);
        }
        // Two-leaf door, two blocks high.
        plan.put(door,     0, frontZ, StoreBlockType.STORE_DOOR, null, in, 0, null, false);
        plan.put(door,     1, frontZ, StoreBlockType.STORE_DOOR, null, in, 2, null, false);
        plan.put(door + 1, 0, frontZ, StoreBlockType.STORE_DOOR, null, in, 1, null, false);
        plan.put(door + 1, 1, frontZ, StoreBlockType.STORE_DOOR, null, in, 3, null, false);
        List<String> sign = List.of(dept.signName(), "Room-set " + roomNo, "");
        // The sign hangs one row inside the front, over the door, and faces out toward the aisle.
        plan.sign(new RegionPlan.Sign(door, 7, frontZ + inward, out, true, sign, sign));

        int backZ = front == Facing.NORTH ? zb : za;
        // mid lies halfway back from the front. For a NORTH row with za = 6 and zb = 16 it is 6 +
        // 5 = 11; for a SOUTH row it is zb minus the same amount.
        int mid = frontZ + inward * ((zb - za) / 2);

        // Beds and storage along the back.
        int bedZ = Math.min(backZ, backZ - inward);
        // bedZ is the lower of the back row and the row in front of it, so each bed's origin cell
        // is the lower z. At most four beds are placed, and they stop two columns before x1 so the
        // crates at x1 - 1 and x1 have room.
        for (int x = x0; x <= Math.min(x1 - 2, x0 + 3); x++)
            plan.putAt(x, 0, bedZ, StoreBlockType.SINGLE_BED, out, 0, null, false);
        plan.put(x1, 0, backZ, StoreBlockType.STORAGE_CRATE, null, out, 0, Loot.SETTLEMENT, true);
        plan.put(x1 - 1, 0, backZ, StoreBlockType.STORAGE_CRATE, null, out, 0, Loot.SETTLEMENT, true);
        plan.put(x1, 1, backZ, StoreBlockType.STORAGE_CRATE, null, out, 0, Loot.SETTLEMENT, false);
        // The refrigerator stands two rows in from the back, against the east side, in column x1.
        plan.put(x1, 0, backZ - 2 * inward, StoreBlockType.REFRIGERATOR, null, Facing.WEST, 0, Loot.CAFETERIA, true);

        // Work and dining area in the middle.
        plan.put(x0, 0, mid, null, "minecraft:crafting_table", Facing.NORTH, 0, null, false);
        plan.put(x0, 0, mid + inward, StoreBlockType.FLOOR_LAMP, null, Facing.EAST, 1, null, false);
        // The dining table's origin is the middle column. Its chairs sit at tx - 1 and tx + 2, so
        // the table covers tx and tx + 1.
        int tx = (x0 + x1) / 2;
        plan.putAt(tx, 0, mid, StoreBlockType.DINING_TABLE, out, 0, null, false);
        plan.put(tx - 1, 0, mid, StoreBlockType.DINING_CHAIR, null, Facing.EAST, 0, null, false);
        plan.put(tx + 2, 0, mid, StoreBlockType.DINING_CHAIR, null, Facing.WEST, 0, null, false);
        if (r.chance(0.5)) plan.put(x1, 0, mid, StoreBlockType.RETAIL_SHELF, null, Facing.WEST, 0, Loot.SETTLEMENT, false);

        plan.light(tx, mid - inward * 2, false);
        plan.light(tx, mid + inward * 2, true);
    }

    /**
     * A run of open-sided furnished displays facing one direction, pairs of
     * islands with walking space in between.
     */
    private void openDisplay(int xa, int xb, int za, int zb, Facing front, Department dept, Rng r) {
        // Only xa + 1..xb - 1 is zoned as display, so the edge columns keep the zoning they had
        // before.
        plan.setZone(xa + 1, za, xb - 1, zb, Zone.DISPLAY);
        int back = front == Facing.NORTH ? zb : za;
        int inward = front == Facing.NORTH ? -1 : 1;
        // Up to two islands per 5-block stride.
        for (int x = xa + 2; x + 2 <= xb - 1; x += 5) {
            // Islands go at the back row and 5 rows further forward, and any island within 3 rows
            // of the front edge is skipped. For a NORTH row 6..16 the islands stand at z = 16 and
            // 11, because 11 ≥ 9.
            for (int row = 0; row < 2; row++) {
                int z = back + inward * (row * 5);
                if (front == Facing.NORTH && z < za + 3) continue;
                if (front == Facing.SOUTH && z > zb - 3) continue;
                island(x, z, front, dept, r);
            }
            // One light per stride, 3 rows in from the back, over the gap next to the island
            // column.
            light(x + 1, back + inward * 3);
        }
    }

    /** One open-facing furnished set, {@code face} pointing at the customer. */
    private void island(int x, int z, Facing face, Department dept, Rng r) {
        // style is one of four variants, drawn once per island and shared by the island's items.
        // front is the cell one step toward the customer.
        int style = RegionPlan.Placement.style(r.nextInt(4));
        int front = z + face.dz;
        switch (dept) {
            case BEDROOM -> {
                // The double bed is placed at the lower of its two rows (z and front), so it
                // covers both of them.
                plan.putAt(x, 0, Math.min(z, front), StoreBlockType.DOUBLE_BED, face, style, null, false);
                plan.putAt(x + 2, 0, z, StoreBlockType.BEDSIDE_TABLE, face, style, Loot.SHOWROOM, false);
            }
            case DINING -> {
                plan.putAt(x, 0, z, StoreBlockType.DINING_TABLE, face, style, null, false);
                for (int dx = 0; dx <= 1; dx++) {
                    plan.put(x + dx, 0, z - 1, StoreBlockType.DINING_CHAIR, null, Facing.SOUTH, style, null, false);
                    plan.put(x + dx, 0, z + 1, StoreBlockType.DINING_CHAIR, null, Facing.NORTH, style, null, false);
                }
                plan.put(x + 2, 0, z, StoreBlockType.DINING_CHAIR, null, Facing.WEST, style, null, false);
            }
            case OFFICE -> {
                if (plan.putAt(x, 0, z, StoreBlockType.DESK, face, style, null, false)) {
                    // Chair in front of the desk, facing it.
                    int knee = face == Facing.NORTH ? x : x + 1;
                    // The chair is placed only when the desk was placed. Its column depends on
                    // which way the desk faces, and it goes in the front row, facing back at the
                    // desk.
                    plan.put(knee, 0, front, StoreBlockType.OFFICE_CHAIR, null, face.opposite(), 0, null, false);
                }
                plan.put(x + 2, 0, z, StoreBlockType.TALL_PLANT, null, face, 0, null, false);
            }
            case KIDS -> {
                plan.put(x, 0, z, StoreBlockType.KIDS_CHAIR, null, Facing.EAST, style, null, false);
                plan.put(x + 1, 0, z, StoreBlockType.KIDS_TABLE, null, face, 0, null, false);
                plan.put(x + 2, 0, z, StoreBlockType.KIDS_CHAIR, null, Facing.WEST, style, null, false);
                plan.put(x + 1, 0, z - face.dz, StoreBlockType.TOY_BOX, null, face, 0, Loot.SHOWROOM, false);
            }
            default -> { // living rooms and the rest
                plan.putAt(x, 0, z, StoreBlockType.SOFA, face, style, null, false);
                // The coffee table stands two cells in front of the sofa, leaving one free row
                // between them.
                if (r.chance(0.7)) plan.putAt(x, 0, z + face.dz * 2, StoreBlockType.COFFEE_TABLE, face, 0, null, false);
                plan.put(x + 2, 0, z, r.chance(0.5) ? StoreBlockType.FLOOR_LAMP : StoreBlockType.TALL_PLANT, null, face, 1, null, false);
            }
        }
    }

    /**
     * The entrance lobby in the west half of the first row: directory boards,
     * seating groups, an information counter and a row of carts.
     */
    private void lobby() {
        // Every coordinate here is fixed for the lobby rectangle x 6..63, z 6..31. Nothing in it
        // is random.
        int x0 = LOBBY_X0, x1 = LOBBY_X1, z0 = LOBBY_Z0, z1 = LOBBY_Z1;
        plan.fill(x0, z0, x1, z1, Zone.LOBBY, Surface.AISLE);
        plan.area(new RegionPlan.Area(Zone.LOBBY, Department.ENTRANCE, "Entrance Lobby", x0, z0, x1, z1));

        // A low divider carrying the directory boards.
        plan.wall(24, 22, 30, 22, RegionPlan.PARTITION);
        // The divider runs x 24..30 on z = 22. The three pairs of boards at x = 25, 27 and 29 hang
        // 2 blocks up on both faces, at z = 21 and 23.
        for (int x = 25; x <= 29; x += 2) {
            plan.put(x, 2, 21, StoreBlockType.STORE_SIGN, null, Facing.NORTH, 0, null, false);
            plan.put(x, 2, 23, StoreBlockType.STORE_SIGN, null, Facing.SOUTH, 0, null, false);
        }
        // Store map sign.
        List<String> map = List.of("You are here", "Showroom", "Aisle 1 > Row 1");
        plan.sign(new RegionPlan.Sign(27, 7, 20, Facing.NORTH, true, map, map));

        // Seating cluster.
        plan.putAt(40, 0, 24, StoreBlockType.SOFA, Facing.NORTH, RegionPlan.Placement.style(1), null, false);
        plan.putAt(40, 0, 25, StoreBlockType.SOFA, Facing.SOUTH, RegionPlan.Placement.style(1), null, false);
        plan.put(42, 0, 24, StoreBlockType.TALL_PLANT, null, Facing.NORTH, 0, null, false);
        plan.put(39, 0, 25, StoreBlockType.TALL_PLANT, null, Facing.NORTH, 0, null, false);

        // Potted plants along both sides.
        for (int z = 12; z <= 24; z += 4) {
            plan.put(8, 0, z, StoreBlockType.POTTED_PLANT, null, Facing.NORTH, 0, null, false);
            plan.put(61, 0, z, StoreBlockType.POTTED_PLANT, null, Facing.NORTH, 0, null, false);
        }

        // Flat-pack stacks near a no-exit sign.
        for (int x = 22; x <= 26; x++)
            plan.put(x, 0, 10, StoreBlockType.STORAGE_CRATE, null, Facing.SOUTH, 0, Loot.SHOWROOM, false);
        List<String> exit = List.of("No exit", "Staff exit only", "");
        plan.sign(new RegionPlan.Sign(16, 7, 9, Facing.SOUTH, true, exit, exit));

        // Information counter.
        for (int x = 44; x <= 48; x++) plan.put(x, 0, 12, StoreBlockType.CHECKOUT_COUNTER, null, Facing.SOUTH, 0, null, false);
        plan.put(44, 0, 13, StoreBlockType.CHECKOUT_COUNTER, null, Facing.EAST, 0, null, false);
        plan.put(44, 0, 14, StoreBlockType.CHECKOUT_COUNTER, null, Facing.EAST, 0, null, false);
        List<String> info = List.of("Information", "Store map", "Restaurant >");
        plan.sign(new RegionPlan.Sign(46, 7, 14, Facing.SOUTH, true, info, info));

        // A row of carts.
        for (int x = 52; x <= 58; x++) {
            plan.put(x, 0, 8, StoreBlockType.SHOPPING_CART, null, Facing.SOUTH, 0, Loot.SHOWROOM, true);
        }

        // A seating corner.
        plan.putAt(10, 0, 28, StoreBlockType.SOFA, Facing.NORTH, 0, null, false);
        plan.putAt(10, 0, 26, StoreBlockType.COFFEE_TABLE, Facing.NORTH, 0, null, false);
        plan.put(12, 0, 28, StoreBlockType.ARMCHAIR, null, Facing.NORTH, 0, null, false);
        plan.put(9, 0, 28, StoreBlockType.TALL_PLANT, null, Facing.NORTH, 0, null, false);
        plan.put(13, 0, 28, StoreBlockType.FLOOR_LAMP, null, Facing.NORTH, 1, null, false);

        // Plants along the south edge.
        for (int x = 24; x <= 56; x += 8) plan.put(x, 0, 29, StoreBlockType.POTTED_PLANT, null, Facing.NORTH, 0, null, false);

        List<String> welcome = List.of("Welcome", "Showroom >", "Have fun!");
        plan.sign(new RegionPlan.Sign(34, 7, 16, Facing.SOUTH, true, welcome, welcome));

        // Grid of ceiling lights.
        for (int x = x0 + 3; x <= x1; x += 5) {
            // The light grid starts 3 cells in from the lobby corner and repeats every 5 cells: x
            // 9..59, z 9..29.
            for (int z = z0 + 3; z <= z1; z += 5) plan.light(x, z, false);
        }
    }

    // ----- stockroom ---------------------------------------------------------------

    /**
     * A walled back room: a central corridor with small storerooms off both
     * sides.
     */
    private void stockroom(int xa, int xb, int za, int zb, Rng r) {
        // The stockroom fills the rectangle xa..xb, za..zb with its own shell. Inside a showroom
        // bay that rectangle is x 9..60 over the full bay depth.
        plan.setZone(xa, za, xb, zb, Zone.STAFF);
        plan.setSurface(xa, za, xb, zb, Surface.WAREHOUSE);
        // The shell is staff wall. The corridor runs through three-cell openings at zc - 1..zc +
        // 1 in both end walls.
        plan.wall(xa, za, xb, za, RegionPlan.STAFF_WALL); // shell of the back room
        plan.wall(xa, zb, xb, zb, RegionPlan.STAFF_WALL);
        plan.wall(xa, za, xa, zb, RegionPlan.STAFF_WALL);
        plan.wall(xb, za, xb, zb, RegionPlan.STAFF_WALL);
        // For a bay at z 6..27, zc = 16. The corridor covers 15..17, its walls stand at 14 and 18,
        // and the storerooms fill z 7..13 and 19..26.
        int zc = (za + zb) / 2;
        plan.open(xa, zc - 1, xa, zc + 1);
        plan.open(xb, zc - 1, xb, zc + 1);
        // Full-width main corridor.
        plan.setZone(xa, zc - 1, xb, zc + 1, Zone.STAFF_CORRIDOR);
        // The corridor walls start one cell in from the shell at each end, so the 3-wide end
        // openings lead straight into the corridor.
        plan.wall(xa + 1, zc - 2, xb - 1, zc - 2, RegionPlan.STAFF_WALL);
        plan.wall(xa + 1, zc + 2, xb - 1, zc + 2, RegionPlan.STAFF_WALL);
        plan.area(new RegionPlan.Area(Zone.STAFF, Department.STAFF, "Stockroom", xa, za, xb, zb));

        for (int x = xa + 3; x < xb; x += 6) light(x, zc);

        // Storerooms on both sides of the corridor.
        for (int side = 0; side < 2; side++) {
            // s0..s1 is the span of storerooms on one side of the corridor. doorZ is that side's
            // corridor wall, where the storeroom doors are cut.
            int s0 = side == 0 ? za + 1 : zc + 3;
            int s1 = side == 0 ? zc - 3 : zb - 1;
            int doorZ = side == 0 ? zc - 2 : zc + 2;
            for (int x = xa + 1; x < xb - 1;) {
                // Each storeroom is 8 to 12 cells wide. If that would leave less than 6 cells
                // before the shell, the room is stretched to the shell instead.
                int end = Math.min(xb - 1, x + r.range(8, 12));
                if (xb - 1 - end < 6) end = xb - 1; // never strand a sliver room
                // No partition is placed when the room reaches xb - 1. That room is then passed
                // through xb - 1; otherwise it stops one short of its partition.
                if (end < xb - 1) plan.wall(end, s0, end, s1, RegionPlan.STAFF_WALL);
                int dx = (x + end) / 2;
                plan.open(dx - 1, doorZ, dx + 1, doorZ);
                // Zone the doorway and the cells just inside it as corridor.
                int inside = side == 0 ? doorZ - 1 : doorZ + 1;
                plan.setZone(dx - 1, Math.min(doorZ, inside), dx + 1, Math.max(doorZ, inside), Zone.STAFF_CORRIDOR);
                // x moves one past the partition, so the next room starts right after the wall
                // just placed.
                storeroom(x, end == xb - 1 ? end : end - 1, s0, s1, r);
                x = end + 1;
            }
        }
    }

    /**
     * Stocks only the first and last rows (z0 and z1) of the room. Each cell gets an item with a
     * chance of 0.55: a crate half the time, otherwise a pallet or a rack equally often. Some
     * crates get a second crate on top.
     */
    private void storeroom(int x0, int x1, int z0, int z1, Rng r) {
        // Stock along the two long walls.
        for (int x = x0; x <= x1; x++) {
            for (int z : new int[]{z0, z1}) {
                if (!r.chance(0.55)) continue;
                var t = r.chance(0.5) ? StoreBlockType.STORAGE_CRATE
                        : r.chance(0.5) ? StoreBlockType.PALLET : StoreBlockType.WAREHOUSE_RACK;
                plan.put(x, 0, z, t, null, z == z0 ? Facing.SOUTH : Facing.NORTH, 0, Loot.MAINTENANCE, false);
                if (t == StoreBlockType.STORAGE_CRATE && r.chance(0.3))
                    plan.put(x, 1, z, StoreBlockType.STORAGE_CRATE, null, Facing.NORTH, 0, Loot.MAINTENANCE, false);
            }
        }
        // One light in the centre of the room. Its special flag is random.
        plan.light((x0 + x1) / 2, (z0 + z1) / 2, r.chance(0.3));
    }

    // ----- marketplace ----------------------------------------------------------------

    private enum Market { COOKSHOP, TEXTILES, LIGHTING, PLANTS, STORAGE, DECORATION }

    /**
     * The marketplace uses the same vertical aisle and bay machinery as the showroom, with deeper
     * bays. Target 24 and aisle 4 give depths 28, 28, 27, 27 before the random shifts.
     */
    private void marketplaceRegion() {
        verticalAisle();
        List<int[]> rows = bays(24, 4, null);
        Market[] all = Market.values();
        // k is a random starting point in the market kinds. It rises only for shelf bays, so
        // consecutive shelf bays cycle through all six kinds in order, and stockroom bays do not
        // skip a kind.
        int k = rng.nextInt(all.length);
        for (int[] r : rows) {
            for (int[] col : new int[][]{{COL_A0, COL_A1}, {COL_B0, COL_B1}}) {
                Rng br = rng.fork(col[0] * 31L + r[0]);
                // A stockroom bay draws its end strips itself, because shelfBay, the other branch,
                // lays its own bay-end zones.
                if (br.chance(settings.maintenanceChance() * 0.75)) {
                    endStrips(col[0], col[1], r[0], r[1], Department.MARKETPLACE);
                    stockroom(col[0] + 3, col[1] - 3, r[0], r[1], br);
                } else {
                    shelfBay(col[0], col[1], r[0], r[1], all[(k++) % all.length], br);
                }
            }
        }
    }

    /** A market shelf bay of double-sided gondolas. */
    private void shelfBay(int x0, int x1, int z0, int z1, Market m, Rng r) {
        // The bay uses the same 2-wide end strips as the showroom, plus one-cell walkways along
        // its first and last rows, so the gondolas run between z0 + 1 and z1 - 1.
        plan.setZone(x0, z0, x0 + 1, z1, Zone.BAY_END);
        plan.setZone(x1 - 1, z0, x1, z1, Zone.BAY_END);
        // Pedestrian lanes along North and South
        plan.setZone(x0 + 2, z0, x1 - 2, z0, Zone.SHELF_AISLE);
        plan.setZone(x0 + 2, z1, x1 - 2, z1, Zone.SHELF_AISLE);
        String name = switch (m) {
            case COOKSHOP -> "Cookshop"; case TEXTILES -> "Textiles";
            case LIGHTING -> "Lighting"; case PLANTS -> "Plants";
            case STORAGE -> "Storage"; case DECORATION -> "Decoration";
        };
        plan.area(new RegionPlan.Area(Zone.DISPLAY, Department.MARKETPLACE, name, x0, z0, x1, z1));
        List<String> t = List.of("Market hall", name, "");
        plan.sign(new RegionPlan.Sign((x0 + x1) / 2, 7, z0, Facing.NORTH, true, t, t));
        plan.sign(new RegionPlan.Sign((x0 + x1) / 2 + 1, 7, z1, Facing.SOUTH, true, t, t));
        // Plants market gets the cafeteria floor.
        if (m == Market.PLANTS) {
            plan.setSurface(x0 + 2, z0 + 1, x1 - 2, z1 - 1, Surface.CAFETERIA);
        }
        // Double-sided gondolas every 5 blocks, 3-wide walkways between.
        for (int gx = x0 + 3; gx + 1 <= x1 - 3; gx += 5) {
            // Gondola pairs stand at gx and gx + 1, and the 3-wide walkway before each pair is gx
            // - 3..gx - 1. For x0 = 6 and x1 = 63 the pairs start at gx = 9, 14, ..., 59, which
            // makes 11 pairs.
            plan.setZone(gx - 3, z0 + 1, gx - 1, z1 - 1, Zone.SHELF_AISLE);
            for (int z = z0 + 1; z <= z1 - 1; z++) {
                // The first and last cell of each gondola run are end cells. Several kinds place a
                // different item there and stack no second shelf.
                boolean end = z == z0 + 1 || z == z1 - 1;
                gondola(gx, z, Facing.WEST, m, end, r);
                gondola(gx + 1, z, Facing.EAST, m, end, r);
            }
            for (int z = z0 + 4; z <= z1 - 2; z += 5) light(gx - 2, z);
            // After the last pair, the strip up to x1 - 2 becomes a walkway. For the west bay the
            // last pair is at 59, so 61..61 is zoned; for the east bay (68..127) it is at 121, so
            // 123..125 is zoned.
            if (gx + 6 > x1 - 3) {
                plan.setZone(gx + 2, z0 + 1, x1 - 2, z1 - 1, Zone.SHELF_AISLE);
                for (int z = z0 + 4; z <= z1 - 2; z += 5) light(gx + 3, z);
            }
        }
    }

    /**
     * Places one gondola cell facing face. Textiles put a random coloured carpet on top of a
     * crate; lighting alternates the lamp variant on odd and even z.
     */
    private void gondola(int x, int z, Facing face, Market m, boolean end, Rng r) {
        switch (m) {
            case TEXTILES -> {
                plan.put(x, 0, z, StoreBlockType.STORAGE_CRATE, null, face, 0, Loot.SHOWROOM, false);
                plan.put(x, 1, z, null, "minecraft:" + r.pick(new String[]{"white", "light_gray", "blue", "yellow", "gray"}) + "_carpet", face, 0, null, false);
            }
            case LIGHTING -> plan.put(x, 0, z, StoreBlockType.FLOOR_LAMP, null, face, (z & 1) == 0 ? 1 : 0, null, false);
            case PLANTS -> plan.put(x, 0, z, (z % 3 == 0) ? StoreBlockType.TALL_PLANT : StoreBlockType.POTTED_PLANT, null, face, 0, null, false);
            case COOKSHOP -> {
                plan.put(x, 0, z, end ? StoreBlockType.KITCHEN_CABINET : StoreBlockType.RETAIL_SHELF, null, face, 0, Loot.CAFETERIA, false);
                if (!end) plan.put(x, 1, z, StoreBlockType.RETAIL_SHELF, null, face, 0, Loot.CAFETERIA, false);
            }
            case STORAGE -> {
                plan.put(x, 0, z, end ? StoreBlockType.TOY_BOX : StoreBlockType.RETAIL_SHELF, null, face, 0, Loot.WAREHOUSE, false);
                if (!end) plan.put(x, 1, z, StoreBlockType.RETAIL_SHELF, null, face, 0, Loot.WAREHOUSE, false);
            }
            case DECORATION -> plan.put(x, 0, z, end ? StoreBlockType.POTTED_PLANT : StoreBlockType.BOOKSHELF_UNIT, null, face, 0, Loot.SHOWROOM, false);
        }
    }

    // ----- warehouse ------------------------------------------------------------------

    private void warehouseRegion() {
        // The warehouse floor is set over the interior first. verticalAisle fills its strip with
        // store floor, so that strip is set back to warehouse floor right away.
        plan.setSurface(I0, I0, I1, I1, Surface.WAREHOUSE);
        verticalAisle();
        plan.setSurface(VA0, I0, VA1, I1, Surface.WAREHOUSE);
        // Bays are about 36 deep with 5-wide cross aisles: 38, 37, 37 before the random shifts.
        // The cross aisles are laid with store floor.
        List<int[]> rows = bays(36, 5, null);
        for (int[] r : rows) {
            rackBay(COL_A0, COL_A1, r[0], r[1]);
            rackBay(COL_B0, COL_B1, r[0], r[1]);
        }
        // Warehouse floor inside, aisle floor on the belts.
        plan.setSurface(I0, I0, I1, I1, Surface.WAREHOUSE);
        // The floors are set again after the bays, so the cross aisles end up on warehouse floor
        // and the belts on aisle floor.
        plan.setSurface(0, 0, 5, I1, Surface.AISLE);
        plan.setSurface(0, 0, I1, 5, Surface.AISLE);
    }

    /** A self-serve bay: four-tall racks with 3-wide aisles between. */
    private void rackBay(int x0, int x1, int z0, int z1) {
        // Gives a rack bay the same edge zoning as a shelf bay: 2-wide ends and one-cell walkways
        // on its first and last rows.
        plan.setZone(x0, z0, x0 + 1, z1, Zone.BAY_END);
        plan.setZone(x1 - 1, z0, x1, z1, Zone.BAY_END);
        plan.setZone(x0 + 2, z0, x1 - 2, z0, Zone.SHELF_AISLE);
        plan.setZone(x0 + 2, z1, x1 - 2, z1, Zone.SHELF_AISLE);
        plan.area(new RegionPlan.Area(Zone.DISPLAY, Department.WAREHOUSE, "Self-serve", x0, z0, x1, z1));
        // Racks stand in pairs at gx and gx + 1, with a 3-wide aisle before each pair. For x0 = 6
        // and x1 = 63, gx runs 11, 16, ..., 56, which makes 10 pairs and aisles 8..10 through
        // 53..55.
        for (int gx = x0 + 5; gx + 1 <= x1 - 2; gx += 5) {
            rackAisleNo++;
            plan.setZone(gx - 3, z0 + 1, gx - 1, z1 - 1, Zone.SHELF_AISLE);
            plan.area(new RegionPlan.Area(Zone.SHELF_AISLE, Department.WAREHOUSE,
                    "Aisle " + rackAisleNo, gx - 3, z0 + 1, gx - 1, z1 - 1));
            // Rarely a five-block stretch of rack has collapsed into the aisle.
            Rng rr = rng.fork(gx * 131L + z0);
            // The collapse start is drawn from z0 + 5..z1 - 8. Without a collapse it is
            // Integer.MIN_VALUE, and MIN_VALUE + 5 is still far below any z, so no row counts as
            // collapsed.
            int collapseAt = rr.chance(0.03) ? rr.range(z0 + 5, z1 - 8) : Integer.MIN_VALUE;
            for (int z = z0 + 1; z <= z1 - 1; z++) {
                boolean collapsed = z >= collapseAt && z < collapseAt + 5;
                for (int[] side : new int[][]{{gx, 3}, {gx + 1, 1}}) {
                    Facing face = side[1] == 3 ? Facing.WEST : Facing.EAST;
                    // In the five collapsed rows the racks are one block high instead of four, and
                    // a piece of debris takes the aisle cell gx - 1. That cell is rezoned as
                    // display so it no longer counts as walkway.
                    int top = collapsed ? 1 : 4;
                    for (int dy = 0; dy < top; dy++) {
                        boolean crate = dy == 0 && rr.chance(0.12);
                        plan.put(side[0], dy, z, crate ? StoreBlockType.STORAGE_CRATE : StoreBlockType.WAREHOUSE_RACK,
                                null, face, 0, Loot.WAREHOUSE, false);
                    }
                }
                if (collapsed) {
                    plan.setZone(gx - 1, z, gx - 1, z, Zone.DISPLAY);
                    plan.put(gx - 1, 0, z, rr.chance(0.5) ? StoreBlockType.WAREHOUSE_RACK : StoreBlockType.STORAGE_CRATE,
                            null, Facing.NORTH, 0, Loot.WAREHOUSE, false);
                }
            }
            // The bin count is z1 - z0 - 1, the number of rack rows. A bay at z 6..55 reads "Bins
            // 1-48".
            List<String> label = List.of("Aisle " + rackAisleNo, "Bins 1-" + (z1 - z0 - 1), "");
            plan.sign(new RegionPlan.Sign(gx, 3, z0, Facing.NORTH, false, label, label));
            plan.sign(new RegionPlan.Sign(gx + 1, 3, z1, Facing.SOUTH, false, label, label));
            for (int z = z0 + 3; z <= z1 - 1; z += 5) light(gx - 2, z);
        }
        // Leftover lane at the east edge when the bay isn't 5-modular.
        int lastRack = x0 + 5 + 5 * ((x1 - 2 - 1 - (x0 + 5)) / 5);
        if (lastRack + 2 <= x1 - 2) plan.setZone(lastRack + 2, z0 + 1, x1 - 2, z1 - 1, Zone.SHELF_AISLE);
    }

    // ----- cafeteria -------------------------------------------------------------------

    private void cafeteriaRegion() {
        // The west column becomes a restaurant hall with a kitchen behind it, and the east column
        // holds showroom bays in the same rows.
        verticalAisle();
        // Passing VA0 makes the cross aisles start at x = 64. They cut only the east column and
        // leave the west hall and kitchen whole.
        List<int[]> rows = bays(20, 4, null, VA0);
        // Restaurant hall in the west column, the kitchen south of it.
        final int x0 = I0, x1 = VA0 - 1, hallZ1 = I0 + 89; // 6..95
        // The hall covers x 6..63 and z 6..95. The kitchen fills the rest of the column, z
        // 96..127.
        plan.fill(x0, I0, x1, hallZ1, Zone.HALL, Surface.CAFETERIA);
        plan.area(new RegionPlan.Area(Zone.HALL, Department.CAFETERIA, "Restaurant", x0, I0, x1, hallZ1));

        // Planters along the north and side walls.
        for (int x = x0 + 2; x <= x1 - 2; x += 3)
            if ((x % 12) < 6)
                plan.put(x, 0, I0, StoreBlockType.POTTED_PLANT, null, Facing.NORTH, 0, null, false);
        // Planters go in groups: only positions where z % 12 < 6 get one, so runs of two stand
        // against both side walls, separated by gaps.
        for (int z = 10; z <= hallZ1 - 6; z += 3)
            if ((z % 12) < 6) {
                plan.put(x0, 0, z, StoreBlockType.POTTED_PLANT, null, Facing.WEST, 0, null, false);
                plan.put(x1, 0, z, StoreBlockType.POTTED_PLANT, null, Facing.EAST, 0, null, false);
            }
        // Four-seat tables stand every 6 cells, x from 10 to 58 and z from 11 to 83. Each has a
        // chair on both sides of each of its two columns.
        for (int x = x0 + 4; x + 1 <= x1 - 4; x += 6)
            for (int z = 11; z <= hallZ1 - 12; z += 6) {
                plan.put(x, 0, z, StoreBlockType.DINING_TABLE, null, Facing.NORTH, RegionPlan.Placement.style(1), null, false);
                for (int dx = 0; dx <= 1; dx++) {
                    plan.put(x + dx, 0, z - 1, StoreBlockType.DINING_CHAIR, null, Facing.SOUTH, 0, null, false);
                    plan.put(x + dx, 0, z + 1, StoreBlockType.DINING_CHAIR, null, Facing.NORTH, 0, null, false);
                }
            }

        // Serving line near the south side of the hall, ending in the tills.
        int lineZ = hallZ1 - 2;
        // The serving line is on z = 93: refrigerators at x 10..12, then counters from 13 to 42,
        // then tills at 44..45.
        for (int x = x0 + 4; x <= x0 + 6; x++)
            plan.put(x, 0, lineZ, StoreBlockType.REFRIGERATOR, null, Facing.NORTH, 0, Loot.CAFETERIA, false);
        // On the counter run, a column divisible by 5 gets an oven. Otherwise a column divisible
        // by 7 gets a sink, and the rest get counters, so x = 35 becomes an oven.
        for (int x = x0 + 7; x <= x0 + 36; x++)
            plan.put(x, 0, lineZ, x % 5 == 0 ? StoreBlockType.OVEN
                    : (x % 7 == 0 ? StoreBlockType.KITCHEN_SINK : StoreBlockType.KITCHEN_COUNTER), null, Facing.NORTH, 0, null, false);
        for (int x = x0 + 38 ; x <= x0 + 39; x++) plan.put(x, 0, lineZ, StoreBlockType.CHECKOUT_COUNTER, null, Facing.NORTH, 0, null, false);
        List<String> food = List.of("Restaurant", "Hot food", "Pay here >");
        plan.sign(new RegionPlan.Sign(x0 + 20, 7, lineZ - 2, Facing.NORTH, true, food, food));
        List<String> rest = List.of("Restaurant", "Coffee", "Desserts");
        plan.sign(new RegionPlan.Sign(x0 + 28, 7, 7, Facing.NORTH, true, rest, rest));

        for (int x = x0 + 2; x <= x1; x += 5) {
            for (int z = 9; z <= hallZ1 - 1; z += 5) light(x, z);
        }

        // Staff kitchen: walled off, with doors to the hall and the vertical aisle, and a row of prep islands
        int kz0 = hallZ1 + 1;
        // The kitchen is x 6..63, z 96..127, zoned staff on warehouse floor.
        plan.fill(x0, kz0, x1, I1, Zone.STAFF, Surface.WAREHOUSE);
        // The kitchen's north wall is a store wall; the others are staff walls.
        plan.wall(x0, kz0, x1, kz0, RegionPlan.WALL);
        plan.wall(x0, kz0, x0, I1, RegionPlan.STAFF_WALL);
        plan.wall(x1, kz0, x1, I1, RegionPlan.STAFF_WALL);
        plan.wall(x0, I1, x1, I1, RegionPlan.STAFF_WALL);
        // Two 3-wide doors are cut: x 47..49 in the north wall into the hall, and z 108..110 in
        // the east wall at x = 63 into the vertical aisle.
        plan.open(x0 + 41, kz0, x0 + 43, kz0);
        plan.open(x1, kz0 + 12, x1, kz0 + 14);
        // Corridors
        plan.setZone(x0 + 41, kz0, x0 + 43, kz0, Zone.STAFF_CORRIDOR);
        // The corridor zones join the two doors: a strip across the kitchen at z 108..110 and a
        // lane at x 47..49 from the north door down to it.
        plan.setZone(x0 + 1, kz0 + 12, x1, kz0 + 14, Zone.STAFF_CORRIDOR);
        plan.setZone(x0 + 41, kz0 + 1, x0 + 43, kz0 + 11, Zone.STAFF_CORRIDOR);
        plan.area(new RegionPlan.Area(Zone.STAFF, Department.STAFF, "Restaurant kitchen", x0, kz0, x1, I1));
        for (int x = x0 + 1; x <= x1 - 1; x++) {
            StoreBlockType t = x % 6 == 0 ? StoreBlockType.REFRIGERATOR : (x % 4 == 0 ? StoreBlockType.OVEN : StoreBlockType.KITCHEN_COUNTER);
            plan.put(x, 0, I1 - 1, t, null, Facing.NORTH, 0, Loot.CAFETERIA, false);
            if (x % 3 == 0) plan.put(x, 0, kz0 + 1, StoreBlockType.KITCHEN_CABINET, null, Facing.SOUTH, 0, Loot.CAFETERIA, false);
        }
        // The prep islands stand on z = 116 at x 12, 20, ..., 52, each a counter with a sink
        // beside it.
        for (int x = x0 + 6; x <= x1 - 6 ; x += 8) {
            plan.put(x, 0, kz0 + 20, StoreBlockType.KITCHEN_COUNTER, null, Facing.NORTH, 0, null, false);
            plan.put(x + 1, 0, kz0 + 20, StoreBlockType.KITCHEN_SINK, null, Facing.NORTH, 0, null, false);
        }
        for (int x = x0 + 4; x <= x1; x += 8) {
            light(x, kz0 + 6);
            light(x, kz0 + 18);
            light(x, kz0 + 26);
        }
        plan.light(x1 - 4, kz0 + 13, true);

        // The east column is showroom again.
        Department east = rng.chance(0.5) ? Department.DINING : Department.KITCHEN;
        // The east column gets normal showroom bays for one department chosen at random, using the
        // same rows bays() produced.
        for (int[] r : rows) showroomBay(COL_B0, COL_B1, r[0], r[1], east);
    }

    // ----- checkout ----------------------------------------------------------------------

    private void checkoutRegion() {
        // The checkout region is laid from north to south: rack bays, a cross aisle, the checkout
        // lanes, another cross aisle, then the exit hall.
        verticalAisle();
        // Self-serve racks in the northern part.
        final int bs0 = I0, bs1 = I0 + 49; // 6..55
        // Warehouse floor covers only the rack band z 6..55. verticalAisle laid store floor in its
        // strip, so the strip's share of the band is set to warehouse floor again.
        plan.setSurface(I0, I0, I1, bs1, Surface.WAREHOUSE);
        rackBay(COL_A0, COL_A1, bs0, bs1);
        rackBay(COL_B0, COL_B1, bs0, bs1);
        plan.setSurface(VA0, I0, VA1, bs1, Surface.WAREHOUSE);
        // The cross aisle uses z 56..59. The lanes start at 60.
        aisleRow(bs1 + 1, bs1 + 4);

        // Checkout lanes
        final int lz0 = bs1 + 5, lz1 = bs1 + 9; // 60..64
        plan.setZone(I0, lz0, I1, lz1, Zone.HALL);
        int lane = 0;
        // Each lane is a counter run at x over z 61..63 and a 3-wide lane at x + 1..x + 3. x runs
        // from 8 in steps of 4, giving 14 lanes from 8 to 60 and 14 from 68 to 120.
        for (int x = I0 + 2; x + 3 <= I1 - 1; x += 4) {
            // x = 64 is the only start whose span reaches 64..67, so it is skipped. The lane
            // number counts only lanes actually placed.
            if (x + 3 >= VA0 && x <= VA1) continue; // crosses the aisle mouth
            for (int z = lz0 + 1; z <= lz1 - 1; z++)
                plan.put(x, 0, z, StoreBlockType.CHECKOUT_COUNTER, null, Facing.EAST, 0, null, false);
            plan.setZone(x + 1, lz0, x + 3, lz1, Zone.SHELF_AISLE);
            lane++;
            List<String> t = List.of("Checkout", String.valueOf(lane), "");
            plan.sign(new RegionPlan.Sign(x + 2, 7, lz0 + 2, Facing.NORTH, true, t, t));
        }
        // The lane loop never touches the mouth of the vertical aisle, but the whole lane band was
        // zoned as hall, so that strip is zoned as aisle again.
        plan.setZone(VA0, lz0, VA1, lz1, Zone.AISLE);
        plan.area(new RegionPlan.Area(Zone.HALL, Department.CHECKOUT, "Checkouts", I0, lz0, I1, lz1));

        // Exit hall to the south.
        aisleRow(lz1 + 1, lz1 + 4);
        // The exit hall covers z 69..127, after the second cross aisle at 65..68.
        final int hz0 = lz1 + 5, hz1 = I1; // 69..127
        plan.fill(I0, hz0, I1, hz1, Zone.HALL, Surface.STORE);
        plan.area(new RegionPlan.Area(Zone.HALL, Department.CHECKOUT, "Exit hall", I0, hz0, I1, hz1));
        // The vertical aisle is filled again from the exit hall south, because the hall fill ran
        // over it.
        verticalAisleSouth(hz0);

        // Customer service counter with the bell in the middle.
        for (int x = SERVICE_BELL_X - 9; x <= SERVICE_BELL_X + 9; x++)
            plan.put(x, 0, hz0 + 6, x == SERVICE_BELL_X ? StoreBlockType.SERVICE_BELL : StoreBlockType.CHECKOUT_COUNTER, null, Facing.NORTH, 0, null, false);
        // The counter runs x 12..30 on z = 75 with the bell at 21. A partition 3 rows behind it,
        // at z = 78, closes off the space behind the counter.
        plan.wall(SERVICE_BELL_X - 9, hz0 + 9, SERVICE_BELL_X + 9, hz0 + 9, RegionPlan.PARTITION);
        List<String> cs = List.of("Customer", "service", "Returns");
        plan.sign(new RegionPlan.Sign(SERVICE_BELL_X, 7, hz0 + 4, Facing.NORTH, true, cs, cs));

        final StoreBlockType[] asIs = {StoreBlockType.SOFA, StoreBlockType.ARMCHAIR, StoreBlockType.DINING_TABLE,
                StoreBlockType.DRESSER, StoreBlockType.DESK, StoreBlockType.BOOKSHELF_UNIT, StoreBlockType.KIDS_TABLE, StoreBlockType.BATHROOM_SINK};
        // The as-is floor uses x 36..60 every 3 columns and z 73..121 every 4 rows. Each spot gets
        // a random item and a random facing.
        for (int x = 36; x <= 61; x += 3) {
            for (int z = hz0 + 4; z <= hz1 - 6; z += 4)
                plan.put(x, 0, z, rng.pick(asIs), null, Facing.values()[rng.nextInt(4)], 0, null, false);
        }
        List<String> ai = List.of("As-is", "Sold as seen", "");
        plan.sign(new RegionPlan.Sign(50, 7, hz0 + 2, Facing.NORTH, true, ai, ai));

        for (int x = 72; x <= 84; x++)
            plan.put(x, 0, hz0 + 4, x < 75 ? StoreBlockType.REFRIGERATOR : StoreBlockType.KITCHEN_COUNTER, null, Facing.SOUTH, 0, Loot.CAFETERIA, false);
        // Bistro tables stand at x 74..86 and z 78..90, every 4. Each has chairs at x - 1 and x +
        // 2, so the table covers x and x + 1.
        for (int x = 74; x <= 86; x += 4) {
            for (int z = hz0 + 9; z <= hz0 + 21; z += 4) {
                plan.put(x, 0, z, StoreBlockType.DINING_TABLE, null, Facing.NORTH, RegionPlan.Placement.style(1), null, false);
                plan.put(x - 1, 0, z, StoreBlockType.DINING_CHAIR, null, Facing.EAST, RegionPlan.Placement.style(2), null, false);
                plan.put(x + 2, 0, z, StoreBlockType.DINING_CHAIR, null, Facing.WEST, RegionPlan.Placement.style(2), null, false);
            }
        }
        List<String> bi = List.of("Bistro", "Hot dogs", "Ice cream");
        plan.sign(new RegionPlan.Sign(78, 7, hz0 + 2, Facing.NORTH, true, bi, bi));
        // Two rows of abandoned carts near the south wall.
        for (int x = 94; x <= 121; x++) {
            plan.put(x, 0, hz1 - 4, StoreBlockType.SHOPPING_CART, null, Facing.EAST, 0, Loot.SHOWROOM, false);
            plan.put(x, 0, hz1 - 3, StoreBlockType.SHOPPING_CART, null, Facing.EAST, 0, null, false);
        }

        // Lights over the exit hall (not over the vertical aisle) and the checkout lanes.
        for (int x = I0 + 3; x <= I1; x += 5) {
            for (int z = hz0 + 2; z <= hz1; z += 5) {
                if (x < VA0 || x > VA1) light(x, z);
            }
            // The lane light at z = 62 is added once per x column, outside the hall check, so it
            // also falls over the aisle mouth.
            light(x, lz0 + 2);
        }
    }

    /**
     * Fills only the part of the vertical aisle from z0 south. The lanes and racks above keep
     * their own zoning.
     */
    private void verticalAisleSouth(int z0) {
        plan.fill(VA0, z0, VA1, I1, Zone.AISLE, Surface.STORE);
    }

    // ----- back-of-house ----------------------------------------------------------------

    // The back-of-house grid: three 3-wide staff corridors each way split the
    // area into 4x4 blocks.
    static final int[] CORRIDORS = {34, 64, 96};                        // first coordinate of each corridor
    /**
     * Each block spans the cells between two corridors and includes its own outer walls: the block
     * 7..33 lies between the perimeter wall at 6 and the corridor 34..36.
     */
    static final int[][] BLOCKS = {{7, 33}, {37, 63}, {67, 95}, {99, 126}};

    private void backOfHouseRegion() {
        // A back-of-house region is zoned staff throughout and gets no vertical aisle and no bays.
        plan.fill(I0, I0, I1, I1, Zone.STAFF, Surface.WAREHOUSE);
        plan.area(new RegionPlan.Area(Zone.STAFF, Department.STAFF, "Employee area", I0, I0, I1, I1));

        // The walled perimeter.
        plan.wall(I0, I0, I1, I0, RegionPlan.STAFF_WALL);
        plan.wall(I0, I0, I0, I1, RegionPlan.STAFF_WALL);
        plan.wall(I0, I1, I1, I1, RegionPlan.STAFF_WALL);
        plan.wall(I1, I0, I1, I1, RegionPlan.STAFF_WALL);

        // Corridors, opened through the perimeter wall on all four sides.
        for (int c : CORRIDORS) {
            // Each corridor start c gives both a north-south and an east-west corridor 3 cells
            // wide, c..c + 2. With 34, 64 and 96 this makes a 4 x 4 grid of blocks.
            plan.setZone(c, I0, c + 2, I1, Zone.STAFF_CORRIDOR);
            plan.setZone(I0, c, I1, c + 2, Zone.STAFF_CORRIDOR);
            // All four ends of each corridor are opened through the perimeter wall, so every
            // corridor connects to the regions around it.
            plan.open(c, I0, c + 2, I0);
            plan.open(c, I1, c + 2, I1);
            plan.open(I0, c, I0, c + 2);
            plan.open(I1, c, I1, c + 2);
            for (int i = I0 + 4; i < I1; i += 6) {
                light(c + 1, i);
                light(i, c + 1);
            }
            // The special light on each corridor stands 44 cells in, at coordinate 50.
            plan.light(c + 1, I0 + 44, true);
            plan.light(I0 + 44, c + 1, true);
        }
        List<String> staff = List.of("Staff only", "No entry", "");
        for (int c : CORRIDORS) {
            plan.sign(new RegionPlan.Sign(c + 1, 7, I0 + 1, Facing.NORTH, true, staff, staff));
            plan.sign(new RegionPlan.Sign(I0 + 1, 7, c + 1, Facing.WEST, true, staff, staff));
        }

        // The layout returns one flag per block, read row-major as bj * 4 + bi, where bj is the
        // block's row along z and bi its column along x.
        boolean[] exitBlock = StoreLayout.exitBlocks(layout, rx, rz);
        for (int bi = 0; bi < 4; bi++) {
            for (int bj = 0; bj < 4; bj++) {
                int[] bx = BLOCKS[bi], bz = BLOCKS[bj];
                // Each block forks its own generator from bi * 4 + bj, so its contents do not
                // depend on what earlier blocks drew.
                staffBlock(bx[0], bx[1], bz[0], bz[1], bi, bj, exitBlock[bj * 4 + bi], rng.fork(bi * 4 + bj));
            }
        }
    }

    private enum Staff { STOREROOM, OFFICE, BREAK_ROOM, LOCKERS }

    /**
     * Fills one grid block, either with an emergency exit passage or with two staff rooms. bi and
     * bj give the block's place in the grid, which decides which walls face a corridor.
     */
    private void staffBlock(int x0, int x1, int z0, int z1, int bi, int bj, boolean exit, Rng r) {
        // The block's outer walls.
        plan.wall(x0, z0, x1, z0, RegionPlan.STAFF_WALL);
        plan.wall(x0, z1, x1, z1, RegionPlan.STAFF_WALL);
        plan.wall(x0, z0, x0, z1, RegionPlan.STAFF_WALL);
        plan.wall(x1, z0, x1, z1, RegionPlan.STAFF_WALL);
        // For the block 7..33 both middles are 20, so an exit passage would cover x 19..21 with
        // walls at 18 and 22.
        int xm = (x0 + x1) / 2, zm = (z0 + z1) / 2;

        if (exit) {
            // Emergency exit: a walled passage from the north wall to the exit
            // door, with a storeroom on each side.
            plan.open(xm - 1, z0, xm + 1, z0);
            // The passage is zoned as exit from the north opening down to the door row z1 - 1. The
            // door cell itself is then zoned as display.
            plan.setZone(xm - 1, z0, xm + 1, z1 - 1, Zone.EXIT);
            plan.wall(xm - 2, z0 + 1, xm - 2, z1 - 1, RegionPlan.STAFF_WALL);
            plan.wall(xm + 2, z0 + 1, xm + 2, z1 - 1, RegionPlan.STAFF_WALL);
            plan.setZone(xm, z1 - 1, xm, z1 - 1, Zone.DISPLAY);
            plan.put(xm, 0, z1 - 1, StoreBlockType.EMERGENCY_EXIT, null, Facing.NORTH, 0, null, false);
            plan.put(xm, 2, z1 - 1, StoreBlockType.EXIT_SIGN, null, Facing.NORTH, 0, null, false);
            // Each exit door's cell is recorded in the plan's exit list.
            plan.exits.add(new int[]{xm, z1 - 1});
            plan.area(new RegionPlan.Area(Zone.EXIT, Department.STAFF, "Emergency exit", xm - 1, z0, xm + 1, z1 - 1));
            // Passage lights stand every 6 rows. Those within 8 rows of the door are special
            // fixtures.
            for (int z = z0 + 3; z < z1; z += 6) plan.light(xm, z, z > z1 - 8);
            // The two storerooms beside the passage have their doors in the passage walls at xm -
            // 2 and xm + 2.
            staffRoom(x0 + 1, xm - 3, z0 + 1, z1 - 1, Facing.EAST, xm - 2, Staff.STOREROOM, r);
            staffRoom(xm + 3, x1 - 1, z0 + 1, z1 - 1, Facing.WEST, xm + 2, Staff.STOREROOM, r);
            return;
        }

        // Otherwise two rooms of random kinds, split either way, each with a
        // door onto a corridor.
        Staff[] kinds = Staff.values();
        // A block in the top row (bj = 0) has no corridor to its north, so its doors face south;
        // other rows face north. In the same way, column 0 faces east and the other columns face
        // west.
        var ns = bj > 0 ? Facing.NORTH : Facing.SOUTH;
        var ew = bi > 0 ? Facing.WEST : Facing.EAST;
        if (r.chance(0.5)) {
            // West / east split; both rooms get doors in the same outer wall.
            plan.wall(xm, z0, xm, z1, RegionPlan.STAFF_WALL);
            // Both halves take their doors through the same north or south block wall, picked by
            // ns.
            staffRoom(x0 + 1, xm - 1, z0 + 1, z1 - 1, ns, ns == Facing.NORTH ? z0 : z1, r.pick(kinds), r);
            staffRoom(xm + 1, x1 - 1, z0 + 1, z1 - 1, ns, ns == Facing.NORTH ? z0 : z1, r.pick(kinds), r);
        } else {
            // North / south split.
            plan.wall(x0, zm, x1, zm, RegionPlan.STAFF_WALL);
            // The top room's door faces north unless the block is in the top row; the bottom
            // room's faces south unless it is in the bottom row. In those cases the door goes in
            // the side wall chosen by ew.
            var top = bj > 0 ? Facing.NORTH : ew;
            var bottom = bj < 3 ? Facing.SOUTH : ew;
            staffRoom(x0 + 1, x1 - 1, z0 + 1, zm - 1, top, wallLine(top, x0, x1, z0, z1), r.pick(kinds), r);
            staffRoom(x0 + 1, x1 - 1, zm + 1, z1 - 1, bottom, wallLine(bottom, x0, x1, z0, z1), r.pick(kinds), r);
        }
    }

    /**
     * Maps a side of the block to the coordinate of the block wall on that side.
     */
    private static int wallLine(Facing side, int x0, int x1, int z0, int z1) {
        return switch (side) {
            case NORTH -> z0;
            case SOUTH -> z1;
            case WEST -> x0;
            case EAST -> x1;
        };
    }

    /** A furnished staff room with a doorway through {@code wallLine} on its {@code door} side. */
    private void staffRoom(int x0, int x1, int z0, int z1, Facing door, int wallLine, Staff kind, Rng r) {
        // Rooms with fewer than 4 cells in either direction (x1 - x0 < 3) are skipped, with no
        // door, label or light.
        if (x1 - x0 < 3 || z1 - z0 < 3) return;
        int dc;
        if (door == Facing.NORTH || door == Facing.SOUTH) {
            dc = (x0 + x1) / 2;
            plan.open(dc - 1, wallLine, dc + 1, wallLine);
            // The door is 3 cells wide and centred on the room. Its wall cell and two cells inside
            // are zoned corridor: for a NORTH door with the wall at z0 - 1, that covers z0 - 1..z0
            // + 1.
            plan.setZone(dc - 1, Math.min(wallLine, door == Facing.NORTH ? z0 : z1 - 1), dc + 1,
                    Math.max(wallLine, door == Facing.NORTH ? z0 + 1 : z1), Zone.STAFF_CORRIDOR);
        } else {
            dc = (z0 + z1) / 2;
            plan.open(wallLine, dc - 1, wallLine, dc + 1);
            plan.setZone(Math.min(wallLine, door == Facing.WEST ? x0 : x1 - 1), dc - 1,
                    Math.max(wallLine, door == Facing.WEST ? x0 + 1 : x1), dc + 1, Zone.STAFF_CORRIDOR);
        }
        String label = switch (kind) {
            case STOREROOM -> "Storeroom";
            case OFFICE -> "Staff office";
            case BREAK_ROOM -> "Break room";
            case LOCKERS -> "Locker room";
        };
        plan.area(new RegionPlan.Area(Zone.STAFF, Department.STAFF, label, x0, z0, x1, z1));
        plan.light((x0 + x1) / 2, (z0 + z1) / 2, false);

        switch (kind) {
            case STOREROOM -> storeroom(x0, x1, z0, z1, r);
            case OFFICE -> {
                // Desks go every 3 columns along the room's last row z1. A chair is placed in
                // front of a desk only when the desk itself was placed.
                for (int x = x0 + 1; x + 1 < x1; x += 3)
                    if (plan.put(x, 0, z1, StoreBlockType.DESK, null, Facing.NORTH, 0, null, false))
                        plan.put(x, 0, z1 - 1, StoreBlockType.OFFICE_CHAIR, null, Facing.SOUTH, 0, null, false);
                for (int z = z0 + 1; z < z1 - 2; z++)
                    plan.put(x0, 0, z, StoreBlockType.BOOKSHELF_UNIT, null, Facing.EAST, 0, Loot.MAINTENANCE, false);
            }
            case BREAK_ROOM -> {
                int cx = (x0 + x1) / 2, cz = (z0 + z1) / 2;
                plan.put(cx, 0, cz, StoreBlockType.DINING_TABLE, null, Facing.NORTH, RegionPlan.Placement.style(1), null, false);
                plan.put(cx, 0, cz - 1, StoreBlockType.DINING_CHAIR, null, Facing.SOUTH, RegionPlan.Placement.style(1), null, false);
                plan.put(cx + 1, 0, cz + 1, StoreBlockType.DINING_CHAIR, null, Facing.NORTH, RegionPlan.Placement.style(1), null, false);
                plan.put(x1, 0, z1, StoreBlockType.REFRIGERATOR, null, Facing.WEST, 0, Loot.CAFETERIA, false);
                plan.put(x1, 0, z1 - 1, StoreBlockType.KITCHEN_SINK, null, Facing.WEST, 0, null, false);
                plan.put(x1, 0, z1 - 2, StoreBlockType.KITCHEN_COUNTER, null, Facing.WEST, 0, null, false);
                plan.putAt(x0, 0, z1 - 1, StoreBlockType.SOFA, Facing.EAST, RegionPlan.Placement.style(3), null, false);
            }
            case LOCKERS -> {
                // Wardrobes fill the room's first and last rows across the full width.
                for (int x = x0; x <= x1; x++) plan.put(x, 0, z0, StoreBlockType.WARDROBE, null, Facing.SOUTH, 0, Loot.MAINTENANCE, false);
                for (int x = x0; x <= x1; x++) plan.put(x, 0, z1, StoreBlockType.WARDROBE, null, Facing.NORTH, 0, Loot.MAINTENANCE, false);
            }
        }
    }
}
