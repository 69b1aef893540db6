// Stand-in for the host (Minecraft) interface StatFormatter: how a stat's value is shown.
// Written from the mod's calls.
package net.minecraft.stats;

import java.util.Locale;

@FunctionalInterface
public interface StatFormatter {
    /** DEFAULT: the plain number with grouping. */
    StatFormatter f_12873_ = value -> String.format(Locale.ROOT, "%,d", value);

    String format(int value);
}
