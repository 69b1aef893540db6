/*
 * Renders the store HUD on a client game and reads its text to check the store status as it
 * reaches the client. The HUD shows nothing outside the store, and inside it a countdown that
 * follows server ticks and status commands. It also shows nothing with its option off, with the
 * debug screen up, or after a disconnect and rejoin.
 */
package com.brarovo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.config.IkeaConfig;
import com.brarovo.world.ModDimensions;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** The store's open/closed HUD with its countdown, as the store's status reaches the client. */
class StoreHudTest {
    @TempDir
    static Path dir;
    static Game game;
    static ServerPlayer player;
    static Minecraft mc;

    @BeforeAll
    static void start() {
        game = Game.start(Dist.CLIENT, dir);
        player = game.join("Alex");
        mc = Minecraft.m_91087_();
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    static String hud() {
        return mc.render(0, 0, 0f).allText();
    }

    /** Seconds on the HUD's clock under the given status key, or -1 when it does not show. */
    static int clock(String key) {
        // Formatting the key with an empty argument gives the label text before the time, which is
        // quoted and followed by an m:ss pattern; "9:58" yields 9 * 60 + 58 = 598.
        String prefix = Component.m_237110_(key, "").getString();
        Matcher m = Pattern.compile(Pattern.quote(prefix) + "(\\d+):(\\d\\d)").matcher(hud());
        return m.find() ? Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2)) : -1;
    }

    @Test
    void countsDownInsideTheStoreAndIsHiddenByItsOption() {
        assertEquals("", hud(), "nothing outside the store");
        // Moves the player into the store dimension; one tick lets the status reach the client.
        player.m_8999_(game.server().m_129880_(ModDimensions.STORE_LEVEL), 8, 2, 8, 0f, 0f);
        game.tick(1);
        int start = clock("hud.infinite_ikea.open");
        assertTrue(start > 590 && start <= 600, hud());
        // Forty ticks must take exactly two seconds off the clock, at 20 ticks a second.
        game.tick(40);
        assertEquals(start - 2, clock("hud.infinite_ikea.open"));

        game.runCommand("infinite_ikea store close");
        // After the close command the clock switches to the closed label with 300 seconds.
        assertEquals(300, clock("hud.infinite_ikea.closed"));

        IkeaConfig.SHOW_STORE_HUD.set(false);
        assertEquals("", hud());
        IkeaConfig.SHOW_STORE_HUD.set(true);
        // Reset straight after the check so the rejoin check below runs with the HUD shown
        // normally.
        mc.f_91066_.f_92063_ = true;
        assertEquals("", hud(), "hidden with the debug screen");
        mc.f_91066_.f_92063_ = false;

        // Leaving and joining again must clear the status kept from the previous connection.
        mc.disconnect();
        mc.joinLocal(player);
        assertEquals("", hud(), "the last server's state is forgotten on logout");
    }
}
