// Stand-in for the host (Minecraft) interface net.minecraft.core.DefaultedRegistry, written from the mod's calls.
package net.minecraft.core;


public interface DefaultedRegistry<T> extends Registry<T> {
}
