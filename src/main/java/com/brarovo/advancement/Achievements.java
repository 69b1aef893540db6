package com.brarovo.advancement;

import com.brarovo.travel.StoreTravel;
import com.brarovo.world.ModDimensions;
import com.brarovo.world.gen.StoreGeometry;
import com.brarovo.world.gen.StoreLayouts;
import com.brarovo.world.layout.Department;
import com.brarovo.world.layout.StoreLayout;
import com.brarovo.world.layout.Zone;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

/**
 * Single entry point for every gameplay-driven achievement trigger. Gameplay
 * code calls into here; advancement JSONs simply listen.
 */
public final class Achievements {

	private Achievements() { }

	// ---- Generic event trigger --------------------------------------------

	/** Fire the IkeaTrigger criterion with a value of 1. */
	public static void event(Entity player, String event) {
		if (!(player instanceof ServerPlayer sp)) return;
		if (sp.m_9236_().m_5776_()) return;
		ModAdvancements.EVENT.get().trigger(sp, event, 1);
	}

	/** Bump a stat AND fire an IkeaTrigger with matching {@code min} evaluation. */
	public static void count(Entity player, RegistryObject<ResourceLocation> stat, String event) {
		if (!(player instanceof ServerPlayer sp)) return;
		if (sp.m_9236_().m_5776_()) return;
		sp.m_36220_(stat.get());
		// The stat is read back after the increment, so the trigger gets the new total. On the
		// fifth survived night it fires with 5, which meets a criterion with "min": 5.
		int current = sp.m_8951_().m_13015_(Stats.f_12988_.m_12902_(stat.get()));
		ModAdvancements.EVENT.get().trigger(sp, event, current);
	}

	// ---- Document note tracking -------------------------------------------

	private static final String NOTES = "notes_read";

	public static void readNote(ServerPlayer player, int noteId) {
		CompoundTag data = StoreTravel.data(player);
		// The note id is clamped to 0..30 so the shift stays inside the non-negative bits of an
		// int. Ids below 0 share bit 0 and ids above 30 share bit 30. Reading notes 2 and 5 gives
		// mask 0b100100 and a count of 2. Rereading a note leaves the count unchanged.
		int mask = data.m_128451_(NOTES) | (1 << Math.max(0, Math.min(30, noteId)));
		data.m_128405_(NOTES, mask);

		ModAdvancements.EVENT.get().trigger(player, "note", Integer.bitCount(mask));
	}

	// ---- Closing-night survival tracking ----------------------------------

	private static final Set<UUID> CLOSED_IN = new HashSet<>();
	/**
	 * Until a closing is recorded, storeOpened's subtraction overflows to a negative value for any
	 * non-negative game time, so no night is credited.
	 */
	private static long closedAt = Long.MIN_VALUE;

	/** Minimum closed time for a night to count toward {@code infinite_ikea:closings_survived}. */
	public static final long MIN_NIGHT_TICKS = 1200L;

	/** Distance from the lobby arrival point past which players are "far away". */
	public static final int FAR_AWAY = 2000;

	/**
	 * One static set for the whole server. Each closing replaces the previous night's list. Only
	 * players who pass both checks are recorded and get the "closing" event.
	 */
	public static void storeClosed(Iterable<ServerPlayer> inside, long gameTime) {
		CLOSED_IN.clear();
		closedAt = gameTime;
		for (ServerPlayer p : inside) {
			if (p.m_6084_() && !p.m_5833_()) {
				CLOSED_IN.add(p.m_20148_());
				event(p, "closing");
			}
		}
	}

	public static void storeOpened(Iterable<ServerPlayer> inside, long gameTime) {
		// 1200 ticks is one minute at 20 ticks per second. Closing at tick 10000 and opening at
		// 11100 gives 1100, so no credit.
		boolean longEnough = gameTime - closedAt >= MIN_NIGHT_TICKS;
		for (ServerPlayer p : inside) {
			if (longEnough && CLOSED_IN.contains(p.m_20148_()) && p.m_6084_()) {
				count(p, ModAdvancements.CLOSINGS_SURVIVED, "night_survived");
			}
		}
		// Cleared after every opening, so a night is credited at most once.
		CLOSED_IN.clear();
	}

	/** Player walked out before the re-opening. The night doesn't count. */
	public static void leftTheNight(Player player) {
		CLOSED_IN.remove(player.m_20148_());
	}

	public static void reset() {
		CLOSED_IN.clear();
	}

	// ---- Exploration ------------------------------------------------------

	/**
	 * Notices where a player is on the store floor and grants the matching
	 * exploration advancement.
	 */
	public static void explore(ServerPlayer player) {
		if (player.m_9236_().m_46472_() != ModDimensions.STORE_LEVEL) return;
		if (player.m_5833_()) return;

		// The layout depends only on the world seed, so every player sees the same departments at
		// the same coordinates.
		StoreLayout layout = StoreLayouts.forSeed(player.m_284548_().m_7328_());
		StoreLayout.Info at = layout.describe(player.m_146903_(), player.m_146907_());

		Department d = at.department();
		if (d != null) {
			// Locale.ROOT keeps the lowercase event name the same on every system locale.
			// Advancement JSONs must spell department names in lowercase.
			event(player, "visit_" + d.name().toLowerCase(Locale.ROOT));
		}

		Zone z = at.zone();
		if (z == Zone.SETTLEMENT) {
			event(player, "found_settlement");
		} else if (z == Zone.SEALED) {
			event(player, "found_sealed_room");
		} else if (z == Zone.STAFF || z == Zone.STAFF_CORRIDOR) {
			event(player, "staff_only");
		}

		double dx = player.m_20185_() - StoreGeometry.LOBBY_ARRIVAL_X, dz = player.m_20189_() - StoreGeometry.LOBBY_ARRIVAL_Z;
		// Squared distances avoid a square root. dx = dz = 1500 gives 4,500,000, which is more
		// than 2000² = 4,000,000, so "deep_inventory" fires.
		if (dx * dx + dz * dz > (double) FAR_AWAY * FAR_AWAY) {
			event(player, "deep_inventory");
		}
	}
}
