// Stand-in for the host (Minecraft) class SimpleCriterionTrigger: reads its criteria from
// advancement JSON and, when fired for a player, awards each of that player's open criteria
// that the test accepts. Written from the mod's calls.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends AbstractCriterionTriggerInstance> {

    /** getId */
    public abstract ResourceLocation m_7295_();

    /** createInstance */
    protected abstract T m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext context);

    /** Reads one criterion's "conditions"; the stand-in has no player predicates and refuses them. */
    public T createInstance(JsonObject conditions, DeserializationContext context) {
        if (conditions.has("player")) {
            throw new JsonParseException("player conditions are not read by the stand-in");
        }
        return m_7214_(conditions, ContextAwarePredicate.ANY, context);
    }

    /** trigger */
    @SuppressWarnings("unchecked")
    protected void m_66234_(ServerPlayer player, Predicate<T> test) {
        ServerAdvancementManager manager = ServerAdvancementManager.of(player.f_8924_);
        PlayerAdvancements progress = manager.progress(player);
        for (Advancement advancement : manager.all()) {
            if (progress.isDone(advancement)) continue;
            for (Map.Entry<String, Advancement.Criterion> c : advancement.criteria().entrySet()) {
                if (c.getValue().trigger() == this && test.test((T) c.getValue().instance())) {
                    progress.award(advancement, c.getKey());
                }
            }
        }
    }
}
