package com.brarovo.client.guide;

import com.brarovo.BraroVo;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * The row toolkit the instruction booklet is written from. A page is a stack
 * of rows laid out in order; each kind of row knows its own height and draws
 * itself.
 *
 * <p>Rows measure and paint from a top-left origin handed to them, never from
 * a captured absolute position.</p>
 */
public final class GuideRows {

    public static final int TEXT = 0xFF2B2A28;
    public static final int MUTED = 0xFF6B6559;
    public static final int BLUE = 0xFF1F5AA6;
    public static final int RED = 0xFFA3241B;
    public static final int SLOT = 0x40382E1E;

    private GuideRows() {}

    /** Mutable sink a page's rows write their hover hit to; the last one a frame wins. */
    public static final class Hover {
        public ItemStack stack = ItemStack.f_41583_;
    }

    /** One paint-and-measure unit on a page: a line, a frame, a rule, a recipe. */
    public interface Row {
        int height();
        void render(GuiGraphics g, Font font, int x, int y, int width, int mouseX, int mouseY, Hover hover);
        /** Spacer rows collapse to nothing at the top of a page column. */
        default boolean skipAtPageTop() { return false; }
        /** The section a row leads to — makes the row clickable. */
        default int link() { return -1; }
    }

    /**
     * Half-open box: a point at x + w or y + h counts as outside, so two adjacent 16-pixel cells
     * never both claim the same pixel.
     */
    static boolean over(int mouseX, int mouseY, int x, int y, int w, int h) {
        return mouseX >= x && mouseY >= y && mouseX < x + w && mouseY < y + h;
    }

    /** Item with its stack count in the corner like vanilla; recorded for the tooltip on hover. */
    static void item(GuiGraphics g, ItemStack stack, int x, int y, int mouseX, int mouseY, Hover hover) {
        // Empty stacks draw nothing and never become the hover target.
        if (stack.m_41619_()) return;
        g.m_280480_(stack, x, y);
        // A count is printed only above one, placed to end near x + 17 at y + 9, the slot's lower
        // right corner.
        if (stack.m_41613_() > 1) {
            String n = String.valueOf(stack.m_41613_());
            g.m_280056_(Minecraft.m_91087_().f_91062_, n,
                    x + 17 - Minecraft.m_91087_().f_91062_.m_92895_(n), y + 9, 0xFFFFFFFF, true);
        }
        // Last writer wins: a later item under the cursor in the same frame overwrites any stack
        // recorded earlier.
        if (over(mouseX, mouseY, x, y, 16, 16)) hover.stack = stack;
    }

    /** One paragraph line of already-wrapped text. */
    public record Line(FormattedCharSequence text, int color) implements Row {
        @Override public int height() { return 10; }
        @Override public void render(GuiGraphics g, Font font, int x, int y, int width, int mouseX, int mouseY, Hover hover) {
            g.m_280649_(font, text, x, y, color, false);
        }
    }

    /** A heading and its rule under the line (total 15). */
    public record Heading(Component text, int color) implements Row {
        @Override public int height() { return 15; }
        @Override public void render(GuiGraphics g, Font font, int x, int y, int width, int mouseX, int mouseY, Hover hover) {
            g.m_280614_(font, text, x, y + 3, color, false);
            g.m_280509_(x, y + 13, x + Math.min(width, font.m_92852_(text) + 6), y + 14, 0xFFF2C322);
        }
    }

    /** Breathing room between chapters; vanishes at a column top. */
    public record Spacer(int height) implements Row {
        @Override public void render(GuiGraphics g, Font font, int x, int y, int width, int mouseX, int mouseY, Hover hover) {}
        @Override public boolean skipAtPageTop() { return true; }
    }

    static final ResourceLocation WARNING_ICON = BraroVo.id("textures/gui/warning.png");

    /**
     * One line of a warning, on a tinted sheet with a coloured rule at the
     * margin; the icon sits beside the warning's opening line.
     */
    public record WarningLine(FormattedCharSequence text, boolean first, boolean last) implements Row {
        /**
         * The opening line is two pixels taller; its text drops by 2 so the 10-pixel icon at y + 1
         * fits beside it.
         */
        @Override public int height() { return first ? 12 : 10; }
        @Override public void render(GuiGraphics g, Font font, int x, int y, int width, int mouseX, int mouseY, Hover hover) {
            // Later lines start their tint one pixel higher and the last runs 2 pixels lower, so
            // consecutive lines form one unbroken sheet with a bottom margin.
            int top = first ? y : y - 1;
            int bottom = y + height() + (last ? 2 : 0);
            g.m_280509_(x - 2, top, x + width + 2, bottom, 0x30E5772A);
            // An opaque 2-pixel strip from x - 2 to x, over the same span as the tint.
            g.m_280509_(x - 2, top, x, bottom, 0xFFE5772A);
            int tx = x + 14;
            if (first) {
                g.m_280411_(WARNING_ICON, x + 2, y + 1, 10, 10, 0f, 0f, 16, 16, 16, 16);
                g.m_280649_(font, text, tx, y + 2, RED, false);
            } else {
                g.m_280649_(font, text, tx, y, RED, false);
            }
        }
    }

    /** Square item slot with the name beside it in blue and an optional first caption line under it. */
    public record Entry(ItemStack icon, Component title, FormattedCharSequence firstLine) implements Row {
        @Override public int height() { return 20; }
        @Override public void render(GuiGraphics g, Font font, int x, int y, int width, int mouseX, int mouseY, Hover hover) {
            // The backdrop is 18 pixels square starting one pixel left, framing the 16-pixel item
            // drawn at y + 1.
            g.m_280509_(x - 1, y, x + 17, y + 18, SLOT);
            item(g, icon, x, y + 1, mouseX, mouseY, hover);
            g.m_280614_(font, title, x + 21, y + 1, BLUE, false);
            // firstLine may be null for an empty caption; the row keeps its height of 20 either
            // way.
            if (firstLine != null) g.m_280649_(font, firstLine, x + 21, y + 10, TEXT, false);
        }
    }

    /** A further line of an entry caption, indented past the item slot. */
    public record Indented(FormattedCharSequence text, int color) implements Row {
        @Override public int height() { return 10; }
        @Override public void render(GuiGraphics g, Font font, int x, int y, int width, int mouseX, int mouseY, Hover hover) {
            g.m_280649_(font, text, x + 21, y, color, false);
        }
    }

    /**
     * A crafting recipe painted as a 3×3 grid. Ingredients cycle through
     * their options once a second; an arrow and the result close it out, and
     * a shapeless flag is printed beside.
     */
    public record Recipe(List<Ingredient> grid, int gridWidth, ItemStack result, boolean shapeless) implements Row {
        /**
         * Rows are size / gridWidth rounded up, at least 3. For example, 4 ingredients at width 2
         * still count as 3 rows: 3 × 18 + 6 = 60. gridWidth must be positive.
         */
        @Override public int height() { return Math.max(3, (grid.size() + gridWidth - 1) / gridWidth) * 18 + 6; }
        @Override public void render(GuiGraphics g, Font font, int x, int y, int width, int mouseX, int mouseY, Hover hover) {
            int ox = x + 21;
            // Whole seconds, masked non-negative so the modulo index below never goes negative.
            // Every slot advances on the same tick.
            int cycle = (int) ((System.currentTimeMillis() / 1000L) & Integer.MAX_VALUE);
            // The 3×3 backdrop is drawn in full whatever the recipe size. A 2-wide recipe fills
            // only the left columns.
            for (int i = 0; i < 9; i++) {
                int sx = ox + (i % 3) * 18, sy = y + 2 + (i / 3) * 18;
                g.m_280509_(sx, sy, sx + 17, sy + 17, SLOT);
            }
            for (int i = 0; i < grid.size(); i++) {
                int col = i % gridWidth, row = i / gridWidth;
                ItemStack[] options = grid.get(i).m_43908_();
                // An ingredient with no options leaves its slot blank.
                if (options.length == 0) continue;
                item(g, options[cycle % options.length], ox + col * 18, y + 2 + row * 18, mouseX, mouseY, hover);
            }
            // Past the three 18-pixel columns (54) plus a 6-pixel gap. The arrow sits on the
            // middle grid row, nudged 4 down.
            int ax = ox + 54 + 6;
            int ay = y + 2 + 18 + 4;
            g.m_280056_(font, "→", ax, ay, MUTED, false);
            // The result slot lines up with the middle grid row.
            g.m_280509_(ax + 13, y + 2 + 18 - 1, ax + 13 + 19, y + 2 + 18 + 18, SLOT);
            item(g, result, ax + 14, y + 2 + 18, mouseX, mouseY, hover);
            if (shapeless)
                g.m_280614_(font, Component.m_237115_("guide.infinite_ikea.shapeless"), ax + 38, ay, MUTED, false);
        }
    }

    /** A contents line — icon, number, title, the page to turn to. */
    public record TocEntry(int section, int number, ItemStack icon, Component title,
                           int page, boolean warning) implements Row {
        @Override public int height() { return 18; }
        @Override public int link() { return section; }
        @Override public void render(GuiGraphics g, Font font, int x, int y, int width, int mouseX, int mouseY, Hover hover) {
            // The hot band is 17 tall against a row height of 18, so stacked entries never both
            // highlight.
            boolean hot = over(mouseX, mouseY, x, y, width, 17);
            if (hot) g.m_280509_(x - 2, y, x + width + 2, y + 17, 0x30F2C322);
            g.m_280480_(icon, x, y);
            String num = number + ".";
            g.m_280056_(font, num, x + 20, y + 5, MUTED, false);
            // Warning titles stay red even under the cursor. Otherwise hover turns the title blue.
            int color = warning ? RED : hot ? BLUE : TEXT;
            g.m_280614_(font, title, x + 34, y + 5, color, false);
            String p = String.valueOf(page);
            // The page number is placed against the right edge, x + width.
            g.m_280056_(font, p, x + width - font.m_92895_(p), y + 5, MUTED, false);
        }
    }
}
