package com.brarovo.store;

import com.brarovo.config.ConfigRules;
import com.brarovo.config.IkeaConfig;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.entity.EmployeeVariant;
import com.brarovo.registry.ModEntities;
import com.brarovo.world.gen.StoreGeometry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.AABB;

/**
 * Spawns employees around players, up to a cap, at a standoff distance from them.
 */
public final class EmployeeSpawner {
	/** Horizontal radius around a player within which employees are counted for the cap. */
	private static final int COUNT_RADIUS = 48;
	private static final int MIN_DISTANCE = 18;
	private static final int MAX_EXTRA = 20;

	private EmployeeSpawner() {
	}

	public static void tick(ServerLevel store, StoreHoursData data) {
		int interval = IkeaConfig.integer(IkeaConfig.SPAWN_INTERVAL, 100);
		if (store.m_46467_() % interval != 0L)
			return;
		if (store.m_46791_() == Difficulty.PEACEFUL)
			return;

		int base = data.isOpen() ? IkeaConfig.integer(IkeaConfig.MAX_EMPLOYEES_OPEN, 8)
				: IkeaConfig.integer(IkeaConfig.MAX_EMPLOYEES_CLOSED, 12);
		// The cap scales with the configured difficulty. Zero or less means no employees spawn.
		int cap = ConfigRules.scaledCap(base, IkeaConfig.difficulty());
		if (cap <= 0)
			return;

		for (ServerPlayer player : store.m_6907_()) {
			if (player.m_5833_())
				continue;
			// The box grows outward from the player's bounding box: 48 blocks sideways and 8
			// blocks vertically.
			AABB box = player.m_20191_().m_82377_(COUNT_RADIUS, 8.0, COUNT_RADIUS);
			int count = store.m_6443_(EmployeeEntity.class, box,
					e -> !e.isTamed() && e.variant().ordinary()).size();
			// With cap 8: count 2 gives min(6, 2) = 2, count 5 gives 1, and count 8 gives 0.
			// Counts above the cap go negative and the loop does not run.
			int wanted = Math.min(cap - count, count < cap / 2 ? 2 : 1);
			for (int i = 0; i < wanted; i++) {
				trySpawnNear(store, player);
			}
		}
	}

	static boolean trySpawnNear(ServerLevel level, ServerPlayer player) {
		RandomSource random = level.m_213780_();
		for (int attempt = 0; attempt < 8; attempt++) {
			double angle = random.m_188500_() * Math.PI * 2;
			// The spawn distance is 18 to 37 blocks from the player.
			int dist = MIN_DISTANCE + random.m_188503_(MAX_EXTRA);
			int x = Mth.m_14107_(player.m_20185_() + Math.cos(angle) * dist);
			int z = Mth.m_14107_(player.m_20189_() + Math.sin(angle) * dist);
			BlockPos pos = new BlockPos(x, StoreGeometry.WALK_Y, z);
			if (!level.m_46749_(pos) || !level.m_143340_(pos))
				continue;
			if (!clear(level, pos, EmployeeVariant.STANDARD.headroom()))
				continue;
			if (!level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP))
				continue;
			// Keep clear of players (avoid pop-in panic) — verified outside MIN_DISTANCE-4 of any player.
			if (level.m_45924_(x + 0.5, pos.m_123342_(), z + 0.5, MIN_DISTANCE - 4, false) != null)
				continue;

			// The position was vetted only with standard headroom, so the chosen variant is
			// rechecked below.
			EmployeeVariant variant = pickVariant(random);
			// A taller variant needs more headroom — drop back to standard if we don't fit it.
			if (!clear(level, pos, variant.headroom()))
				variant = EmployeeVariant.STANDARD;
			if (ModEntities.type(variant).m_262496_(level, pos, MobSpawnType.NATURAL) != null) {
				return true;
			}
		}
		return false;
	}

	/** Weighted pick across the employee variants, falling back to the standard one. */
	public static EmployeeVariant pickVariant(RandomSource random) {
		// Indices follow the argument order, from tall at 0 to curvy female at 5. Any other index
		// falls back to STANDARD.
		return switch (ConfigRules.pickWeighted(random.m_188500_(),
				IkeaConfig.decimal(IkeaConfig.TALL_CHANCE, 0.15), IkeaConfig.decimal(IkeaConfig.FEMALE_CHANCE, 0.22),
				IkeaConfig.decimal(IkeaConfig.BUFF_CHANCE, 0.12), IkeaConfig.decimal(IkeaConfig.HEAVY_CHANCE, 0.07),
				IkeaConfig.decimal(IkeaConfig.DAMAGED_CHANCE, 0.10),
				IkeaConfig.decimal(IkeaConfig.CURVY_FEMALE_CHANCE, 0.10))) {
			case 0 -> EmployeeVariant.TALL_THIN;
			case 1 -> EmployeeVariant.FEMALE;
			case 2 -> EmployeeVariant.BUFF;
			case 3 -> EmployeeVariant.HEAVY;
			case 4 -> EmployeeVariant.DAMAGED;
			case 5 -> EmployeeVariant.CURVY_FEMALE;
			default -> EmployeeVariant.STANDARD;
		};
	}

	/** True if the {@code height} blocks starting at {@code pos} have no collision and no fluid. */
	public static boolean clear(ServerLevel level, BlockPos pos, int height) {
		// A height of zero or less checks nothing and returns true.
		for (int i = 0; i < height; i++) {
			BlockPos p = pos.m_6630_(i);
			// Every cell needs both an empty collision shape and an empty fluid state.
			if (!level.m_8055_(p).m_60812_(level, p).m_83281_() || !level.m_6425_(p).m_76178_()) {
				return false;
			}
		}
		return true;
	}

}
