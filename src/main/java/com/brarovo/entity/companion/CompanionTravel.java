package com.brarovo.entity.companion;

import com.brarovo.entity.EmployeeEntity;
import com.brarovo.travel.FixedTeleporter;
import com.brarovo.travel.SafeSpot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Moves a player's following companions to the player, within or across dimensions.
 */
public final class CompanionTravel {

    private CompanionTravel() {}

    /** Horizontal range within which following companions are brought along. */
    public static final double TRAVEL_RANGE = 16.0;

    /**
     * Whether this entity is a living, tamed companion of an eligible variant owned by the player.
     */
    public static boolean movable(Entity e, ServerPlayer owner) {
        // Removed entities are excluded even if they are still alive.
        return e instanceof EmployeeEntity emp
                && emp.m_6084_() && !emp.m_213877_()
                && emp.isTamed() && emp.isOwnedBy(owner)
                && Taming.eligible(emp.variant());
    }

    /** Everybody following the player nearby. */
    public static List<EmployeeEntity> followersOf(ServerPlayer player) {
        List<EmployeeEntity> out = new ArrayList<>();
        // Grows the player's bounding box by 16 horizontally and 6 vertically.
        AABB box = player.m_20191_().m_82377_(TRAVEL_RANGE, 6, TRAVEL_RANGE);
        // Companions riding something are left where they are.
        for (EmployeeEntity e : player.m_284548_().m_6443_(EmployeeEntity.class, box,
                c -> movable(c, player)
                        && c.order() == CompanionOrder.FOLLOW
                        && !c.m_20159_())) {
            out.add(e);
        }
        return out;
    }

    /** Moves the given followers next to the player; returns how many were moved. */
    public static int bring(ServerPlayer player, List<EmployeeEntity> followers) {
        if (followers.isEmpty()) return 0;
        List<BlockPos> spots = arrivalSpots(player.m_284548_(), player.m_20183_(), followers);
        int n = 0;
        // Follower i takes spot i. A null spot makes moveTo return null, and failures are not
        // counted.
        for (int i = 0; i < followers.size() && i < spots.size(); i++) {
            if (moveTo(followers.get(i), player, spots.get(i)) != null) n++;
        }
        return n;
    }

    /**
     * Picks a free, safe spot for each companion in rings 2 to 6 blocks around the centre; the entry
     * is null where none was found.
     */
    public static List<BlockPos> arrivalSpots(ServerLevel level, BlockPos centre, List<EmployeeEntity> who) {
        List<BlockPos> out = new ArrayList<>();
        for (EmployeeEntity e : who) {
            BlockPos found = null;
            // The spot must fit the variant's height.
            int h = e.variant().headroom();
            search:
            for (int r = 2; r <= 6; r++) {
                for (int dx = -r; dx <= r; dx++) {
                    for (int dz = -r; dz <= r; dz++) {
                        // Only the ring's edge is tested, 8r cells, for example 16 at r = 2 and 48
                        // at r = 6. Nearer rings are exhausted first.
                        if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue;
                        // Heights nearest the centre's level are tried first.
                        for (int dy : new int[]{0, 1, -1, 2, -2}) {
                            BlockPos p = centre.m_7918_(dx, dy, dz);
                            // Spots already given to earlier companions in this call are excluded.
                            if (taken(out, p) || !SafeSpot.safe(level, p, h)) continue;
                            found = p;
                            break search;
                        }
                    }
                }
            }
            // A null is still added so the list stays index-aligned with the input.
            out.add(found);
        }
        return out;
    }

    private static boolean taken(List<BlockPos> spots, BlockPos p) {
        for (BlockPos s : spots) {
            if (s == null) continue;
            // Height is ignored: two spots must differ by at least 2 in x or z.
            if (Math.abs(s.m_123341_() - p.m_123341_()) < 2 && Math.abs(s.m_123343_() - p.m_123343_()) < 2) return true;
        }
        return false;
    }

    /**
     * Move a companion to a place near its owner.
     *
     * @param spot landing spot; null means the companion is not moved
     * @return the companion as it exists now (different from {@code e} when it crossed a dimension), or
     *         null if it could not be moved
     */
    public static EmployeeEntity moveTo(EmployeeEntity e, ServerPlayer owner, BlockPos spot) {
        if (spot == null || !movable(e, owner)) return null;
        ServerLevel dest = owner.m_284548_();
        Vec3 at = Vec3.m_82539_(spot);
        // Turns the companion to face the owner. For an owner straight along +z, atan2 gives 90
        // degrees, and minus 90 gives yaw 0, which faces +z.
        float yaw = (float) (Math.atan2(owner.m_20189_() - at.f_82481_, owner.m_20185_() - at.f_82479_) * (180 / Math.PI)) - 90;

        // One puff is shown where it left, and after the move another where it arrived.
        puff(e);
        EmployeeEntity moved;
        if (e.m_9236_() == dest) {
            // Same dimension: teleport in place.
            e.m_6021_(at.f_82479_, at.f_82480_, at.f_82481_);
            e.m_146922_(yaw);
            e.m_5616_(yaw);
            moved = e;
        } else {
            // Another dimension: the entity is recreated there at the fixed spot.
            Entity result = e.changeDimension(dest, new FixedTeleporter(at, yaw, 0));
            // After a dimension change the old entity must no longer be used. A null or
            // non-employee result counts as a failed move.
            if (!(result instanceof EmployeeEntity r)) return null;
            moved = r;
        }
        // Called on the entity that now exists, which may be the recreated one.
        moved.arrivedWithOwner();
        puff(moved);
        return moved;
    }

    private static void puff(EmployeeEntity e) {
        if (e.m_9236_() instanceof ServerLevel sl) {
            // Twelve particles, centred at half the entity's height.
            sl.m_8767_(ParticleTypes.f_123759_,
                    e.m_20185_(), e.m_20186_() + e.m_20206_() * 0.5, e.m_20189_(), 12, 0.3, 0.8, 0.3, 0.02);
        }
    }
}
