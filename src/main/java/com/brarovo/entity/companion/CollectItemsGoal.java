package com.brarovo.entity.companion;

import com.brarovo.config.IkeaConfig;
import com.brarovo.entity.EmployeeEntity;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Walks out to dropped items on the floor near the post and picks them up. Only collects items the
 * worker can actually take.
 */
public class CollectItemsGoal extends Goal {
    /**
     * Ignore items younger than this many ticks.
     */
    private static final int MIN_AGE = 40;
    /**
     * Give up chasing one item after this long.
     */
    private static final int TIMEOUT = 200;

    private final EmployeeEntity employee;
    private final double speed;
    private ItemEntity item;
    private int scan;
    private int timeout;

    public CollectItemsGoal(EmployeeEntity employee, double speed) {
        this.employee = employee;
        this.speed = speed;
        // The MOVE and LOOK flags mark this goal as steering the worker's movement and gaze, so it
        // cannot run next to another goal that needs either.
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private Companion c() {
        return employee.companion();
    }

    /**
     * All of these must hold. The continue check calls this again, so a new order, a target, a
     * lost post, a retreat, a rest or a deposit ends a chase at once.
     */
    private boolean working() {
        Companion c = c();
        return employee.isTamed()
                && employee.order() == CompanionOrder.WORK
                && c.settings.role == WorkRole.COLLECTOR
                && employee.m_5448_() == null
                && c.post != null
                && !c.retreating
                && !c.resting
                && !c.depositing;
    }

    @Override

    public boolean m_8036_() {
        if (!working()) {
            return false;
        }
        // Throttle: the search runs only when the counter reaches WORKER_SCAN_TICKS, every 20th
        // call by default. The counter resets after every scan, whether or not it finds an item.
        if (++scan < IkeaConfig.integer(IkeaConfig.WORKER_SCAN_TICKS, 20)) {
            return false;
        }
        scan = 0;
        item = nearestItem();
        if (item == null) {
            // count scans with nothing to do; enough of them in a row reads as IDLE
            c().idleScans = Math.min(100, c().idleScans + 1);
            // let the owner know once that the inventory is full
            if (!employee.inventory().hasEmptySlot()) {
                employee.notifyFullOnce();
            }
            return false;
        }
        // A single find clears the idle count, so the status goes back to WORKING at once.
        c().idleScans = 0;
        return true;
    }

    @Override

    public boolean m_8045_() {
        // collectable runs every tick, so the chase stops if the item is claimed, drifts out of
        // range or is filtered out.
        return item != null && item.m_6084_() && timeout > 0 && working() && collectable(item);
    }

    @Override

    public void m_8056_() {
        // Each item gets a budget of TIMEOUT ticks, 200, from the start of its chase.
        timeout = TIMEOUT;
        c().collecting = true;
        // When no path can be started, item is nulled here. The continue check then fails, and the
        // stop method adds no second ignore entry because item is already null.
        if (!employee.m_21573_().m_5624_(item, speed)) {
            // unreachable, so don't retry this item for a while
            c().ignore(item.m_20148_(), 1200);
            item = null;
        }
    }

    @Override
    public void m_8041_() {
        // Only a chase that ran out of time marks the item. A pickup nulls item first, so it never
        // counts here.
        if (item != null && timeout <= 0) {
            // gave up chasing it, so leave it alone for a minute
            c().ignore(item.m_20148_(), 1200);
        }
        item = null;
        c().collecting = false;
        employee.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        timeout--;
        if (item == null) {
            return;
        }
        employee.m_21563_().m_24960_(item, 30.0F, 30.0F);
        // Compares squared distances to avoid a square root: 2.2 squared is 4.84, so anything
        // within 2.2 blocks is in reach.
        if (employee.m_20280_(item) < 2.2 * 2.2) {
            pickUp(item);
            item = null;
            return;
        }
        // Re-paths every 20 ticks of the budget (at 180, 160 and so on) so the worker follows an
        // item that slides or is pushed.
        if (timeout % 20 == 0) {
            employee.m_21573_().m_5624_(item, speed);
        }
    }

    private void pickUp(ItemEntity entity) {
        WorkerInventory inv = employee.inventory();
        ItemStack stack = entity.m_32055_();
        int before = stack.m_41613_();
        ItemStack rest = inv.insert(stack);
        // taken is what actually moved: a 64 stack with 40 left over gives 24. Zero means nothing
        // fitted, and the entity is left as it was.
        int taken = before - rest.m_41613_();
        if (taken <= 0) {
            return;
        }
        // Items thrown by a player don't count as earned stacks.
        boolean thrownByPlayer = entity.m_19749_() instanceof Player;
        // Called with the count actually taken, not the whole stack.
        employee.m_7938_(entity, taken);
        employee.m_6674_(InteractionHand.MAIN_HAND);
        employee.m_5496_(SoundEvents.f_12019_, 0.6F, 0.9F + employee.m_217043_().m_188501_() * 0.3F);
        // An emptied stack removes the entity.
        if (rest.m_41619_()) {
            entity.m_146870_();
        } else {
            // keep whatever did not fit, so nothing is deleted
            entity.m_32045_(rest);
        }
        if (!thrownByPlayer) {
            // Counts one per pickup, however many items it held, and stops at 64.
            c().earnedStacks = Math.min(64, c().earnedStacks + 1);
        }
        employee.onInventoryChanged();
    }

    private ItemEntity nearestItem() {
        BlockPos post = c().post;
        double r = c().workRadius();
        Vec3 centre = Vec3.m_82539_(post);
        ItemEntity best = null;
        double bestD = Double.MAX_VALUE;
        // The search box reaches the work radius sideways and 3 blocks up and down. collectable
        // then cuts it to a sphere of radius r + 1.
        for (ItemEntity e : employee.m_9236_().m_6443_(ItemEntity.class,
                new AABB(centre, centre).m_82377_(r, 3.0, r),
                this::collectable)) {
            // Distance is measured from the worker, not from the post.
            double d = e.m_20280_(employee);
            if (d < bestD) {
                bestD = d;
                best = e;
            }
        }
        return best;
    }

    /**
     * The player an item is reserved for, read from the item's saved data, or null.
     */
    private static UUID pickupTarget(ItemEntity e) {
        // Writes the entity's whole saved data to read one field, for every candidate on every
        // scan.
        CompoundTag tag = new CompoundTag();
        e.m_7380_(tag);
        return tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
    }

    private boolean collectable(ItemEntity e) {
        BlockPos post = c().post;
        // The post is read again because this filter also runs from the continue check, where the
        // post may already be gone. Items younger than MIN_AGE ticks, 40, are skipped.
        if (post == null || !e.m_6084_() || e.m_32063_() || e.m_32059_() < MIN_AGE) {
            return false;
        }
        if (c().isIgnored(e.m_20148_())) {
            return false;
        }
        double r = c().workRadius();
        // one block of slack beyond the work radius
        if (e.m_20238_(Vec3.m_82539_(post)) > (r + 1) * (r + 1)) {
            return false;
        }
        // An item reserved for a player may only be taken by that player's companions.
        UUID reservedFor = pickupTarget(e);
        // A worker without an owner id never takes a reserved item.
        if (reservedFor != null && !employee.ownerId().map(reservedFor::equals).orElse(false)) {
            return false;
        }
        // Items thrown by another player are left alone.
        if (e.m_19749_() instanceof Player thrower && !employee.isOwnedBy(thrower)) {
            return false;
        }
        ItemStack stack = e.m_32055_();
        // A full inventory makes every item uncollectable, which is how an empty scan above can go
        // on to report a full inventory.
        return ItemCategories.allowed(stack, c().settings.filters) && !employee.inventory().cannotTake(stack);
    }
}
