// Stand-in for the host (Minecraft) class net.minecraft.network.chat.MutableComponent, written from the mod's calls:
// literal text or a translation key with arguments, a style and the appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    /** The translation key (null for literal text) and its arguments, as a run reads a message. */
    public String key() { return key; }

    public Object[] args() { return args; }

    @Override public Style m_7383_() { return style; }
    @Override public List<Component> m_7360_() { return siblings; }
    @Override public MutableComponent m_6879_() { return new MutableComponent(text, key, args); }

    @Override public String contentsString() {
        if (key == null) return text;
        Language language = Language.getInstance();
        return language.m_6722_(key) ? format(language.m_6834_(key)) : key;
    }

    /** Fills %s and %n$s with the arguments (a component argument gives its text); %% is a percent sign. */
    private String format(String pattern) {
        StringBuilder sb = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) { sb.append(c); continue; }
            int j = i + 1, index = -1;
            if (pattern.charAt(j) == '%') { sb.append('%'); i = j; continue; }
            int digits = j;
            while (digits < pattern.length() && Character.isDigit(pattern.charAt(digits))) digits++;
            if (digits > j && digits + 1 < pattern.length() && pattern.charAt(digits) == '$' && pattern.charAt(digits + 1) == 's') {
                index = Integer.parseInt(pattern.substring(j, digits)) - 1;
                i = digits + 1;
            } else if (pattern.charAt(j) == 's') {
                index = next++;
                i = j;
            } else { sb.append(c); continue; }
            // An index past the arguments adds nothing here, and a letter other than s after %
            // stays as written; the game takes either as a format error and shows the whole
            // pattern unformatted. A component argument also becomes plain text here, while the
            // game keeps its style.
            if (index >= 0 && index < args.length) sb.append(args[index] instanceof Component a ? a.getString() : String.valueOf(args[index]));
        }
        return sb.toString();
    }

    /** setStyle */
    public MutableComponent m_6270_(Style style) { this.style = style; return this; }
    /** withStyle(UnaryOperator) */
    public MutableComponent m_130938_(UnaryOperator<Style> op) { return m_6270_(op.apply(style)); }
    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting f) { return m_6270_(style.m_131140_(f)); }
    /** withStyle(ChatFormatting...) */
    public MutableComponent m_130944_(ChatFormatting... fs) { return m_6270_(style.m_131152_(fs)); }
    /** append */
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }
    /** append(String) */
    public MutableComponent m_130946_(String s) { return m_7220_(Component.m_237113_(s)); }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent m && Objects.equals(m.text, text) && Objects.equals(m.key, key) && Arrays.equals(m.args, args)
                && m.style.equals(style) && m.siblings.equals(siblings);
    }
    @Override public int hashCode() { return Objects.hash(text, key, Arrays.hashCode(args), style, siblings); }
    @Override public String toString() { return getString(); }
}
