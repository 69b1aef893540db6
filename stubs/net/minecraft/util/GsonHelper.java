// Stand-in for the host (Minecraft) class net.minecraft.util.GsonHelper, written from the mod's calls.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {}

    private static JsonElement required(JsonObject json, String key, String what) {
        if (!json.has(key)) throw new JsonSyntaxException("Missing " + key + ", expected to find a " + what);
        return json.get(key);
    }

    /** getAsString */
    public static String m_13906_(JsonObject json, String key) {
        JsonElement e = required(json, key, "string");
        if (!e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + key + " to be a string, was " + e);
        return e.getAsString();
    }

    /** getAsInt */
    public static int m_13927_(JsonObject json, String key) {
        JsonElement e = required(json, key, "int");
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) throw new JsonSyntaxException("Expected " + key + " to be an int, was " + e);
        return e.getAsInt();
    }
    /** getAsInt with default */
    public static int m_13824_(JsonObject json, String key, int def) { return json.has(key) ? m_13927_(json, key) : def; }
}
