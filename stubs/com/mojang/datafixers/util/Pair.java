// Stand-in for the host (DataFixerUpper) class com.mojang.datafixers.util.Pair, written from the mod's calls.
package com.mojang.datafixers.util;

public record Pair<F, S>(F first, S second) {
    public static <F, S> Pair<F, S> of(F first, S second) { return new Pair<>(first, second); }
    public F getFirst() { return first; }
    public S getSecond() { return second; }
}
