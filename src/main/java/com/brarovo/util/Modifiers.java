package com.brarovo.util;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Stable UUID + name keys for attribute modifiers, derived from a path under the mod's namespace.
 */
public final class Modifiers {

    private Modifiers() {
    }

    /**
     * Name-based UUID over the prefixed path, so the same path yields the same id in every run and
     * session.
     */
    public static UUID id(String path) {
        return UUID.nameUUIDFromBytes(("infinite_ikea:" + path).getBytes(StandardCharsets.UTF_8));
    }

    public static String name(String path) {
        return "infinite_ikea:" + path;
    }

    public static boolean has(AttributeInstance instance, UUID id) {
        return instance.m_22111_(id) != null;
    }

    /** Add or replace a permanent modifier by id. */
    public static void addOrReplacePermanent(AttributeInstance instance, AttributeModifier modifier) {
        // Clearing the existing entry by this modifier's id first makes this a replace rather than
        // a second add.
        instance.m_22120_(modifier.m_22209_());
        instance.m_22125_(modifier);
    }
}
