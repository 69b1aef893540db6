package com.brarovo.world.gen;

/** Shared store geometry constants. */
public final class StoreGeometry {

    /** Bottom block Y of the world (the flat interior starts here). */
    public static final int MIN_Y = 0;

    /** World height of the store dimension. */
    public static final int HEIGHT = 16;

    /** Floor block Y. */
    public static final int FLOOR_Y = MIN_Y + 1;

    /** First air block above the floor; ground-level structures and entities stand here. */
    public static final int WALK_Y = MIN_Y + 2;

    /** Top Y of full-height walls. */
    public static final int WALL_TOP_Y = MIN_Y + 9;

    /** Ceiling light Y, just below the ceiling. */
    public static final int LIGHT_Y = MIN_Y + 9;

    /** Ceiling slab slot. */
    public static final int CEILING_Y = MIN_Y + 10;

    /** Partition top Y (low dividing walls). */
    public static final int PARTITION_TOP_Y = MIN_Y + 4;

    /** Lobby arrival point. */
    public static final double LOBBY_ARRIVAL_X = 34.5;
    /**
     * Both arrival coordinates are block centres (.5), so an arriving entity lands mid-block
     * rather than on an edge.
     */
    public static final double LOBBY_ARRIVAL_Z = 18.5;

    private StoreGeometry() {
    }
}
