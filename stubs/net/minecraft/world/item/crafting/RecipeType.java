// Stand-in for the host (Minecraft) interface RecipeType: the kind of a recipe, as a fuel's burn
// time is asked for. Written from the mod's calls.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
}
