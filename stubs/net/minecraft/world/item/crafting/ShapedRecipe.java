// Stand-in for the host (Minecraft) class ShapedRecipe: a crafting pattern of width x height
// ingredients. Written from the mod's calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

public class ShapedRecipe implements CraftingRecipe {
    private final int width;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    private ShapedRecipe(int width, NonNullList<Ingredient> ingredients, ItemStack result) {
        this.width = width;
        this.ingredients = ingredients;
        this.result = result;
    }

    /** "pattern" rows of key characters (a space is an empty slot), "key" and "result". */
    public static ShapedRecipe fromJson(JsonObject json) {
        JsonObject key = json.getAsJsonObject("key");
        // Unlike Minecraft, this stub neither trims blank outer rows and columns of the pattern
        // nor rejects a pattern over three wide or tall, or a key symbol it leaves unused.
        String[] rows = json.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).toArray(String[]::new);
        int width = rows[0].length();
        NonNullList<Ingredient> ingredients = NonNullList.m_122780_(width * rows.length, Ingredient.EMPTY);
        for (int r = 0; r < rows.length; r++) {
            if (rows[r].length() != width) throw new JsonParseException("Pattern rows must be the same width");
            for (int c = 0; c < width; c++) {
                String symbol = rows[r].substring(c, c + 1);
                if (symbol.equals(" ")) continue;
                if (!key.has(symbol)) throw new JsonParseException("Pattern references undefined symbol '" + symbol + "'");
                ingredients.set(r * width + c, Ingredient.fromJson(key.get(symbol)));
            }
        }
        return new ShapedRecipe(width, ingredients, Ingredient.stack(json.getAsJsonObject("result")));
    }

    /** getWidth */
    public int m_44220_() {
        return width;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registries) {
        return result;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }
}
