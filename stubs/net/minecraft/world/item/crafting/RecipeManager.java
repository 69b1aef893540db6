// Stand-in for the host (Minecraft) class RecipeManager: the shaped crafting recipes (the kind the
// mod ships) read from data/*/recipes/*.json whose "conditions" pass. Written from the mod's calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.conditions.ICondition;
import org.slf4j.Logger;
import standin.DataFiles;

public class RecipeManager {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final List<Recipe<?>> recipes = new ArrayList<>();

    /** Reads the recipes now; one with a failed condition is skipped, a bad one is logged and left out. */
    public RecipeManager() {
        DataFiles.json("recipes").forEach((id, json) -> {
            try {
                if (CraftingHelper.processConditions(json, "conditions", ICondition.IContext.EMPTY)) {
                    recipes.add(read(json));
                }
            } catch (RuntimeException e) {
                LOGGER.error("Couldn't load recipe {}: {}", id, e.getMessage());
            }
        });
    }

    private static Recipe<?> read(JsonObject json) {
        if (!json.get("type").getAsString().equals("minecraft:crafting_shaped")) {
            throw new JsonParseException("Recipe type not read by the stand-in: " + json.get("type"));
        }
        return ShapedRecipe.fromJson(json);
    }

    /** getRecipes */
    public Collection<Recipe<?>> m_44051_() {
        return recipes;
    }
}
