/*
 * Three light settings, each with a light level from 15 down to 0, in a fixed cycle.
 */
package com.brarovo.block;

import net.minecraft.util.StringRepresentable;

public enum LightMode implements StringRepresentable {
    ON("on", 15),
    DIM("dim", 7),
    OFF("off", 0);

    private final String name;
    private final int light;

    LightMode(String name, int light) {
        this.name = name;
        this.light = light;
    }

    public int light() {
        return light;
    }

    /**
     * Steps in declaration order and wraps: ON, DIM, OFF, then ON again.
     */
    public LightMode next() {
        LightMode[] values = values();
        return values[(ordinal() + 1) % values.length];
    }

    @Override
    public String m_7912_() {
        return name;
    }
}
