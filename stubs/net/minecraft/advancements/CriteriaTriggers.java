// Stand-in for the host (Minecraft) class CriteriaTriggers: the registered criterion triggers by
// id. Written from the mod's calls.
package net.minecraft.advancements;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;

public class CriteriaTriggers {
    private static final Map<ResourceLocation, SimpleCriterionTrigger<?>> TRIGGERS = new HashMap<>();

    /** register; a second trigger under one id is refused. */
    public static <T extends SimpleCriterionTrigger<?>> T m_10595_(T trigger) {
        if (TRIGGERS.putIfAbsent(trigger.m_7295_(), trigger) != null) {
            throw new IllegalArgumentException("Duplicate criterion id " + trigger.m_7295_());
        }
        return trigger;
    }

    /** The trigger registered under {@code id}, or null. */
    public static SimpleCriterionTrigger<?> get(ResourceLocation id) {
        return TRIGGERS.get(id);
    }
}
