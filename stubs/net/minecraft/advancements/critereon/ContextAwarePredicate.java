// Stand-in for the host (Minecraft) class ContextAwarePredicate, written from the mod's calls.
// The stand-in reads no "player" conditions, so the only predicate is the one that takes any player.
package net.minecraft.advancements.critereon;

public class ContextAwarePredicate {
    public static final ContextAwarePredicate ANY = new ContextAwarePredicate();

    private ContextAwarePredicate() {
    }
}
