// Stand-in for the host (DataFixerUpper) interface com.mojang.serialization.DynamicOps, written from the mod's calls:
// the format a Codec writes to and reads from (JSON, NBT).
package com.mojang.serialization;

import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number n);
    DataResult<Number> getNumberValue(T input);

    default T createBoolean(boolean b) { return createNumeric((byte) (b ? 1 : 0)); }
    default DataResult<Boolean> getBooleanValue(T input) { return getNumberValue(input).map(n -> n.byteValue() != 0); }

    T createString(String s);
    DataResult<String> getStringValue(T input);

    T createList(Stream<T> values);
    DataResult<Stream<T>> getStream(T input);

    T emptyMap();
    /** A copy of the map with the key set to the value. */
    DataResult<T> mergeToMap(T map, String key, T value);
    /** The value under the key of a map. */
    DataResult<T> get(T input, String key);
}
