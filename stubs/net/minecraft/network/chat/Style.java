// Stand-in for the host (Minecraft) class net.minecraft.network.chat.Style, written from the mod's calls:
// a colour and a set of formats (bold, italic, ...).
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Objects;
import net.minecraft.ChatFormatting;

public final class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class));
    private final TextColor color;
    private final EnumSet<ChatFormatting> formats;

    private Style(TextColor color, EnumSet<ChatFormatting> formats) { this.color = color; this.formats = formats; }

    /** getColor */
    public TextColor m_131135_() { return color; }

    /** applyFormat: a colour replaces the colour, a format is added, RESET clears */
    public Style m_131140_(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return f_131099_;
        if (f.m_126664_()) return new Style(TextColor.m_131270_(f), formats);
        EnumSet<ChatFormatting> more = EnumSet.copyOf(formats);
        more.add(f);
        return new Style(color, more);
    }

    /** applyFormats */
    public Style m_131152_(ChatFormatting... formats) {
        Style s = this;
        for (ChatFormatting f : formats) s = s.m_131140_(f);
        return s;
    }

    @Override public boolean equals(Object o) { return o instanceof Style s && Objects.equals(s.color, color) && s.formats.equals(formats); }
    @Override public int hashCode() { return Objects.hash(color, formats); }
    @Override public String toString() { return "Style{color=" + color + ", formats=" + formats + "}"; }
}
