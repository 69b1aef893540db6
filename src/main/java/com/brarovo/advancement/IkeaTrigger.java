package com.brarovo.advancement;

import com.google.gson.JsonObject;
import com.brarovo.BraroVo;

import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.advancements.critereon.SerializationContext;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.GsonHelper;

/**
 * Generic "did this event happen" trigger.
 *
 * A criterion instance matches when the fired event name is listed verbatim
 * and the value fired with the event meets the {@code min} threshold.
 *
 * Example advancement criterion:
 * <pre>
 * "criteria": {
 *   "nights": { "trigger": "infinite_ikea:event", "conditions": { "event": "night_survived", "min": 5 } }
 * }
 * </pre>
 */
public class IkeaTrigger extends SimpleCriterionTrigger<IkeaTrigger.TriggerInstance> {

	public static final ResourceLocation ID = BraroVo.id("event");

	@Override public ResourceLocation m_7295_() { return ID; }

	@Override
	protected TriggerInstance m_7214_(JsonObject json, ContextAwarePredicate player, DeserializationContext context) {
		// "min" falls back to 1 when absent, the value Achievements.event always fires with.
		return new TriggerInstance(player,
				GsonHelper.m_13906_(json, "event"),
				GsonHelper.m_13824_(json, "min", 1));
	}

	/** Fire a named event. {@code value} is the current count for that event. */
	public void trigger(ServerPlayer player, String event, int value) {
		// Each listening instance is tested on its own. Because count() passes a running total,
		// "min" acts as "at least this many".
		this.m_66234_(player, instance -> instance.matches(event, value));
	}

	public static class TriggerInstance extends AbstractCriterionTriggerInstance {
		private final String event;
		private final int min;

		public TriggerInstance(ContextAwarePredicate player, String event, int min) {
			super(ID, player);
			this.event = event;
			this.min = min;
		}

		public String event() { return event; }
		public int min() { return min; }

		public boolean matches(String e, int value) {
			// Event names must match exactly, including case.
			return event.equals(e) && value >= min;
		}

		@Override
		public JsonObject m_7683_(SerializationContext context) {
			JsonObject json = super.m_7683_(context);
			json.addProperty("event", event);
			// "min" is left out when it equals the read default, so reading and writing give back
			// the same JSON.
			if (min != 1) json.addProperty("min", min);
			return json;
		}
	}
}
