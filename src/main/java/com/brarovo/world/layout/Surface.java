package com.brarovo.world.layout;

/**
 * What a floor is made of.
 */
public enum Surface {
    /** The default showroom floor. */
    STORE,
    /** Aisle floor. */
    AISLE,
    /** Warehouse floor. */
    WAREHOUSE,
    /** Cafeteria floor. */
    CAFETERIA,
    /** Children's department floor. */
    KIDS
}
