// Stand-in for the host (Minecraft) interface CraftingRecipe: a recipe of the crafting grid.
// Written from the mod's calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;

public interface CraftingRecipe extends Recipe<Container> {
}
