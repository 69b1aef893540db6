// Stand-in for the host (Minecraft) class net.minecraft.server.level.TicketType, written from the mod's calls.
package net.minecraft.server.level;

import java.util.Comparator;

/** A kind of chunk ticket: a name, an order on its values and a lifespan in ticks (0 = until removed). */
public class TicketType<T> {
    private final String name;
    private final Comparator<T> comparator;
    private final long lifespan;

    private TicketType(String name, Comparator<T> comparator, long lifespan) {
        this.name = name;
        this.comparator = comparator;
        this.lifespan = lifespan;
    }

    public static <T> TicketType<T> m_9465_(String name, Comparator<T> comparator, int lifespan) {
        return new TicketType<>(name, comparator, lifespan);
    }
}
