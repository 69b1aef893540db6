// Stand-in for the host (Minecraft) class Ingredient: the item stacks one recipe slot accepts.
// Written from the mod's calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;

public class Ingredient {
    public static final Ingredient EMPTY = new Ingredient(new ItemStack[0]);

    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    /** getItems */
    public ItemStack[] m_43908_() {
        return items;
    }

    /** One {"item": id} or an array of them; item tags are not read by the stand-in. */
    public static Ingredient fromJson(JsonElement json) {
        List<ItemStack> stacks = new ArrayList<>();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            stacks.add(stack(e.getAsJsonObject()));
        }
        return new Ingredient(stacks.toArray(new ItemStack[0]));
    }

    /** An {"item": id, "count": n} object as a stack; an unknown item is an error. */
    static ItemStack stack(JsonObject json) {
        String id = GsonHelper.m_13906_(json, "item");
        ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.m_135820_(id)),
                GsonHelper.m_13824_(json, "count", 1));
        if (stack.m_41619_()) throw new JsonParseException("Unknown item '" + id + "'");
        return stack;
    }
}
