package com.brarovo.world.layout;

/** What a region is used for. */
public enum Program {
    /**
     * ModulePlan.program maps plan letters onto these values. Every digit becomes SHOWROOM.
     */
    SHOWROOM, MARKETPLACE, CAFETERIA, WAREHOUSE, CHECKOUT, BACK_OF_HOUSE
}
