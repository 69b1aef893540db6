// Stand-in for the host (Minecraft) class Advancement: an advancement's criteria and
// requirements, read from data/*/advancements/*.json. Written from the mod's needs.
package net.minecraft.advancements;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;

public record Advancement(ResourceLocation id, Map<String, Criterion> criteria, List<List<String>> requirements) {

    public record Criterion(SimpleCriterionTrigger<?> trigger, AbstractCriterionTriggerInstance instance) {
    }

    /**
     * Each criterion names a registered trigger; "requirements" lists groups of which each needs
     * one done criterion, and without it every criterion is needed.
     */
    public static Advancement read(ResourceLocation id, JsonObject json) {
        Map<String, Criterion> criteria = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("criteria").entrySet()) {
            JsonObject c = e.getValue().getAsJsonObject();
            ResourceLocation triggerId = ResourceLocation.m_135820_(c.get("trigger").getAsString());
            SimpleCriterionTrigger<?> trigger = CriteriaTriggers.get(triggerId);
            if (trigger == null) throw new JsonParseException("Unknown criterion trigger " + triggerId);
            JsonObject conditions = c.has("conditions") ? c.getAsJsonObject("conditions") : new JsonObject();
            criteria.put(e.getKey(), new Criterion(trigger, trigger.createInstance(conditions, new DeserializationContext())));
        }
        List<List<String>> requirements = new ArrayList<>();
        if (json.has("requirements")) {
            for (JsonElement group : json.getAsJsonArray("requirements")) {
                List<String> names = new ArrayList<>();
                for (JsonElement name : (JsonArray) group) names.add(name.getAsString());
                requirements.add(names);
            }
        } else {
            criteria.keySet().forEach(name -> requirements.add(List.of(name)));
        }
        return new Advancement(id, criteria, requirements);
    }

    /** Done when each requirement group has a criterion in {@code done}. */
    public boolean isDone(Set<String> done) {
        return requirements.stream().allMatch(group -> group.stream().anyMatch(done::contains));
    }
}
