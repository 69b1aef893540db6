package com.brarovo.store;

import com.brarovo.config.IkeaConfig;
import com.brarovo.entity.EmployeeVariant;
import com.brarovo.entity.FlatPackMimicEntity;
import com.brarovo.entity.NightJanitorEntity;
import com.brarovo.entity.SecurityGuardEntity;
import com.brarovo.registry.ModEntities;
import com.brarovo.world.gen.StoreGeometry;
import com.brarovo.world.gen.StoreLayouts;
import com.brarovo.world.layout.Department;
import com.brarovo.world.layout.StoreLayout;
import com.brarovo.world.layout.Zone;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Rare, hostile spawns of the three elites — the Night Janitor, the Security Guard and the
 * Flat-Pack Mimic. Each has its own chance (IkeaConfig); together they are capped around each
 * player, and a per-player cooldown follows every spawn. Each elite picks a position that fits
 * its needs and keeps distance from the player. An elite's death restarts its killer's cooldown.
 */
public final class EliteSpawner {
    /** How often to evaluate (ticks) — one roll per ~5s. */
    private static final int INTERVAL = 100;
    /** Blocks around a player within which elites are counted for the cap. */
    private static final double COUNT_RADIUS = 64.0;

    private EliteSpawner() {}

    /** Per-player cooldown: the next game time at which that player may draw another elite. */
    private static final Map<UUID, Long> NEXT_ALLOWED = new HashMap<>();

    public static void tick(ServerLevel store) {
        // Works only on ticks that are a multiple of INTERVAL, so each player gets at most one
        // elite roll per interval.
        if (store.m_46467_() % INTERVAL != 0L) return;
        if (store.m_46791_() == Difficulty.PEACEFUL) return;
        if (!IkeaConfig.bool(IkeaConfig.ELITES_ENABLED, true)) return;

        long now = store.m_46467_();
        int cap = IkeaConfig.integer(IkeaConfig.MAX_ELITES, 2);
        // A cap of zero or less turns elites off for everyone.
        if (cap <= 0) return;

        for (ServerPlayer player : store.m_6907_()) {
            if (player.m_5833_()) continue;
            // Players with no entry default to 0 and can roll at once. Entries are keyed by UUID
            // and are removed only by reset().
            if (NEXT_ALLOWED.getOrDefault(player.m_20148_(), 0L) > now) continue;
            // Skip players who already have the capped number of elites around them.
            if (elitesNear(store, player.m_20182_(), COUNT_RADIUS) >= cap) continue;
            // The cooldown starts only after a successful spawn, so a failed roll tries again next
            // interval.
            if (trySpawnFor(store, player)) {
                NEXT_ALLOWED.put(player.m_20148_(), now + cooldownTicks());
            }
        }
    }

    private static long cooldownTicks() {
        // Config seconds times 20 ticks: the default 240 gives 4800 ticks. The long factor 20L
        // keeps large values from overflowing int.
        return IkeaConfig.integer(IkeaConfig.ELITE_COOLDOWN, 240) * 20L;
    }

    static int elitesNear(ServerLevel level, Vec3 at, double r) {
        // The box reaches r sideways but only 12 blocks up and down. With r = 64 that is 128 × 24
        // × 128.
        AABB box = new AABB(at, at).m_82377_(r, 12.0, r);
        return level.m_6443_(Mob.class, box, e -> isElite(e)).size();
    }

    /** True for the three elite types. */
    public static boolean isElite(Entity e) {
        return e instanceof NightJanitorEntity
                || e instanceof SecurityGuardEntity
                || e instanceof FlatPackMimicEntity;
    }

    /**
     * Roll each elite (in rotated order, starting at a random one) and spawn the first that
     * passes its chance. Returns whether one spawned.
     */
    private static boolean trySpawnFor(ServerLevel level, ServerPlayer player) {
        RandomSource random = level.m_213780_();
        // A random starting kind keeps any one elite from always getting the first roll. Each kind
        // rolls at most once per call.
        int first = random.m_188503_(3);
        for (int i = 0; i < 3; i++) {
            int kind = (first + i) % 3;
            boolean ok = switch (kind) {
                // && short-circuits, so a spawn is tried only after the chance passes. A failed
                // spawn falls through to the next kind.
                case 0 -> random.m_188500_() < IkeaConfig.decimal(IkeaConfig.JANITOR_CHANCE, 0.05)
                        && spawnJanitor(level, player);
                case 1 -> random.m_188500_() < IkeaConfig.decimal(IkeaConfig.GUARD_CHANCE, 0.08)
                        && spawnGuard(level, player);
                default -> random.m_188500_() < IkeaConfig.decimal(IkeaConfig.MIMIC_CHANCE, 0.06)
                        && spawnMimic(level, player);
            };
            if (ok) return true;
        }
        return false;
    }

    // ---- Night Janitor: appears in the circulation zones during hostile hours

    private static boolean spawnJanitor(ServerLevel level, ServerPlayer player) {
        if (!StoreHours.isHostileTime(level)) return false;
        if (any(level, player.m_20182_(), 96.0, e -> e instanceof NightJanitorEntity)) return false;
        StoreLayout layout = StoreLayouts.forSeed(level.m_7328_());
        // Janitor distance is 24 to 39 blocks, since the upper bound is exclusive.
        BlockPos pos = findSpot(level, player, 24, 40, EmployeeVariant.JANITOR.headroom(), true,
                p -> layout.describe(p.m_123341_(), p.m_123343_()).zone().circulation());
        if (pos == null) return false;
        return ModEntities.NIGHT_JANITOR.get().m_262496_(level, pos, MobSpawnType.NATURAL) != null;
    }

    // ---- Security Guard: works its post — staff zones, the exit and the exit hall

    private static boolean spawnGuard(ServerLevel level, ServerPlayer player) {
        // One guard per neighbourhood.
        if (any(level, player.m_20182_(), 48.0, e -> e instanceof SecurityGuardEntity)) return false;
        StoreLayout layout = StoreLayouts.forSeed(level.m_7328_());
        BlockPos pos = findSpot(level, player, 16, 32, EmployeeVariant.GUARD.headroom(), false,
                p -> guardPost(layout, p));
        if (pos == null) return false;
        return ModEntities.SECURITY_GUARD.get().m_262496_(level, pos, MobSpawnType.NATURAL) != null;
    }

    /** The posts the guard works. */
    static boolean guardPost(StoreLayout layout, BlockPos p) {
        StoreLayout.Info info = layout.describe(p.m_123341_(), p.m_123343_());
        Zone zone = info.zone();
        return zone == Zone.STAFF || zone == Zone.STAFF_CORRIDOR || zone == Zone.EXIT
                || (info.department() == Department.CHECKOUT && "Exit hall".equals(info.label()));
    }

    // ---- Flat-Pack Mimic: hides in the warehouse or staff zones

    private static boolean spawnMimic(ServerLevel level, ServerPlayer player) {
        if (any(level, player.m_20182_(), 32.0, e -> e instanceof FlatPackMimicEntity)) return false;
        StoreLayout layout = StoreLayouts.forSeed(level.m_7328_());
        // The mimic uses a fixed headroom of 2 instead of a variant's headroom.
        BlockPos pos = findSpot(level, player, 12, 28, 2, true, p -> mimicSpot(layout, p));
        if (pos == null) return false;
        return spawnMimicAt(level, pos);
    }

    private static boolean spawnMimicAt(ServerLevel level, BlockPos pos) {
        return ModEntities.FLAT_PACK_MIMIC.get().m_262496_(level, pos, MobSpawnType.NATURAL) != null;
    }

    /** Where a disguised mimic hides: away from the aisles, settlements and lobby, in the warehouse or a staff zone. */
    static boolean mimicSpot(StoreLayout layout, BlockPos p) {
        StoreLayout.Info info = layout.describe(p.m_123341_(), p.m_123343_());
        Zone zone = info.zone();
        if (zone == Zone.MAIN_AISLE || zone == Zone.AISLE || zone == Zone.SETTLEMENT || zone == Zone.LOBBY) {
            return false;
        }
        return info.department() == Department.WAREHOUSE || zone == Zone.STAFF;
    }

    // ---- shared helpers

    private static boolean any(ServerLevel level, Vec3 at, double r,
                               Predicate<Entity> test) {
        // test::test adapts the Entity predicate to the Mob-typed query. The box uses the same
        // 12-block vertical reach as elitesNear.
        return !level.m_6443_(Mob.class, new AABB(at, at).m_82377_(r, 12.0, r), test::test).isEmpty();
    }

    /**
     * Searches for a safe floor spot that meets each elite's needs. {@code hidden} requires the
     * spot to be out of the player's line of sight (an ambush); the search relaxes that test on
     * its last attempts.
     */
    private static BlockPos findSpot(ServerLevel level, ServerPlayer player, int min, int max,
                                     int headroom, boolean hidden,
                                     Predicate<BlockPos> where) {
        RandomSource random = level.m_213780_();
        for (int attempt = 0; attempt < 12; attempt++) {
            double angle = random.m_188500_() * (Math.PI * 2);
            // Math.max(1, …) keeps the bound positive when min equals max. Otherwise the range is
            // min to max - 1; for the guard that is 16–31.
            int dist = min + random.m_188503_(Math.max(1, max - min));
            // Only the y = 2 floor is searched.
            BlockPos pos = new BlockPos(Mth.m_14107_(player.m_20185_() + Math.cos(angle) * dist), StoreGeometry.WALK_Y,
                    Mth.m_14107_(player.m_20189_() + Math.sin(angle) * dist));
            if (!level.m_46749_(pos) || !level.m_143340_(pos)) continue;
            if (!where.test(pos)) continue;
            if (!EmployeeSpawner.clear(level, pos, headroom)) continue;
            if (!level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)) continue;
            // Rejects the spot if any player, not just this one, is within min - 4. For the
            // janitor that means no player within 20 blocks.
            if (level.m_45924_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, min - 4, false) != null) {
                continue; // never on top of the player
            }
            // Ambush: the spot must be hidden from the player for the first attempts; on the final
            // three, visibility is no longer checked.
            if (hidden && attempt < 9 && visible(level, player, pos)) continue;
            return pos;
        }
        return null;
    }

    /** True if the player has a clean line of sight to the spot (eye → mid-body of where an elite stands). */
    private static boolean visible(ServerLevel level, ServerPlayer player, BlockPos pos) {
        Vec3 eye = player.m_146892_();
        Vec3 at = Vec3.m_82539_(pos).m_82520_(0, 1, 0);
        return level.m_45547_(new ClipContext(eye, at, ClipContext.Block.VISUAL,
                ClipContext.Fluid.NONE, player)).m_6662_() == HitResult.Type.MISS;
    }

    /** An elite was killed: restart the killer's cooldown so they don't farm the next one. */
    public static void onDeath(LivingEntity entity) {
        if (!isElite(entity)) return;
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        if (entity.m_21232_() instanceof ServerPlayer sp) {
            long until = level.m_46467_() + cooldownTicks();
            // Taking the max keeps a kill from shortening a cooldown that already runs later.
            NEXT_ALLOWED.merge(sp.m_20148_(), until, Math::max);
        }
    }

    /** Clears every player's cooldown. */
    public static void reset() {
        // Clears the static map that all levels share.
        NEXT_ALLOWED.clear();
    }
}
