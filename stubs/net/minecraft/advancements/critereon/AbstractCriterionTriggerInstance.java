// Stand-in for the host (Minecraft) class AbstractCriterionTriggerInstance: one criterion's
// conditions, read from an advancement. Written from the mod's calls.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public abstract class AbstractCriterionTriggerInstance {
    public AbstractCriterionTriggerInstance(ResourceLocation criterion, ContextAwarePredicate player) {
    }

    /** serializeToJson: the conditions object; the any-player predicate is left out. */
    public JsonObject m_7683_(SerializationContext context) {
        return new JsonObject();
    }
}
