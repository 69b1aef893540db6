package com.brarovo.advancement;

import com.brarovo.BraroVo;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.StatFormatter;
import net.minecraft.stats.Stats;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Achievement plumbing — registered statistic keys for readout in the stats
 * screen, plus the generic {@link IkeaTrigger} criterion used by the gameplay
 * code to grant advancements.
 */
public final class ModAdvancements {

	private ModAdvancements() { }

	/* --- Trigger (static accessor — registered with CriteriaTriggers only once) --- */

	private static final IkeaTrigger EVENT_TRIGGER = new IkeaTrigger();

	/** The registered event criterion trigger. Criterion JSONs reference {@code infinite_ikea:event}. */
	public static final Supplier<IkeaTrigger> EVENT = () -> EVENT_TRIGGER;

	private static boolean triggersRegistered;

	/**
	 * The flag makes repeat calls do nothing. CriteriaTriggers rejects a second registration of
	 * the same ID.
	 */
	public static synchronized void registerTriggers() {
		if (!triggersRegistered) {
			CriteriaTriggers.m_10595_(EVENT_TRIGGER);
			triggersRegistered = true;
		}
	}

	/* --- Stats ---------------------------------------------------------- */

	public static final DeferredRegister<ResourceLocation> STATS =
			DeferredRegister.create(Registries.f_256887_, BraroVo.MODID);

	public static final RegistryObject<ResourceLocation> FURNITURE_DISMANTLED =    stat("furniture_dismantled");
	public static final RegistryObject<ResourceLocation> EMPLOYEES_DEFEATED =      stat("employees_defeated");
	public static final RegistryObject<ResourceLocation> EMPLOYEES_HIRED =         stat("employees_hired");
	public static final RegistryObject<ResourceLocation> CLOSINGS_SURVIVED =       stat("closings_survived");
	public static final RegistryObject<ResourceLocation> STORE_ESCAPES =           stat("store_escapes");
	public static final RegistryObject<ResourceLocation> ITEMS_DELIVERED =         stat("items_delivered");

	private static RegistryObject<ResourceLocation> stat(String name) {
		// Each entry's value is its own ID. stat("store_escapes") registers
		// infinite_ikea:store_escapes under that name.
		return STATS.register(name, () -> BraroVo.id(name));
	}

	/** Bind each custom stat to the default stat formatter. */
	public static void registerStatFormatters() {
		// This list has to mirror the fields above, or a stat left out gets no formatter here.
		// s.get() needs the STATS registry already filled, which is why this runs from common
		// setup.
		for (RegistryObject<ResourceLocation> s : List.of(
				FURNITURE_DISMANTLED,
				EMPLOYEES_DEFEATED,
				EMPLOYEES_HIRED,
				CLOSINGS_SURVIVED,
				STORE_ESCAPES,
				ITEMS_DELIVERED)) {
			Stats.f_12988_.m_12899_(s.get(), StatFormatter.f_12873_);
		}
	}
}
