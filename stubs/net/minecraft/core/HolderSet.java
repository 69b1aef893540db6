// Stand-in for the host (Minecraft) interface net.minecraft.core.HolderSet, written from the mod's calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    /** stream */
    Stream<Holder<T>> m_203614_();

    /** size */
    int m_203632_();

    /** contains */
    default boolean m_203333_(Holder<T> holder) { return m_203614_().anyMatch(h -> h.m_203334_() == holder.m_203334_()); }

    /** direct */
    static <T> HolderSet<T> m_205800_(List<? extends Holder<T>> holders) { return new Direct<>(List.copyOf(holders)); }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {
        @Override public Stream<Holder<T>> m_203614_() { return contents.stream(); }
        @Override public int m_203632_() { return contents.size(); }
        @Override public Iterator<Holder<T>> iterator() { return contents.iterator(); }
    }
}
