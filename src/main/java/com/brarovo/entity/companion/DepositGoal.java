/*
 * Runs a tamed worker under the WORK order to its storage block and unloads everything except
 * medical items. The start check works only on every 20th call. It needs a storage position and
 * something to deliver, and then a full pack or enough idle scans. Once running, the goal looks at
 * the storage, re-paths when progress stalls, and gives up after three failed attempts or 600
 * ticks. The unload writes remainders back into the pack, credits delivery counts and experience,
 * and records the storage status on the shared Companion. A non-null storage problem keeps this
 * goal from starting again.
 */
package com.brarovo.entity.companion;

import com.brarovo.advancement.Achievements;
import com.brarovo.advancement.ModAdvancements;
import com.brarovo.config.IkeaConfig;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.item.MedicalItem;
import com.brarovo.util.ItemHandlers;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

/**
 * Carries deliverable items from the worker's inventory to its assigned storage block.
 */
public class DepositGoal extends Goal {

    /**
     * Compared with the distance from the worker's position to the bottom centre of the target
     * block.
     */
    private static final double REACH = 2.6;

    /** Failed paths before giving up and reporting the storage as unreachable. */
    private static final int MAX_ATTEMPTS = 3;
    /** Ticks spent on one target before the worker gives up. */
    private static final int TIMEOUT = 600;

    private final EmployeeEntity employee;
    private final double speed;

    /**
     * Null when no trip is under way; clearing it ends the goal through the continue check.
     */
    private BlockPos target;
    /**
     * Failed path attempts for the current trip, counted both by repath and by the stall check in
     * tick.
     */
    private int attempts;
    private int ticks;
    /**
     * Throttle counter for the start check.
     */
    private int scan;
    /**
     * Distance at the previous 40-tick progress check.
     */
    private double lastDistance;

    public DepositGoal(EmployeeEntity employee, double speed) {
        this.employee = employee;
        this.speed = speed;
        // The MOVE and LOOK flags keep the goal selector from running other goals that need
        // movement or looking at the same time.
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private Companion c() {
        return employee.companion();
    }

    @Override
    public boolean m_8036_() {
        Companion c = c();
        if (!employee.isTamed()
                || employee.order() != CompanionOrder.WORK
                || employee.m_5448_() != null
                || c.retreating
                || c.resting
                || c.storageProblem != null) {
            return false;
        }
        // Once the guards above pass, only every 20th call goes on to the storage lookup and
        // inventory scan; failed guards leave the count unchanged.
        if (++scan < 20) {
            return false;
        }
        scan = 0;

        BlockPos storage = c.storageHere();
        if (storage == null || !hasDeliverable()) {
            return false;
        }

        // Haul when the pack is full, or when the worker has found nothing to pick up for a while.
        boolean full = !employee.inventory().hasEmptySlot();
        // The idle trigger is on unless the config turns it off, and needs at least 3 idle scans
        // recorded on the companion.
        boolean idle = IkeaConfig.bool(IkeaConfig.DEPOSIT_WHEN_IDLE, true)
                && c.idleScans >= 3;
        if (!full && !idle) {
            return false;
        }
        // Set here so the continue check and start see the chosen storage.
        target = storage;
        return true;
    }

    @Override
    public boolean m_8045_() {
        return target != null
                && employee.isTamed()
                && employee.order() == CompanionOrder.WORK
                && employee.m_5448_() == null
                && !c().retreating
                && ticks < TIMEOUT;
    }

    @Override
    public void m_8056_() {
        attempts = 0;
        ticks = 0;
        // Starts at the maximum so the first progress check cannot count as "not closer", only as
        // a finished path.
        lastDistance = Double.MAX_VALUE;
        c().depositing = true;
        repath();
    }

    @Override
    public void m_8041_() {
        // A trip that ended through the timeout reports the storage as unreachable; after a
        // deposit, target is already null, so nothing is reported.
        if (target != null && ticks >= TIMEOUT) {
            c().storageProblem(CompanionStatus.STORAGE_UNREACHABLE);
        }
        target = null;
        c().depositing = false;
        employee.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        // Counts even after target is cleared, so the timeout keeps advancing.
        ticks++;
        if (target == null) {
            return;
        }

        Vec3 centre = Vec3.m_82512_(target);
        employee.m_21563_().m_24946_(centre.f_82479_, centre.f_82480_, centre.f_82481_);

        double distance = employee.m_20182_().m_82554_(Vec3.m_82539_(target));
        // Within reach of the storage and roughly level with it.
        if (distance <= REACH && Math.abs(employee.m_20186_() - target.m_123342_()) < 2.5) {
            deposit();
            target = null;
            return;
        }

        // Every 2 seconds, repath if the worker has stopped or is no longer getting closer.
        if (ticks % 40 == 0) {
            if (employee.m_21573_().m_26571_() || distance > lastDistance - 0.5) {
                // The third failure, whether counted here or in repath, reports the storage as
                // unreachable and drops the target.
                attempts++;
                if (attempts >= MAX_ATTEMPTS) {
                    c().storageProblem(CompanionStatus.STORAGE_UNREACHABLE);
                    target = null;
                    return;
                }
                repath();
            }
            lastDistance = distance;
        }
    }

    private void repath() {
        Path path = employee.m_21573_().m_7864_(target, 1);
        // A missing path and a path the navigator refuses both count as a failed attempt.
        if (path == null || !employee.m_21573_().m_26536_(path, speed)) {
            attempts++;
            if (attempts >= MAX_ATTEMPTS) {
                c().storageProblem(CompanionStatus.STORAGE_UNREACHABLE);
                target = null;
            }
        }
    }

    /**
     * Whether the pack holds anything to deliver. Medical items stay with the worker.
     */
    private boolean hasDeliverable() {
        WorkerInventory inv = employee.inventory();
        for (int i = 0; i < inv.m_6643_(); i++) {
            if (deliverable(inv.m_8020_(i))) {
                return true;
            }
        }
        return false;
    }

    private boolean deliverable(ItemStack stack) {
        // Empty slots and medical items are never delivered.
        return !stack.m_41619_() && !(stack.m_41720_() instanceof MedicalItem);
    }

    private void deposit() {
        // Only a server level with the target chunk loaded can take a deposit; anything else is
        // reported as unreachable.
        if (!(employee.m_9236_() instanceof ServerLevel level) || !level.m_46749_(target)) {
            c().storageProblem(CompanionStatus.STORAGE_UNREACHABLE);
            return;
        }

        // A vanilla container if there is one, otherwise an item handler.
        Container container = HopperBlockEntity.m_59390_(level, target);
        // The item handler is looked up only when there is no vanilla container at the target.
        IItemHandler handler = container == null ? ItemHandlers.at(level, target) : null;
        if (container == null && handler == null) {
            // The storage block is gone.
            c().storageProblem(CompanionStatus.STORAGE_MISSING);
            return;
        }

        WorkerInventory inv = employee.inventory();
        int stacksMoved = 0;
        boolean leftOver = false;
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            if (!deliverable(stack)) {
                continue;
            }
            int before = stack.m_41613_();
            // A copy is offered, and the returned remainder is what goes back into the slot.
            ItemStack rest = container != null
                    ? HopperBlockEntity.m_59326_(null, container, stack.m_41777_(), null)
                    : ItemHandlerHelper.insertItemStacked(handler, stack.m_41777_(), false);
            inv.m_6836_(i, rest);
            // Count a stack only when at least one of its items went in.
            if (rest.m_41613_() < before) {
                stacksMoved++;
            }
            if (!rest.m_41619_()) {
                leftOver = true;
            }
        }
        // Only a vanilla container is marked changed here.
        if (container != null) {
            container.m_6596_();
        }
        inv.m_6596_();
        employee.onInventoryChanged();
        // The swing and both sounds play even when nothing fit.
        employee.m_6674_(InteractionHand.MAIN_HAND);
        level.m_5594_(null, target, SoundEvents.f_11725_, SoundSource.BLOCKS, 0.5F, 1.0F);
        level.m_5594_(null, target, SoundEvents.f_11724_, SoundSource.BLOCKS, 0.5F, 1.1F);

        if (stacksMoved == 0) {
            // Carried, but not one of them fit.
            c().storageProblem(CompanionStatus.STORAGE_FULL);
            return;
        }

        // One delivery count per stack that went in.
        Player owner = employee.ownerEntity();
        for (int i = 0; i < stacksMoved; i++) {
            Achievements.count(owner, ModAdvancements.ITEMS_DELIVERED, "deliver");
        }
        // Experience is paid only against stacks the companion has earned; for example, 5 stacks
        // moved with earnedStacks 3 gives 3 XP and leaves earnedStacks at 0.
        int earned = Math.min(stacksMoved, c().earnedStacks);
        c().earnedStacks -= earned;
        c().addXp(earned * Progression.XP_PER_DEPOSIT_STACK);
        // Resets the idle count, so the idle trigger has to build up again.
        c().idleScans = 0;
        // If any delivered stack left items behind, the storage is reported full even though some
        // went in.
        if (leftOver) {
            c().storageProblem(CompanionStatus.STORAGE_FULL);
        } else {
            c().storageOk();
        }
    }
}
