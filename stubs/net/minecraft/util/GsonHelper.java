// Stand-in for the host (Minecraft) class net.minecraft.util.GsonHelper, written from the mod's calls.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import java.io.Reader;

public final class GsonHelper {
    private GsonHelper() {}

    private static JsonElement required(JsonObject json, String key, String what) {
        if (!json.has(key)) throw new JsonSyntaxException("Missing " + key + ", expected to find a " + what);
        return json.get(key);
    }

    /** isValidNode */
    public static boolean m_13900_(JsonObject json, String key) { return json != null && json.has(key) && !json.get(key).isJsonNull(); }

    /** getAsString */
    public static String m_13906_(JsonObject json, String key) {
        JsonElement e = required(json, key, "string");
        if (!e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + key + " to be a string, was " + e);
        return e.getAsString();
    }
    /** getAsString with default */
    public static String m_13851_(JsonObject json, String key, String def) { return json.has(key) ? m_13906_(json, key) : def; }

    /** getAsInt */
    public static int m_13927_(JsonObject json, String key) {
        JsonElement e = required(json, key, "int");
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) throw new JsonSyntaxException("Expected " + key + " to be an int, was " + e);
        return e.getAsInt();
    }
    /** getAsInt with default */
    public static int m_13824_(JsonObject json, String key, int def) { return json.has(key) ? m_13927_(json, key) : def; }

    /** getAsBoolean */
    public static boolean m_13912_(JsonObject json, String key) {
        JsonElement e = required(json, key, "boolean");
        if (!e.isJsonPrimitive()) throw new JsonSyntaxException("Expected " + key + " to be a boolean, was " + e);
        return e.getAsBoolean();
    }
    /** getAsBoolean with default */
    public static boolean m_13855_(JsonObject json, String key, boolean def) { return json.has(key) ? m_13912_(json, key) : def; }

    /** getAsJsonObject */
    public static JsonObject m_13930_(JsonObject json, String key) {
        JsonElement e = required(json, key, "JsonObject");
        if (!e.isJsonObject()) throw new JsonSyntaxException("Expected " + key + " to be a JsonObject, was " + e);
        return e.getAsJsonObject();
    }

    /** getAsJsonArray */
    public static JsonArray m_13933_(JsonObject json, String key) {
        JsonElement e = required(json, key, "JsonArray");
        if (!e.isJsonArray()) throw new JsonSyntaxException("Expected " + key + " to be a JsonArray, was " + e);
        return e.getAsJsonArray();
    }

    /** parse */
    public static JsonObject m_13859_(Reader reader) { return JsonParser.parseReader(reader).getAsJsonObject(); }
}
