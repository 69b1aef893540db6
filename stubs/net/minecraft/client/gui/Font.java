// Stand-in for the host (Minecraft) class Font, written from the mod's calls: a fixed-width font
// (6 px a character) that measures, cuts and wraps text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;

    public int m_92895_(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int m_92852_(FormattedText text) {
        return m_92895_(text.getString());
    }

    public String m_92834_(String text, int maxWidth) {
        int chars = Math.max(0, maxWidth / CHAR_WIDTH);
        return text.codePointCount(0, text.length()) <= chars ? text : text.substring(0, text.offsetByCodePoints(0, chars));
    }

    /** Wraps at spaces (and line breaks) so that each line fits the width; a longer word is cut. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = null;
            for (String word : paragraph.split(" ", -1)) {
                String joined = line == null ? word : line + " " + word;
                if (m_92895_(joined) <= maxWidth) {
                    line = joined;
                    continue;
                }
                if (line != null) lines.add(FormattedCharSequence.of(line));
                line = word;
                while (m_92895_(line) > maxWidth && line.length() > 1) {
                    String head = m_92834_(line, maxWidth);
                    if (head.isEmpty()) head = line.substring(0, 1);
                    lines.add(FormattedCharSequence.of(head));
                    line = line.substring(head.length());
                }
            }
            lines.add(FormattedCharSequence.of(line == null ? "" : line));
        }
        return lines;
    }
}
