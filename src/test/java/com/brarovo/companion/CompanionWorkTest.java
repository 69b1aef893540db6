/*
 * Exercises an employee companion's goals in one dedicated-server game that all tests share. The
 * game is started once in the temporary directory and stopped after the last test. Each test joins
 * its own named owner, hires employees through Staff, and sets a companion's settings or order. It
 * then advances the server with game.tick and checks items, positions, targets, health and the
 * chat keys the owner received. The server and its level persist from one test to the next, so
 * entities a test leaves behind are still there for the following tests.
 */
package com.brarovo.companion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.BraroVo;
import com.brarovo.block.StoreBlockType;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.entity.companion.CompanionOrder;
import com.brarovo.entity.companion.WorkFilter;
import com.brarovo.registry.ModEntities;
import com.brarovo.registry.ModItems;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** The companion's goals at work: collecting, depositing, progression. */
class CompanionWorkTest {

    /**
     * JUnit fills this once for the class; the game keeps its world and config there until the
     * class ends.
     */
    @TempDir static Path dir;
    static Game game;
    static ServerLevel level;

    @BeforeAll
    static void start() {
        game = Game.start(Dist.DEDICATED_SERVER, dir);
        level = game.server().m_129783_();
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    /**
     * Builds an item entity holding the stack at the given point in the shared level, passes it to
     * the level's m_7967_, and returns it so the test can later check m_6084_ on it.
     */
    static ItemEntity drop(double x, double y, double z, ItemStack stack) {
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(item);
        return item;
    }

    @Test
    void aWorkerCollectsWhatItsFiltersAllowAndDeliversItToStorageLevellingUp() {
        ServerPlayer owner = game.join("Worker");
        EmployeeEntity e = Staff.hire(owner, ModEntities.EMPLOYEE.get(), 40);
        BlockPos dresser = Staff.place(level, e.m_20183_().m_7918_(0, 0, 6), StoreBlockType.DRESSER);
        e.companion().settings.storage = GlobalPos.m_122643_(level.m_46472_(), dresser);
        // WorkFilter.toggle flips FOOD in the current filter set; the hot dog still lying on the
        // ground at the end shows that the toggle took food out of what is collected.
        e.companion().settings.filters = WorkFilter.toggle(e.companion().settings.filters, WorkFilter.FOOD);
        // Experience starts at 59 so that the gain from this single delivery is what the test
        // expects to bring the promotion message, the employee_experienced advancement and the
        // extra health of level 2.
        e.companion().settings.xp = 59;
        e.giveOrder(CompanionOrder.WORK);
        // Maximum health is read before any work, so the last assertion can show that the level-up
        // raised it.
        float health = e.m_21233_();
        ItemEntity screws = drop(e.m_20185_() + 4, e.m_20186_(), e.m_20189_(), new ItemStack(ModItems.SCREWS.get(), 5));
        ItemEntity food = drop(e.m_20185_() - 4, e.m_20186_(), e.m_20189_(), new ItemStack(ModItems.HOT_DOG.get()));
        // Reading the keys here discards any messages from the hiring, so the check after the
        // ticks sees only messages produced by the work.
        Staff.keys(owner);

        // 600 ticks give the worker time to reach the screws, walk to the dresser 6 blocks away
        // and deposit them.
        game.tick(600);
        assertFalse(screws.m_6084_(), "picked up");
        assertTrue(food.m_6084_(), "food is filtered out");
        Container box = HopperBlockEntity.m_59390_(level, dresser);
        // All 5 dropped screws end up as one stack in slot 0, so none were lost or split on the
        // way.
        assertEquals(5, box.m_8020_(0).m_41613_(), "delivered to the dresser");
        assertEquals(ModItems.SCREWS.get(), box.m_8020_(0).m_41720_());
        assertTrue(PlayerAdvancements.has(owner, BraroVo.id("deliver")));
        assertTrue(Staff.keys(owner).contains("message.infinite_ikea.companion_promoted"));
        assertTrue(PlayerAdvancements.has(owner, BraroVo.id("employee_experienced")));
        assertTrue(e.m_21233_() > health, "level 2 adds health");
    }

    @Test
    void aFollowerTrailsItsOwnerAndAPostedOneKeepsItsPost() {
        ServerPlayer owner = game.join("Walker");
        owner.m_6021_(-40, owner.m_20186_(), 0);
        EmployeeEntity follower = Staff.hire(owner, ModEntities.EMPLOYEE.get(), 2);
        EmployeeEntity stayer = Staff.hire(owner, ModEntities.EMPLOYEE.get(), -2);
        stayer.giveOrder(CompanionOrder.STAY);
        BlockPos post = stayer.m_20183_();

        owner.m_6021_(-40, owner.m_20186_(), 10);
        stayer.m_6021_(stayer.m_20185_(), stayer.m_20186_(), stayer.m_20189_() - 5);
        // After the owner and the stayer get new coordinates, 200 ticks let the follower close to
        // within 6 and the stayer return to near its post.
        game.tick(200);
        assertTrue(follower.m_20270_(owner) <= 6, "walked after the owner");
        assertTrue(stayer.m_20238_(net.minecraft.world.phys.Vec3.m_82539_(post)) <= 4, "walked back to its post");

        // The owner's last coordinate goes from 10 to 60, a jump of 50 that the assertion message
        // says the follower covers by teleporting rather than walking.
        owner.m_6021_(-40, owner.m_20186_(), 60);
        game.tick(60); // the follow goal looks again every 10 ticks, once the owner stands on the ground
        assertTrue(follower.m_20270_(owner) < 24, "teleported after an owner far away");
    }

    @Test
    void companionsTakeOnThreatsByTheirOrder() {
        ServerPlayer owner = game.join("Fighter");
        owner.m_6021_(80, owner.m_20186_(), 0);
        EmployeeEntity follower = Staff.hire(owner, ModEntities.EMPLOYEE.get(), 2);
        EmployeeEntity stayer = Staff.hire(owner, ModEntities.EMPLOYEE.get(), -2);
        stayer.giveOrder(CompanionOrder.STAY);
        // The wild employee has no owner and is aimed at the owner with m_6710_, which gives the
        // two companions a threat to answer according to their orders.
        EmployeeEntity wild = Staff.spawn(ModEntities.EMPLOYEE.get(), level, 80, owner.m_20186_(), 4);
        wild.m_6710_(owner);
        game.tick(10);
        assertEquals(wild, follower.m_5448_(), "a follower defends its owner");
        assertNull(stayer.m_5448_(), "a stayer only hits back");

        // The stayer takes 1 point of damage from a source tied to the wild one; by the earlier
        // assertion message, this hit back is the only thing that gives a stayer a target.
        stayer.m_6469_(stayer.m_269291_().m_269333_(wild), 1);
        game.tick(2);
        assertEquals(wild, stayer.m_5448_());
        // With the wild one down to 1 health, either companion may land the killing blow, so the
        // test sums both companions' xp and expects the 4 that a hostile kill gives.
        wild.m_21153_(1);
        game.tick(40);
        assertFalse(wild.m_6084_());
        assertEquals(4, follower.companion().snapshot().m_128451_("xp") + stayer.companion().snapshot().m_128451_("xp"),
                "a hostile kill gives its killer 4 experience");
    }

    @Test
    void aHurtCompanionRetreatsHomeRestsAndHealsItself() {
        ServerPlayer owner = game.join("Patient");
        owner.m_6021_(120, owner.m_20186_(), 0);
        EmployeeEntity e = Staff.hire(owner, ModEntities.EMPLOYEE.get(), 2);
        BlockPos home = e.m_20183_().m_7918_(0, 0, 10);
        e.companion().settings.home = GlobalPos.m_122643_(level.m_46472_(), home);
        e.inventory().insert(new ItemStack(ModItems.BANDAGE.get()));
        owner.m_6021_(120, owner.m_20186_(), -10);
        // Health is set to 5 so the companion retreats home and uses its one bandage. That bandage
        // heals 4, as the nurse test shows by going from 10 to 14, so the companion ends at 5 + 4
        // = 9.
        e.m_21153_(5);
        Staff.keys(owner);

        game.tick(200);
        // The bound 2.5 * 2.5 is 6.25, so the companion must stand within 2.5 of home.
        assertTrue(e.m_20238_(net.minecraft.world.phys.Vec3.m_82539_(home)) <= 2.5 * 2.5, "went home");
        assertTrue(Staff.keys(owner).contains("message.infinite_ikea.companion_retreated"));
        assertTrue(e.m_21223_() >= 9, "used its bandage");
        assertTrue(e.inventory().m_8020_(0).m_41619_());
    }

    @Test
    void theOwnerHealsACompanionWithAMedicalItem() {
        ServerPlayer owner = game.join("Nurse");
        EmployeeEntity e = Staff.hire(owner, ModEntities.EMPLOYEE.get(), 2);
        Staff.hold(owner, ModItems.BANDAGE.get(), 2);
        Staff.keys(owner);
        // This first interaction happens at full health, so both bandages stay in hand and the
        // owner gets companion_not_hurt.
        owner.m_36157_(e, net.minecraft.world.InteractionHand.MAIN_HAND);
        assertEquals(2, owner.m_21205_().m_41613_(), "not hurt: nothing spent");
        e.m_21153_(10);
        // At 10 health one bandage brings the companion to 14 and leaves 1 in hand. Because the
        // keys were cleared before the first click, the list holds exactly the two messages in
        // order.
        owner.m_36157_(e, net.minecraft.world.InteractionHand.MAIN_HAND);
        assertEquals(14, e.m_21223_());
        assertEquals(1, owner.m_21205_().m_41613_());
        assertEquals(java.util.List.of("message.infinite_ikea.companion_not_hurt", "message.infinite_ikea.companion_healed"),
                Staff.keys(owner));
        assertTrue(PlayerAdvancements.has(owner, BraroVo.id("heal_employee")));
    }
}
