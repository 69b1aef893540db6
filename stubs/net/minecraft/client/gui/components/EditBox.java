// Stand-in for the host (Minecraft) class EditBox, written from the mod's calls: a one-line text
// field; typed text and edit keys change it while it is focused and editable, and each change is
// reported to the responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Typed printable characters go in at the cursor, trimmed to the room left under the length limit,
 * which is 32 unless set. Backspace, Delete, the arrows, Home and End edit or move one character
 * at a time, but only while the box is visible, focused and editable. Each edit reports the whole
 * new text. Unlike Minecraft, modifiers are ignored, so there is no selection, clipboard or word
 * jump. The box shows only the start of the text that fits, with no cursor and no scrolling.
 */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursor;
    private boolean editable = true;
    private int textColor = 0xE0E0E0;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) change(value.substring(0, maxLength), maxLength);
    }

    public void m_94144_(String text) {
        String v = text.length() > maxLength ? text.substring(0, maxLength) : text;
        change(v, v.length());
    }

    public String m_94155_() {
        return value;
    }

    public void m_94186_(boolean editable) {
        this.editable = editable;
    }

    public void m_94202_(int color) {
        this.textColor = color;
    }

    private void change(String v, int newCursor) {
        value = v;
        cursor = newCursor;
        if (responder != null) responder.accept(v);
    }

    private boolean canConsumeInput() {
        return f_93624_ && m_93696_() && editable;
    }

    private void insert(String text) {
        String s = text.substring(0, Math.min(text.length(), Math.max(0, maxLength - value.length())));
        if (!s.isEmpty()) change(value.substring(0, cursor) + s + value.substring(cursor), cursor + s.length());
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        if (!canConsumeInput() || character < ' ' || character == 127) return false;
        if (f_93623_) insert(String.valueOf(character));
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        switch (key) {
            case 259 -> {
                if (f_93623_ && cursor > 0) change(value.substring(0, cursor - 1) + value.substring(cursor), cursor - 1);
            }
            case 261 -> {
                if (f_93623_ && cursor < value.length()) change(value.substring(0, cursor) + value.substring(cursor + 1), cursor);
            }
            case 262 -> cursor = Math.min(value.length(), cursor + 1);
            case 263 -> cursor = Math.max(0, cursor - 1);
            case 268 -> cursor = 0;
            case 269 -> cursor = value.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        cursor = Math.max(0, Math.min(value.length(), (int) (mouseX - m_252754_() - 4) / Font.CHAR_WIDTH));
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        graphics.m_280509_(x - 1, y - 1, x + f_93618_ + 1, y + f_93619_ + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
        graphics.m_280056_(font, font.m_92834_(value, f_93618_ - 8), x + 4, y + (f_93619_ - 8) / 2,
                editable ? textColor : 0x707070, true);
    }
}
