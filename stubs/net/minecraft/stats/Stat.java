// Stand-in for the host (Minecraft) class Stat: one statistic, a value of a stat type with its
// formatter. Written from the mod's calls.
package net.minecraft.stats;

public class Stat<T> {
    private final StatFormatter formatter;

    Stat(StatFormatter formatter) {
        this.formatter = formatter;
    }

    public String format(int amount) {
        return formatter.format(amount);
    }
}
