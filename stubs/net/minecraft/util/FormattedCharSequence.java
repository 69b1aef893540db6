// Stand-in for the host (Minecraft) interface net.minecraft.util.FormattedCharSequence, written from the mod's calls:
// a line of text ready to draw (here: its plain string).
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    /** Stand-in helper: the characters of the line. */
    String text();

    /** Stand-in helper: a line made of a plain string. */
    static FormattedCharSequence of(String text) { return () -> text; }
}
