package com.brarovo.world.layout;

/**
 * Department.loot() only returns the first four values. SETTLEMENT and HIDDEN_ROOM are never
 * produced by it.
 */
public enum Loot {
    /** Showroom departments. */
    SHOWROOM,
    /** Market hall, self-serve warehouse and checkouts. */
    WAREHOUSE,
    /** Kitchens, dining and restaurant areas. */
    CAFETERIA,
    /** Staff areas. */
    MAINTENANCE,
    /** Settlements. */
    SETTLEMENT,
    /** Hidden rooms. */
    HIDDEN_ROOM
}
