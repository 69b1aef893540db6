/*
 * Drives the companion command screen on a client game. The owner's right click opens it, each
 * button click must change the employee on the server, and the open screen must show the result.
 * Staff.click presses buttons by label, Staff.screenText reads the current screen, and Staff.keys
 * lists message keys as in the hiring tests. Other tests cover picking storage with the next block
 * click, the inventory's 12-block reach, and refusals for strangers and for owners out of reach.
 */
package com.brarovo.companion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.BraroVo;
import com.brarovo.block.StoreBlockType;
import com.brarovo.client.staff.CompanionScreen;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.entity.companion.CompanionOrder;
import com.brarovo.registry.ModEntities;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** The owner's command menu: opened by a right click, each button applied by the server. */
class CompanionMenuTest {

    @TempDir static Path dir;
    static Game game;
    static ServerPlayer owner;

    @BeforeAll
    static void start() {
        game = Game.start(Dist.CLIENT, dir);
        owner = game.join("Owner");
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    /** Right-clicks the companion and answers the screen that opened. */
    static CompanionScreen openMenu(EmployeeEntity e) {
        // Sneaking is cleared first because a sneaking click opens the inventory directly instead
        // of this menu.
        owner.m_20260_(false);
        owner.m_36157_(e, InteractionHand.MAIN_HAND);
        // Fails the test unless the current screen is the companion screen, and returns it cast.
        return assertInstanceOf(CompanionScreen.class, Minecraft.m_91087_().f_91080_);
    }

    @Test
    void everyButtonSendsItsActionAndTheServerAppliesIt() {
        // The last argument places the employee that many blocks away, which the reach tests below
        // depend on.
        EmployeeEntity e = Staff.hire(owner, ModEntities.EMPLOYEE.get(), 2);
        Staff.keys(owner);
        openMenu(e);
        assertTrue(Staff.screenText().contains("▶ Follow"));

        Staff.click("Guard");
        assertEquals(CompanionOrder.GUARD, e.order());
        assertTrue(Staff.screenText().contains("▶ Guard"), "the open menu shows the new order");
        assertTrue(PlayerAdvancements.has(owner, BraroVo.id("command")));
        Staff.keys(owner);
        // Work with no storage set sends a hint after the order message.
        Staff.click("Work");
        assertEquals(List.of("message.infinite_ikea.companion_order", "message.infinite_ikea.companion_no_storage_hint"),
                Staff.keys(owner));
        Staff.click("Stay");
        assertEquals(CompanionOrder.STAY, e.order());

        Staff.click("Mute");
        assertTrue(e.m_20067_());
        Staff.click("Unmute");
        assertFalse(e.m_20067_());
        Staff.click("Radius: 8");
        assertTrue(Staff.screenText().contains("Radius: 4"), "8 is the config's maximum, so it wraps to 4");
        Staff.click("Food");
        assertTrue(Staff.screenText().contains("☐ Food"));
        Staff.click("Role");
        assertTrue(Staff.screenText().contains("Role: Collector"), "the only role cycles to itself");

        Staff.click("Set Home");
        assertNotNull(e.companion().settings.home);
        Staff.click("Clear Home");
        assertNull(e.companion().settings.home);
        // Order messages from the Stay click are filtered out, leaving the setting messages in the
        // order they were sent.
        assertEquals(List.of("message.infinite_ikea.companion_muted", "message.infinite_ikea.companion_unmuted",
                "message.infinite_ikea.companion_home_set", "message.infinite_ikea.companion_home_cleared"),
                Staff.keys(owner).stream().filter(k -> !k.equals("message.infinite_ikea.companion_order")).toList());

        EditBox name = (EditBox) Minecraft.m_91087_().f_91080_.m_6702_().stream()
                .filter(w -> w instanceof EditBox).findFirst().orElseThrow();
        // The name starts with a formatting code, which must be gone from the name the server
        // sets.
        name.m_94144_("§cBob");
        Staff.click("Name");
        assertEquals("Bob", e.m_5446_().getString(), "formatting codes are dropped");

        // Health changes on the server with no click; twenty ticks later the open menu must show
        // the new value.
        e.m_21153_(10);
        game.tick(20);
        assertTrue(Staff.screenText().contains("10 / 24"), "the open menu refreshes itself");
    }

    @Test
    void storageIsPickedWithTheNextRightClickOnAContainer() {
        EmployeeEntity e = Staff.hire(owner, ModEntities.EMPLOYEE.get(), -2);
        BlockPos dresser = Staff.place(owner.m_284548_(), owner.m_20183_().m_7918_(0, 0, 3), StoreBlockType.DRESSER);
        BlockPos station = Staff.place(owner.m_284548_(), owner.m_20183_().m_7918_(0, 0, -3), StoreBlockType.STAFF_STATION);
        openMenu(e);
        Staff.keys(owner);

        // The first pick lands on the staff station, which is refused and must not open, so the
        // menu is opened again for a second pick on the dresser.
        Staff.click("Set Storage");
        assertNull(Minecraft.m_91087_().f_91080_, "the menu closes for the pick");
        Staff.useBlock(owner, station);
        assertNull(Minecraft.m_91087_().f_91080_, "the pick takes the click, the station does not open");
        openMenu(e);
        Staff.click("Set Storage");
        Staff.useBlock(owner, dresser);
        // Each Set Storage click sends the pick prompt, followed by that pick's result.
        assertEquals(List.of("message.infinite_ikea.companion_pick_storage",
                "message.infinite_ikea.companion_storage_not_container",
                "message.infinite_ikea.companion_pick_storage", "message.infinite_ikea.companion_storage_set"),
                Staff.keys(owner));
        assertEquals(dresser, e.companion().settings.storage.m_122646_());

        openMenu(e);
        Staff.click("Clear Storage");
        assertNull(e.companion().settings.storage);
    }

    @Test
    void theInventoryOpensAndStaysOpenAsFarAsTheMenuReaches() {
        // Hired 10 blocks away, inside the menu's reach of 12.
        EmployeeEntity e = Staff.hire(owner, ModEntities.EMPLOYEE.get(), 10);
        openMenu(e);
        Staff.click("Inventory");
        game.tick(2);
        assertInstanceOf(ChestMenu.class, owner.f_36096_, "10 blocks away, within the menu's 12");
        owner.m_6915_();

        owner.m_20260_(true);
        owner.m_36157_(e, InteractionHand.MAIN_HAND);
        assertInstanceOf(ChestMenu.class, owner.f_36096_, "sneaking opens it directly");
        // Four more blocks put the employee past 12, and one tick closes the open inventory.
        e.m_6021_(e.m_20185_() + 4, e.m_20186_(), e.m_20189_());
        game.tick(1);
        assertNull(owner.f_36096_, "past 12 blocks it closes");
        owner.m_20260_(false);
    }

    @Test
    void onlyTheOwnerWithinReachGetsTheMenu() {
        EmployeeEntity e = Staff.hire(owner, ModEntities.EMPLOYEE.get(), 13);
        // Clears any screen left by earlier tests, so the null check below reflects only this
        // click.
        Minecraft.m_91087_().m_91152_(null);
        owner.m_36157_(e, InteractionHand.MAIN_HAND);
        assertNull(Minecraft.m_91087_().f_91080_, "13 blocks is out of reach");

        ServerPlayer stranger = game.join("Stranger");
        stranger.m_36157_(e, InteractionHand.MAIN_HAND);
        // A stranger next to the employee gets the not-yours reason instead of the menu.
        assertEquals(List.of("message.infinite_ikea.companion_not_yours"), Staff.keys(stranger));
    }
}
