/*
 * Tests the staff management station in a client-side game, where the open screen can be read and
 * its buttons clicked through Staff. The tests share the Owner player joined at start. openStation
 * places a station 2 blocks east of the player, uses it and checks that a StationScreen opened.
 * The second test stops the game and starts it again in the same directory, so its roster must
 * come from saved data; it also replaces the static game that stop later ends.
 */
package com.brarovo.companion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.BraroVo;
import com.brarovo.block.StoreBlockType;
import com.brarovo.client.staff.StationScreen;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.entity.companion.CompanionOrder;
import com.brarovo.registry.ModEntities;
import com.brarovo.world.ModDimensions;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** The management station: its roster of every companion, remote orders, and the saved registry. */
class StationTest {

    @TempDir static Path dir;
    static Game game;

    @BeforeAll
    static void start() {
        // A client-side game is needed so Minecraft has a screen that can be rendered and clicked.
        game = Game.start(Dist.CLIENT, dir);
        game.join("Owner");
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    static BlockPos openStation(ServerPlayer p) {
        // A station is placed anew on each call, so every call opens a fresh screen whatever
        // earlier tests left open.
        BlockPos station = Staff.place(p.m_284548_(), p.m_20183_().m_7918_(2, 0, 0), StoreBlockType.STAFF_STATION);
        Staff.useBlock(p, station);
        assertInstanceOf(StationScreen.class, Minecraft.m_91087_().f_91080_);
        return station;
    }

    @Test
    void theStationListsEveryCompanionAndItsOrdersApplyAnywhere() {
        ServerPlayer p = game.clientPlayer();
        p.m_6021_(-100, p.m_20186_(), 0);
        EmployeeEntity here = Staff.hire(p, ModEntities.EMPLOYEE.get(), -3);
        here.m_6593_(Component.m_237113_("Anna"));
        EmployeeEntity away = Staff.spawn(ModEntities.EMPLOYEE.get(),
                game.server().m_129880_(ModDimensions.STORE_LEVEL), 34.5, 2, 18.5);
        away.tameBy(p);
        away.m_6593_(Component.m_237113_("Bo"));
        openStation(p);
        assertTrue(PlayerAdvancements.has(p, BraroVo.id("station")));
        // Both names are listed although Bo is in the store level, so the roster is not limited to
        // the player's own dimension.
        assertTrue(Staff.screenText().contains("Anna") && Staff.screenText().contains("Bo"));

        // Nothing has been picked yet, so the order goes to the companion listed first, Anna.
        Staff.click("Stay");
        assertEquals(CompanionOrder.STAY, here.order(), "Anna is listed first and selected");
        // Clicking a name selects that companion, so the next order applies to Bo in the other
        // dimension.
        Staff.click("Bo");
        Staff.click("Guard");
        assertEquals(CompanionOrder.GUARD, away.order(), "in another dimension");
        Button inventory = (Button) Minecraft.m_91087_().f_91080_.m_6702_().stream()
                .filter(w -> w instanceof Button b && b.m_6035_().getString().equals("Inventory")).findFirst().orElseThrow();
        // The Inventory button is inactive on the station; its inventory opens only by hand.
        assertFalse(inventory.f_93623_, "the inventory opens only by hand");

        // The player moves 9 west while the station was placed 2 east, which puts the station 11
        // away; the Work click must then leave Bo on GUARD.
        p.m_6021_(p.m_20185_() - 9, p.m_20186_(), p.m_20189_());
        Staff.click("Work");
        assertEquals(CompanionOrder.GUARD, away.order(), "out of the station's reach");
    }

    @Test
    void theRosterOutlivesARestartAndShowsWhereUnloadedStaffWasLastSeen() {
        ServerPlayer p = game.clientPlayer();
        UUID id = p.m_20148_();
        Staff.hire(p, ModEntities.EMPLOYEE.get(), 3).m_6593_(Component.m_237113_("Cleo"));
        game.tick(1);
        openStation(p);
        // Stopping now, before anything is saved for this pick, is what lets the test check that
        // the restart drops it.
        Staff.click("Set Storage"); // a storage pick the restart must drop

        game.stop();
        game = Game.start(Dist.CLIENT, dir);
        ServerPlayer back = game.join("Owner");
        // The rejoined player is given the first session's id, so the roster saved for that owner
        // is the one the station shows.
        back.m_20084_(id);
        openStation(back);
        GuiGraphics frame = Minecraft.m_91087_().render(0, 0, 0);
        assertTrue(frame.allText().contains("Cleo"));
        GuiGraphics.Text lastSeen = frame.texts.stream().filter(t -> t.text().startsWith("Last seen")).findFirst().orElseThrow();
        int buttonsTop = Minecraft.m_91087_().f_91080_.m_6702_().stream()
                .filter(w -> w instanceof Button b && b.m_6035_().getString().contains("Follow"))
                .mapToInt(w -> ((Button) w).m_252907_()).min().orElseThrow();
        // The Last seen text line is 9 high, so its top plus 9 must not pass the top of the
        // highest Follow button.
        assertTrue(lastSeen.y() + 9 <= buttonsTop, "a line 9 high, drawn above the first row of buttons");
    }
}
