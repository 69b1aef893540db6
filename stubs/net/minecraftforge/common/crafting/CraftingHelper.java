// Stand-in for the host (Forge) class CraftingHelper: the registered recipe condition
// serializers, and the test of a recipe's "conditions". Written from the mod's calls.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

public class CraftingHelper {
    private static final Map<ResourceLocation, IConditionSerializer<?>> CONDITIONS = new HashMap<>();

    /** Another serializer under a taken id is refused; the same one again changes nothing. */
    public static <T extends ICondition> IConditionSerializer<T> register(IConditionSerializer<T> serializer) {
        IConditionSerializer<?> old = CONDITIONS.putIfAbsent(serializer.getID(), serializer);
        if (old != null && old != serializer) {
            throw new IllegalStateException("Duplicate recipe condition serializer: " + serializer.getID());
        }
        return serializer;
    }

    /** Reads one condition by its "type"; an unknown type is an error. */
    public static ICondition getCondition(JsonObject json) {
        ResourceLocation type = ResourceLocation.m_135820_(json.get("type").getAsString());
        IConditionSerializer<?> serializer = CONDITIONS.get(type);
        if (serializer == null) throw new JsonParseException("Unknown condition type: " + type);
        return serializer.read(json);
    }

    /** True when {@code json} has no such array or every condition in it passes. */
    public static boolean processConditions(JsonObject json, String memberName, ICondition.IContext context) {
        if (!json.has(memberName)) return true;
        for (JsonElement condition : json.getAsJsonArray(memberName)) {
            if (!getCondition(condition.getAsJsonObject()).test(context)) return false;
        }
        return true;
    }
}
