package com.brarovo.item;

import net.minecraft.network.chat.Component;

/** Distance and compass direction between two horizontal positions, for the readings items give. */
final class Navigation {

    /** North first, then clockwise in eighths. */
    private static final String[] DIRECTIONS = {
            "north", "north_east", "east", "south_east", "south", "south_west", "west", "north_west"
    };

    private Navigation() {}

    /** The horizontal distance rounded to the nearest multiple of {@code step}. */
    static int roundedDistance(double fromX, double fromZ, double toX, double toZ, int step) {
        double d = Math.sqrt((toX - fromX) * (toX - fromX) + (toZ - fromZ) * (toZ - fromZ));
        return (int) Math.round(d / step) * step;
    }

    /** The compass direction towards the target, one of eight, as text for a message. */
    static Component direction(double fromX, double fromZ, double toX, double toZ) {
        // North is -z and east +x, so the angle runs clockwise from north.
        double degrees = Math.toDegrees(Math.atan2(toX - fromX, fromZ - toZ));
        int eighth = (int) Math.round(degrees / 45.0) & 7;
        return Component.m_237115_("message.infinite_ikea.direction." + DIRECTIONS[eighth]);
    }
}
