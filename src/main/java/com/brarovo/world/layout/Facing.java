package com.brarovo.world.layout;

/**
 * A horizontal facing in the layout. The constants run clockwise from NORTH, and dx/dz follow
 * the game's directions: north is -z, east is +x.
 */
public enum Facing {
    NORTH(0, -1), EAST(1, 0), SOUTH(0, 1), WEST(-1, 0);

    public final int dx, dz;

    Facing(int dx, int dz) {
        this.dx = dx;
        this.dz = dz;
    }

    public Facing clockwise() {
        return values()[(ordinal() + 1) & 3];
    }

    public Facing opposite() {
        return values()[(ordinal() + 2) & 3];
    }
}
