/*
 * Drives the mod's config screen on a client game started once for the class. Each test opens a
 * fresh screen with open(). The helpers find widgets by rendering a frame and matching label text,
 * so they depend on the screen's layout and language. The checks are: typed values get a colour by
 * validity, Done writes accepted values to the config value and its TOML file, Cancel discards
 * them, values stay unchanged on a remote server, and scrolling reaches the client-only option.
 */
package com.brarovo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.config.IkeaConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** The mod's settings screen, opened from the Mods list. */
class ConfigScreenTest {
    /**
     * JUnit fills this before start() runs, and the game keeps its config files under it, which is
     * why the saved TOML files are read back from here.
     */
    @TempDir
    static Path dir;
    static Game game;
    static Minecraft mc;

    @BeforeAll
    static void start() {
        game = Game.start(Dist.CLIENT, dir);
        game.join("Alex");
        mc = Minecraft.m_91087_();
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    static void open() {
        // Builds the screen from the factory registered for the mod id; orElseThrow fails the test
        // at once if none is registered.
        mc.m_91152_(ConfigScreenHandler.getScreenFactoryFor("infinite_ikea").orElseThrow().apply(mc, null));
    }

    static GuiGraphics.Text find(GuiGraphics g, String text) {
        // Matches the whole drawn string exactly, so a label drawn with extra text is not found;
        // the AssertionError carries the text that was looked for.
        return g.texts.stream().filter(t -> t.text().equals(text)).findFirst().orElseThrow(() -> new AssertionError(text));
    }

    /** Clicks the open-duration box, empties it and types the text; returns the colour it is drawn in. */
    static int typeOpenDuration(String text) {
        GuiGraphics.Text label = find(mc.render(0, 0, 0f), Component.m_237115_("infinite_ikea.configuration.openDuration").getString());
        // Only the label's y comes from the frame; x 340 is expected to land on the edit box in
        // the same row.
        mc.f_91080_.m_6375_(340, label.y(), 0);
        // Together with the eight presses below, this empties the box, so each call types into a
        // blank value rather than appending.
        mc.f_91080_.m_7933_(269, 0, 0);
        for (int i = 0; i < 8; i++) mc.f_91080_.m_7933_(259, 0, 0);
        for (char c : text.toCharArray()) mc.f_91080_.m_5534_(c, 0);
        // Looks up the typed text itself in a new frame, so the colour returned reflects
        // validation of the whole new value.
        return find(mc.render(0, 0, 0f), text).color();
    }

    static void click(String button) {
        GuiGraphics.Text label = find(mc.render(0, 0, 0f), Component.m_237115_(button).getString());
        mc.f_91080_.m_6375_(label.x(), label.y(), 0);
    }

    @Test
    void editsAreValidatedThenSavedOrDiscarded() throws Exception {
        open();
        String shown = mc.render(0, 0, 0f).allText();
        assertTrue(shown.contains(Component.m_237115_("infinite_ikea.configuration.openDuration").getString()), shown);
        // Both non-numeric "abc" and "600" get 0xFF5555, and Done still closes the screen while
        // the stored 12000 stays, so a rejected entry is never saved.
        assertEquals(0xFF5555, typeOpenDuration("abc"));
        assertEquals(0xFF5555, typeOpenDuration("600"));
        click("gui.done");
        assertNull(mc.f_91080_);
        assertEquals(12000, IkeaConfig.OPEN_DURATION.get());

        open();
        // An accepted value shows in 0xE0E0E0, yet Cancel must still leave 12000 in place.
        assertEquals(0xE0E0E0, typeOpenDuration("2400"));
        click("gui.cancel");
        assertEquals(12000, IkeaConfig.OPEN_DURATION.get());

        open();
        typeOpenDuration("2400");
        click("gui.done");
        assertEquals(2400, IkeaConfig.OPEN_DURATION.get());
        // The file is checked as well as the in-memory value, so Done must also write the common
        // TOML.
        assertTrue(Files.readString(dir.resolve("config/infinite_ikea-common.toml")).contains("openDuration = 2400"));
    }

    @Test
    void commonValuesAreReadOnlyOnARemoteServer() {
        // The finally block resets this flag because the other tests share this game and expect a
        // local one.
        mc.remoteServer = true;
        int before = IkeaConfig.OPEN_DURATION.get();
        try {
            open();
            assertTrue(mc.render(0, 0, 0f).allText().contains(Component.m_237115_("infinite_ikea.configuration.server_controlled").getString()));
            typeOpenDuration("2500");
            click("gui.done");
            // Compared with the value read before, not a constant, since test order decides what
            // earlier tests left stored.
            assertEquals(before, IkeaConfig.OPEN_DURATION.get());
        } finally {
            mc.remoteServer = false;
        }
    }

    @Test
    void listsEveryValueDownToTheClientOption() throws Exception {
        open();
        StringBuilder seen = new StringBuilder();
        // Sixty renders with a scroll after each collect every frame's text, so an entry far down
        // the list counts even if it never shares a frame with the top.
        for (int i = 0; i < 60; i++) {
            seen.append(mc.render(0, 0, 0f).allText());
            mc.f_91080_.m_6050_(200, 100, -4);
        }
        String hud = Component.m_237115_("infinite_ikea.configuration.showStoreHud").getString();
        assertTrue(seen.toString().contains(Component.m_237115_("infinite_ikea.configuration.workerRadius").getString()), seen.toString());
        GuiGraphics g = mc.render(0, 0, 0f);
        GuiGraphics.Text label = find(g, hud);
        // Clicks at x 300 on the HUD option's row; after Done the option must read false in memory
        // and in the client TOML.
        mc.f_91080_.m_6375_(300, label.y(), 0);
        click("gui.done");
        assertFalse(IkeaConfig.SHOW_STORE_HUD.get());
        assertTrue(Files.readString(dir.resolve("config/infinite_ikea-client.toml")).contains("showStoreHud = false"));
    }
}
