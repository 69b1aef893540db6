// Stand-in for the host (Minecraft) interface net.minecraft.network.chat.Component, written from the mod's calls.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.List;
import net.minecraft.util.FormattedCharSequence;

public interface Component extends Message, FormattedText {
    /** getStyle */
    Style m_7383_();

    /** getSiblings */
    List<Component> m_7360_();

    /** plainCopy: the same contents, no style or siblings */
    MutableComponent m_6879_();

    /** copy: contents, style and siblings */
    default MutableComponent m_6881_() {
        MutableComponent copy = m_6879_().m_6270_(m_7383_());
        for (Component sibling : m_7360_()) copy.m_7220_(sibling.m_6881_());
        return copy;
    }

    /** The text of this component alone (translated and formatted), without siblings. */
    String contentsString();

    /** The translated, formatted text with the siblings'. */
    @Override default String getString() {
        StringBuilder sb = new StringBuilder(contentsString());
        for (Component sibling : m_7360_()) sb.append(sibling.getString());
        return sb.toString();
    }

    /** getVisualOrderText */
    default FormattedCharSequence m_7532_() { return FormattedCharSequence.of(getString()); }

    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }
    /** empty */
    static MutableComponent m_237119_() { return m_237113_(""); }
}
