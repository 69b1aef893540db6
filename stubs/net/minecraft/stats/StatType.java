// Stand-in for the host (Minecraft) class StatType: the stats of one kind, one per value, made on
// first use. Written from the mod's calls.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class StatType<T> {
    private final Map<T, Stat<T>> stats = new HashMap<>();

    /** get, with the default formatter when the stat is new. */
    public Stat<T> m_12902_(T value) {
        return m_12899_(value, StatFormatter.f_12873_);
    }

    /** get; the formatter applies when the stat is made. */
    public Stat<T> m_12899_(T value, StatFormatter formatter) {
        return stats.computeIfAbsent(value, v -> new Stat<>(formatter));
    }
}
