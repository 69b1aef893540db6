// Stand-in for the host (Minecraft) class GuiGraphics, written from the mod's calls. No pixels are
// drawn: it keeps what was drawn (text with position and colour, filled boxes, textures, items)
// so that a run can read a screen.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}

    public record Box(int x1, int y1, int x2, int y2, int color) {}

    public record Blit(ResourceLocation texture, int x, int y, int width, int height) {}

    public record Item(ItemStack stack, int x, int y) {}

    public final List<Text> texts = new ArrayList<>();
    public final List<Box> boxes = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        boxes.add(new Box(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, x, y, color));
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.text(), x, y, color, shadow);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        String s = text.getString();
        m_280056_(font, s, centerX - font.m_92895_(s) / 2, y, color, true);
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, x, y, width, height));
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) items.add(new Item(stack, x, y));
    }

    /** An item's tooltip: its name in a box beside the cursor. */
    public void m_280153_(Font font, ItemStack stack, int mouseX, int mouseY) {
        tooltip(font, List.of(stack.m_41786_().getString()), mouseX, mouseY);
    }

    /** A tooltip's lines in a box beside the cursor. */
    public void tooltip(Font font, List<String> lines, int mouseX, int mouseY) {
        int width = 0;
        for (String line : lines) width = Math.max(width, font.m_92895_(line));
        m_280509_(mouseX + 9, mouseY - 15, mouseX + 15 + width, mouseY - 9 + lines.size() * 10, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) m_280056_(font, lines.get(i), mouseX + 12, mouseY - 12 + i * 10, 0xFFFFFFFF, true);
    }

    /** Every text drawn, in order, one per line. */
    public String allText() {
        StringBuilder out = new StringBuilder();
        for (Text t : texts) out.append(t.text()).append('\n');
        return out.toString();
    }
}
