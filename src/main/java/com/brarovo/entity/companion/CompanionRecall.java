package com.brarovo.entity.companion;

import com.brarovo.entity.EmployeeEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;

/**
 * Recalling companions to their owner.
 *
 * <p>Companions that are loaded are moved at once. Those in unloaded chunks get their chunk
 * loaded by a ticket and are moved when they appear, or reported missing when they do not.
 */
public final class CompanionRecall {

    /** Within this counts as already here, from the pager's point of view. */
    public static final double NEARBY = 12.0;
    /** How long an unloaded companion is worth waiting for before the summons is abandoned. */
    private static final int WAIT_TICKS = 100;

    private CompanionRecall() {}

    /**
     * Keeps a paged companion's chunk loaded: a companion standing in an unloaded chunk cannot
     * be found at all.
     */
    static final TicketType<ChunkPos> PAGER_TICKET =
            TicketType.m_9465_("infinite_ikea:staff_pager",
                    Comparator.comparingLong(ChunkPos::m_45588_),
                    120); // six seconds

    /** A paged companion waiting for its chunk to load. */
    private record Pending(UUID owner, ServerLevel level, BlockPos pos, long deadline) {}

    /** Paged companions not yet arrived, by their id. */
    private static final Map<UUID, Pending> PENDING = new HashMap<>();

    /**
     * Brings every companion belonging to {@code player} to them.
     *
     * <p>A companion in an unloaded chunk cannot be moved yet, so its chunk is loaded by
     * ticket and it is brought over in {@link #tick} once it exists.
     */
    public static PageResult page(ServerPlayer player) {
        MinecraftServer server = player.f_8924_;
        CompanionRegistry registry = CompanionRegistry.get(server);
        int nearby = 0, waiting = 0, unreachable = 0;
        List<EmployeeEntity> loaded = new ArrayList<>();

        for (var e : registry.ownedBy(player.m_20148_()).entrySet()) {
            UUID id = e.getKey();
            // A companion already pending counts as waiting and gets no second ticket or deadline.
            if (PENDING.containsKey(id)) {
                waiting++; // already on its way, and not something to summon twice
                continue;
            }

            // An entry whose dimension has no level is counted unreachable and left in the
            // registry.
            ServerLevel level = server.m_129880_(e.getValue().dimension());
            if (level == null) {
                unreachable++;
                continue;
            }
            Entity found = level.m_8791_(id);
            if (found != null) {
                // A companion that cannot be moved is dropped from the registry and counted in no
                // total.
                if (!CompanionTravel.movable(found, player)) {
                    CompanionRegistry.forget(server, id);
                    continue;
                }
                EmployeeEntity emp = (EmployeeEntity) found;
                // Only companions in the same level and within 12 blocks count as nearby and stay
                // where they are.
                if (emp.m_9236_() == player.m_9236_() && emp.m_20270_(player) <= NEARBY) {
                    nearby++;
                } else {
                    loaded.add(emp);
                }
                continue;
            }

            // Not loaded. Hold a ticket on its chunk and wait for it to appear.
            ChunkPos cp = new ChunkPos(e.getValue().pos());
            // The ticket must be removed in tick with the same type, chunk, level and value, or it
            // would stay.
            level.m_7726_().m_8387_(PAGER_TICKET, cp, 2, cp);
            PENDING.put(id, new Pending(player.m_20148_(), level, e.getValue().pos(),
                    server.m_129921_() + WAIT_TICKS));
            waiting++;
        }

        int moved = 0, noRoom = 0;
        // Spots are chosen in one call for all loaded companions and indexed in step with loaded,
        // so there must be one spot per entry.
        List<BlockPos> spots = CompanionTravel.arrivalSpots(player.m_284548_(), player.m_20183_(), loaded);
        for (int i = 0; i < loaded.size(); i++) {
            if (CompanionTravel.moveTo(loaded.get(i), player, spots.get(i)) != null) {
                moved++;
            } else {
                noRoom++;
            }
        }
        return new PageResult(moved, waiting, nearby, noRoom, unreachable);
    }

    /** Brings arrived summonses over and gives up on the expired ones. */
    public static void tick(MinecraftServer server) {
        // This is the common case and skips the owner and entity lookups.
        if (PENDING.isEmpty()) {
            return;
        }
        int now = server.m_129921_();
        var it = PENDING.entrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            Pending p = e.getValue();
            ServerPlayer owner = server.m_6846_().m_11259_(p.owner());
            Entity found = p.level().m_8791_(e.getKey());
            // A companion found on the expiry tick is still brought over, since found is tested
            // first.
            boolean expired = now >= p.deadline();
            if (found == null && !expired) {
                continue;
            }

            // The entry is removed before any reporting, so every branch below leaves it gone.
            it.remove();
            // Released on arrival *or* on expiry: an abandoned summons must not hold its
            // chunk any longer.
            ChunkPos cp = new ChunkPos(p.pos());
            p.level().m_7726_().m_8438_(PAGER_TICKET, cp, 2, cp);

            // The ticket is already released, so an owner who left frees the chunk too.
            if (owner == null) {
                continue; // owner gone; the companion stays where it is
            }

            if (found == null) {
                // A companion dropped from the registry in the meantime is skipped silently.
                if (CompanionRegistry.get(server).get(e.getKey()) == null) {
                    continue; // no longer registered, so there is nothing to report
                }
                // The companion never appeared; the registry decides whether it is lost.
                boolean dropped = CompanionRegistry.get(server).miss(e.getKey());
                owner.m_5661_(
                        Component.m_237115_(dropped
                                ? "message.infinite_ikea.pager_lost"
                                : "message.infinite_ikea.pager_missing")
                                .m_130940_(ChatFormatting.GRAY), false);
                continue;
            }

            if (!CompanionTravel.movable(found, owner)) {
                CompanionRegistry.forget(server, e.getKey());
                continue;
            }
            EmployeeEntity emp = (EmployeeEntity) found;
            // A single-element list, so exactly one spot is expected back.
            List<BlockPos> spot = CompanionTravel.arrivalSpots(owner.m_284548_(), owner.m_20183_(), List.of(emp));
            if (CompanionTravel.moveTo(emp, owner, spot.get(0)) != null) {
                owner.m_5661_(
                        Component.m_237110_("message.infinite_ikea.pager_arrived", emp.m_5446_())
                                .m_130940_(ChatFormatting.YELLOW), false);
            } else {
                owner.m_5661_(
                        Component.m_237110_("message.infinite_ikea.pager_no_room_one", emp.m_5446_())
                                .m_130940_(ChatFormatting.GRAY), false);
            }
        }
    }

    /** Drops pending summonses. */
    public static void reset() {
        PENDING.clear();
    }
}
