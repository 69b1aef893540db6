/*
 * Maps each store department to a locale key, a sign label and a loot category; SHOWROOM_ORDER
 * turns a plan digit into a department by its offset from '1'.
 */
package com.brarovo.world.layout;

import java.util.Locale;

/**
 * A store department: its sign text, translation key and loot table.
 */
public enum Department {
    ENTRANCE, LIVING, OFFICE, KITCHEN, DINING,
    BEDROOM, BATHROOM, KIDS,
    MARKETPLACE, CAFETERIA, WAREHOUSE, CHECKOUT, STAFF;

    /** Showroom departments in the order of the plan digits '1' to '7'. */
    public static final Department[] SHOWROOM_ORDER = {
            LIVING, OFFICE, KITCHEN, DINING, BEDROOM, BATHROOM, KIDS
    };

    /** Locale key for this department. */
    public String translationKey() {
        // Locale.ROOT keeps the lowercase key the same under any default locale, so KIDS always
        // yields "department.infinite_ikea.kids".
        return "department.infinite_ikea." + name().toLowerCase(Locale.ROOT);
    }

    public String signName() {
        // This switch has no default, so a new constant without a case here stops compilation
        // instead of returning a missing label.
        return switch (this) {
            case ENTRANCE -> "Entrance";
            case LIVING -> "Living rooms";
            case OFFICE -> "Workspaces";
            case KITCHEN -> "Kitchens";
            case DINING -> "Dining";
            case BEDROOM -> "Bedrooms";
            case BATHROOM -> "Bathrooms";
            case KIDS -> "Children";
            case MARKETPLACE -> "Market hall";
            case CAFETERIA -> "Restaurant";
            case WAREHOUSE -> "Self-serve";
            case CHECKOUT -> "Checkouts";
            case STAFF -> "Staff only";
        };
    }

    public Loot loot() {
        return switch (this) {
            case KITCHEN, DINING, CAFETERIA -> Loot.CAFETERIA;
            case MARKETPLACE, WAREHOUSE, CHECKOUT -> Loot.WAREHOUSE;
            case STAFF -> Loot.MAINTENANCE;
            // This catches ENTRANCE, LIVING, OFFICE, BEDROOM, BATHROOM and KIDS, since KITCHEN and
            // DINING are taken above.
            default -> Loot.SHOWROOM;
        };
    }
}
