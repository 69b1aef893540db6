// Stand-in for the host (DataFixerUpper) class com.mojang.serialization.JsonOps, written from the mod's calls (over Gson).
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {}

    @Override public JsonElement empty() { return JsonNull.INSTANCE; }

    @Override public JsonElement createNumeric(Number n) { return new JsonPrimitive(n); }
    @Override public DataResult<Number> getNumberValue(JsonElement input) {
        if (input instanceof JsonPrimitive p && p.isNumber()) return DataResult.success(p.getAsNumber());
        if (input instanceof JsonPrimitive p && p.isBoolean()) return DataResult.success(p.getAsBoolean() ? 1 : 0);
        return DataResult.error(() -> "Not a number: " + input);
    }

    @Override public JsonElement createBoolean(boolean b) { return new JsonPrimitive(b); }
    @Override public DataResult<Boolean> getBooleanValue(JsonElement input) {
        if (input instanceof JsonPrimitive p && p.isBoolean()) return DataResult.success(p.getAsBoolean());
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    @Override public JsonElement createString(String s) { return new JsonPrimitive(s); }
    @Override public DataResult<String> getStringValue(JsonElement input) {
        if (input instanceof JsonPrimitive p && (p.isString() || p.isNumber())) return DataResult.success(p.getAsString());
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override public JsonElement createList(Stream<JsonElement> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }
    @Override public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
        if (input instanceof JsonArray a) return DataResult.success(StreamSupport.stream(a.spliterator(), false));
        return DataResult.error(() -> "Not a json array: " + input);
    }

    @Override public JsonElement emptyMap() { return new JsonObject(); }
    @Override public DataResult<JsonElement> mergeToMap(JsonElement map, String key, JsonElement value) {
        if (!(map instanceof JsonObject o) && !(map instanceof JsonNull)) return DataResult.error(() -> "mergeToMap called with not a map: " + map);
        // Copies the whole map deeply; DFU's JsonOps copies only the top-level entries into a new
        // object and shares the nested values.
        JsonObject out = map instanceof JsonObject o ? o.deepCopy() : new JsonObject();
        out.add(key, value);
        return DataResult.success(out);
    }
    @Override public DataResult<JsonElement> get(JsonElement input, String key) {
        if (input instanceof JsonObject o && o.has(key)) return DataResult.success(o.get(key));
        return DataResult.error(() -> "No key " + key + " in " + input);
    }

    @Override public String toString() { return "JSON"; }
}
