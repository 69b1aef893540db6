/*
 * Opens the Field Guide by using its item on a client game and reads it through rendered frames,
 * turning pages with keys, scrolling, clicks and contents links. The counter drawn as "n / m" is
 * parsed from each frame to know the current page. One test walks the whole book to check that
 * generated catalogues, recipes, employee stats and config values appear. Another swaps the
 * resource lookup to show the error page for missing or malformed guide content. After each test
 * the guide is closed and the normal resources restored.
 */
package com.brarovo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.client.guide.GuideBook;
import com.brarovo.registry.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** The Field Guide, opened by its item and read page by page. */
class FieldGuideTest {
    @TempDir
    static Path dir;
    static Game game;
    static ServerPlayer player;
    static Minecraft mc;

    @BeforeAll
    static void start() throws Exception {
        // The entrance recipe is shown only when the server allows crafting it.
        Files.createDirectories(dir.resolve("config"));
        // Must exist before Game.start so the config loads with it; only the entrances section is
        // written, so every other value keeps its default, which the stats and openDuration checks
        // rely on.
        Files.writeString(dir.resolve("config/infinite_ikea-common.toml"), "[entrances]\ncraftableEntrance = true\n");
        game = Game.start(Dist.CLIENT, dir);
        player = game.join("Alex");
        mc = Minecraft.m_91087_();
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    @AfterEach
    void closeGuide() {
        // Restoring the lookup here keeps a lookup replaced by one test from reaching the next.
        mc.resources = ResourceManager.CLIENT_RESOURCES;
        mc.m_91152_(null);
    }

    static String t(String key) {
        return Component.m_237115_(key).getString();
    }

    static void openGuide() {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FIELD_GUIDE.get()));
        mc.useItem(InteractionHand.MAIN_HAND);
    }

    static GuiGraphics frame() {
        return mc.render(0, 0, 0f);
    }

    static int pageNumber() {
        // Returns n from the first "n / m" in the frame's text; the assertion fails when no
        // counter is drawn.
        Matcher m = Pattern.compile("(\\d+) / (\\d+)").matcher(frame().allText());
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    static void key(int key) {
        mc.f_91080_.m_7933_(key, 0, 0);
    }

    @Test
    void opensFromItsItemAndTurnsByKeysClicksScrollAndLinks() {
        openGuide();
        String contents = frame().allText();
        assertTrue(contents.contains(t("guide.infinite_ikea.contents_title")), contents);
        assertEquals(1, pageNumber());
        // Two forward keys take the contents page to page 3, and the two keys after them bring it
        // back to 1.
        key(262);
        key(267);
        assertEquals(3, pageNumber());
        key(263);
        key(266);
        assertEquals(1, pageNumber());
        key(263);
        assertEquals(1, pageNumber(), "no page before the first");
        // A scroll of -1 moves one page forward and +1 one page back.
        mc.f_91080_.m_6050_(200, 100, -1);
        assertEquals(2, pageNumber());
        mc.f_91080_.m_6050_(200, 100, 1);
        // Clicks at 380, 218, which must hit the next-page button and move from page 1 to 2.
        mc.f_91080_.m_6375_(380, 218, 0);
        assertEquals(2, pageNumber(), "the next-page button");
        key(268);
        assertEquals(1, pageNumber());

        GuiGraphics.Text staff = frame().texts.stream()
                .filter(x -> x.text().equals(t("guide.infinite_ikea.section.staff"))).findFirst().orElseThrow();
        // Clears recorded sounds so that exactly one, the page turn, is counted for clicking the
        // contents link.
        mc.m_91106_().played.clear();
        mc.f_91080_.m_6375_(staff.x(), staff.y() + 2, 0);
        assertEquals(1, mc.m_91106_().played.size(), "page-turn sound");
        // The chapter heading shows its number 7 and two spaces before the section title.
        String chapter = "7  " + t("guide.infinite_ikea.section.staff");
        assertTrue(frame().allText().contains(chapter));
        GuiGraphics.Item icon = frame().items.get(0);
        // Renders with the mouse 4 pixels inside the first item icon and expects the item's name
        // as the last line of text, which is its tooltip.
        assertTrue(mc.render(icon.x() + 4, icon.y() + 4, 0f).allText().endsWith(icon.stack().m_41786_().getString() + "\n"),
                "the tooltip of the icon under the mouse");
        int page = pageNumber();
        key(262);
        // Resizes to 300 by 200 after turning a page; the guide must still show the staff chapter
        // and stay past the page it was on.
        mc.f_91080_.m_6575_(mc, 300, 200);
        assertTrue(frame().allText().contains(chapter), "keeps its place across a resize");
        assertTrue(pageNumber() > page);
    }

    @Test
    void chaptersShowTheGeneratedCatalogues() {
        openGuide();
        StringBuilder book = new StringBuilder();
        int items = 0;
        // Presses forward until the page number stops changing, which marks the last page, and
        // sums text and item icons over every page.
        for (int last = -1, n; (n = pageNumber()) != last; last = n, key(262)) {
            GuiGraphics g = frame();
            book.append(g.allText());
            items += g.items.size();
        }
        String all = book.toString();
        assertTrue(items > 100, "icons and recipe grids");
        assertTrue(all.contains(t("guide.infinite_ikea.category.seating")), "furniture");
        assertTrue(all.contains(t("guide.infinite_ikea.not_craftable")), "items");
        assertTrue(all.contains(Component.m_237110_("guide.infinite_ikea.recipe_for",
                GuideBook.icon("infinite_ikea:store_entrance").m_41786_()).getString()), "recipe grid");
        // With default config the standard employee's stats line is expected to carry "12", "2"
        // and 20.
        assertTrue(all.contains(Component.m_237110_("guide.infinite_ikea.employee.stats", "12", "2", 20).getString()),
                "the standard employee's stats from the config");
        assertTrue(all.contains(t("guide.infinite_ikea.status_outside")), "store status");
        assertTrue(all.contains("storeHours.openDuration = 12000"), "config");
        assertFalse(all.contains("[unknown guide element"));
        assertFalse(all.contains("No recipe for"), "each recipe the guide lists exists");
    }

    @Test
    void missingOrBrokenContentShowsTheErrorPage() throws Exception {
        // With a lookup that finds nothing, the guide file is missing; one forward key then shows
        // the error page.
        mc.resources = location -> Optional.empty();
        openGuide();
        key(262);
        String missing = frame().allText();
        assertTrue(missing.contains("could not be loaded: missing") && missing.contains("guide/field_guide.json"), missing);

        Path broken = dir.resolve("broken.json");
        Files.writeString(broken, "{\"sections\": [{\"title\": \"No id\"}]}");
        // Serves the file with an id-less section for the guide file only and passes every other
        // location to the normal resources.
        mc.resources = location -> location.equals(GuideBook.FILE)
                ? Optional.of(new Resource(url(broken))) : ResourceManager.CLIENT_RESOURCES.m_213713_(location);
        openGuide();
        key(262);
        String page = frame().allText();
        assertTrue(page.contains("could not be loaded"), page);
        // The error text is on page 2, one forward key after opening, as with the missing file.
        assertEquals(2, pageNumber());
    }

    /**
     * Wraps the checked MalformedURLException in an unchecked one so the lookup lambda can call
     * this.
     */
    static java.net.URL url(Path p) {
        try {
            return p.toUri().toURL();
        } catch (java.net.MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }
}
