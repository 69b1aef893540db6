package com.brarovo.entity.companion;

import com.brarovo.entity.EmployeeEntity;
import com.brarovo.store.EmployeeSpawner;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.phys.Vec3;

/**
 * Movement for tamed staff:
 *
 * <ul>
 *   <li>{@link CompanionOrder#FOLLOW}: trail the owner, closing to a few blocks and no
 *       further, stepping aside when crowded and teleporting when left far behind.</li>
 *   <li>Stationary orders, and resting at home: walk back to the anchor when drifted
 *       further than the order's slack.</li>
 * </ul>
 */
public class CompanionMoveGoal extends Goal {
    /** Start closing in on the owner beyond this, so small gaps do not trigger moves. */
    private static final double START_FOLLOW = 6.0;
    /** Stop following once within this. */
    private static final double STOP_FOLLOW = 3.0;
    /** Distance inside which the owner counts as being in our way. */
    private static final double CROWDING = 1.5;
    /** Teleport instead of pathing beyond this. */
    private static final double TELEPORT = 24.0;

    private final EmployeeEntity employee;
    private final double speed;

    /** Ticks until the next path recomputation while following. */
    private int repath;
    /** Whether this is momentarily stepping aside rather than following. */
    private boolean stepping;
    private int stepTicks;
    /** How long the owner has been standing in our way. */
    private int crowdTicks;

    public CompanionMoveGoal(EmployeeEntity employee, double speed) {
        this.employee = employee;
        this.speed = speed;
        // Claiming both MOVE and LOOK keeps other goals that use either flag from running
        // alongside this one.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private Companion c() {
        return employee.companion();
    }

    /**
     * Where we belong when standing still, if anywhere. Resting at home counts, so a resting
     * companion is not pulled away by the owner.
     */
    private BlockPos anchor() {
        Companion c = c();
        // A resting companion with no home in its current level falls through to the order's
        // anchor.
        if (c.resting) {
            BlockPos home = c.homeHere();
            if (home != null) {
                return home;
            }
        }
        // Even for a stationary order the post itself may be null, which means no anchor.
        return employee.order().stationary() ? c.post : null;
    }

    /** How far we may drift from the anchor before closing the distance. */
    private double slack() {
        // WORK's slack is the work radius, so with radius 8 the companion walks back only once it
        // is more than 8 blocks from the post.
        return c().resting ? 2.0 : employee.order().postSlack(c().workRadius());
    }

    @Override
    public boolean m_8036_() {
        if (!employee.isTamed() || employee.m_5448_() != null || employee.m_20159_()
                || c().retreating) {
            return false;
        }
        BlockPos anchor = anchor();
        // A resting FOLLOW companion skips this branch. Without a home here its anchor is null and
        // it stays put.
        if (anchor == null && employee.order() == CompanionOrder.FOLLOW && !c().resting) {
            Player owner = employee.ownerEntity();
            if (owner == null || owner.m_5833_()) {
                return false;
            }
            double d = employee.m_20270_(owner);
            // stepping is reset on every check so a stale sidestep never leaks into a plain
            // follow.
            stepping = false;
            // Starting at 6 but stopping at 3 leaves a band with no movement, so a companion does
            // not twitch at every small gap.
            if (d > START_FOLLOW) {
                return true;
            }
            // An owner standing right on top of us, or beside us in a doorway, gets a
            // sidestep, but only once the crowding has lasted a while.
            crowdTicks = crowding(owner, d) ? crowdTicks + 1 : 0;
            if (crowdTicks >= 30) {
                crowdTicks = 0;
                stepping = true;
                return true;
            }
            return false;
        }
        double r = slack();
        // Compared squared: a GUARD slack of 4 triggers beyond 16.
        return anchor != null && employee.m_20238_(Vec3.m_82539_(anchor)) > r * r;
    }

    /** Whether the owner is close enough to be in our way. */
    private boolean crowding(Player owner, double d) {
        // Within 1.5 blocks is always crowding. Within 4 counts only when the companion's own
        // block is a door.
        if (d < CROWDING) {
            return true;
        }
        // Doorways are where two bodies turn into a standoff.
        return d < 4.0
                && employee.m_9236_().m_8055_(employee.m_20183_()).m_60734_() instanceof DoorBlock;
    }

    @Override
    public boolean m_8045_() {
        if (!employee.isTamed() || employee.m_5448_() != null || c().retreating) {
            return false;
        }
        if (stepping) {
            // The budget set in m_8056_ runs down once per continue check, and stepping also ends
            // when the navigator reports it is done.
            return stepTicks-- > 0 && !employee.m_21573_().m_26571_();
        }
        BlockPos anchor = anchor();
        if (anchor == null && employee.order() == CompanionOrder.FOLLOW) {
            Player owner = employee.ownerEntity();
            // Following stops within 3 blocks (9 squared), or when the owner is gone.
            return owner != null && employee.m_20280_(owner) > STOP_FOLLOW * STOP_FOLLOW;
        }
        // Returning ends within 2 blocks (4 squared), whatever the slack. A GUARD companion starts
        // beyond 4 and walks until it is within 2.
        return anchor != null
                && employee.m_20238_(Vec3.m_82539_(anchor)) > 4.0
                && !employee.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        // With repath at 0, the first m_8037_ call paths at once.
        repath = 0;
        if (stepping) {
            stepTicks = 60;
            stepAside();
            return;
        }
        BlockPos anchor = anchor();
        if (anchor != null) {
            employee.m_21573_().m_26519_(
                    anchor.m_123341_() + 0.5, anchor.m_123342_(), anchor.m_123343_() + 0.5, speed);
        }
        // In follow mode the destination is live, so it is chosen per tick in m_8037_().
    }

    @Override
    public void m_8041_() {
        // Both stop paths clear stepping, so the next m_8036_ starts fresh.
        stepping = false;
        employee.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (stepping || anchor() != null || employee.order() != CompanionOrder.FOLLOW) {
            return;
        }
        Player owner = employee.ownerEntity();
        if (owner == null) {
            return;
        }
        // The companion keeps looking at the owner every tick, even between repaths.
        employee.m_21563_().m_24960_(owner, 10.0F, employee.m_8132_());
        if (--repath > 0) {
            return;
        }
        repath = 10; // 0.5s between path recalculations
        // Beyond 24 blocks (576 squared) it teleports, but only when the owner passes the extra
        // check. Otherwise it paths even from far away.
        if (employee.m_20280_(owner) > TELEPORT * TELEPORT && owner.m_20096_()) {
            teleportNear(owner);
        } else {
            employee.m_21573_().m_5624_(owner, speed);
        }
    }

    /**
     * Takes one step to the side, off the doorway. Aims somewhere *near* the owner rather
     * than at their exact feet, so the path ends at open ground instead of again contesting
     * the doorway they are standing in.
     */
    private void stepAside() {
        Player owner = employee.ownerEntity();
        if (owner == null || !(employee.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        BlockPos base = owner.m_20183_();
        int headroom = employee.variant().headroom();

        for (int i = 0; i < 10; i++) {
            // Offsets range from -4 to 4. Spots with both offsets under 2 are skipped. If all 10
            // tries fail, nothing moves and the step ends when the navigator reports done.
            int dx = employee.m_217043_().m_188503_(9) - 4;
            int dz = employee.m_217043_().m_188503_(9) - 4;
            if (Math.abs(dx) < 2 && Math.abs(dz) < 2) {
                continue; // too close to the owner
            }
            // Keep off the doorway itself: stepping into it just moves the pile.
            BlockPos p = base.m_7918_(dx, 0, dz);
            if (!level.m_46749_(p)
                    || level.m_8055_(p).m_60734_() instanceof DoorBlock
                    || !EmployeeSpawner.clear(level, p, headroom)
                    || !level.m_8055_(p.m_7495_()).m_60783_(level, p.m_7495_(), Direction.UP)) {
                continue;
            }
            // The sidestep uses a fixed speed of 0.9, not the goal's speed. A spot the navigator
            // refuses just costs one try.
            if (employee.m_21573_().m_26519_(p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5, 0.9)) {
                return;
            }
        }
    }

    /** Brings a badly left-behind companion to the owner, on solid ground nearby. */
    private void teleportNear(Player owner) {
        if (!(employee.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        BlockPos base = owner.m_20183_();
        int headroom = employee.variant().headroom();

        for (int i = 0; i < 12; i++) {
            // Offsets range from -3 to 3 with dy from -1 to 1, so up to 36 positions are tried. If
            // none fit, the next try comes at the next repath.
            int dx = employee.m_217043_().m_188503_(7) - 3;
            int dz = employee.m_217043_().m_188503_(7) - 3;
            if (Math.abs(dx) < 2 && Math.abs(dz) < 2) {
                continue; // not on top of the owner
            }
            for (int dy = -1; dy <= 1; dy++) {
                BlockPos p = base.m_7918_(dx, dy, dz);
                if (level.m_46749_(p) && EmployeeSpawner.clear(level, p, headroom)
                        && level.m_8055_(p.m_7495_()).m_60783_(level, p.m_7495_(), Direction.UP)) {
                    employee.m_7678_(p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5,
                            employee.m_146908_(), employee.m_146909_());
                    // The old path is dropped so the companion does not walk back toward where it
                    // was.
                    employee.m_21573_().m_26573_();
                    return;
                }
            }
        }
    }
}
