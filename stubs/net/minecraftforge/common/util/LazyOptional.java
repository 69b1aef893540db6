// Stand-in for the host (Forge) class LazyOptional, written from the mod's calls: a capability's answer; nothing in
// the stand-in offers one, so each is empty.
package net.minecraftforge.common.util;

import java.util.Optional;

public final class LazyOptional<T> {
    private static final LazyOptional<?> EMPTY = new LazyOptional<>();

    private LazyOptional() {
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    public Optional<T> resolve() {
        return Optional.empty();
    }
}
