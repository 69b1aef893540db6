// Stand-in for the host (Minecraft) class net.minecraft.nbt.NbtOps, written from the mod's calls: codecs to and from tags.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    /** INSTANCE */
    public static final NbtOps f_128958_ = new NbtOps();

    protected NbtOps() {}

    @Override public Tag empty() { return EndTag.INSTANCE; }

    @Override public Tag createNumeric(Number n) {
        if (n instanceof Integer i) return IntTag.m_128679_(i);
        if (n instanceof Byte b) return ByteTag.m_128266_(b);
        if (n instanceof Short s) return ShortTag.m_129258_(s);
        if (n instanceof Long l) return LongTag.m_128882_(l);
        if (n instanceof Float f) return FloatTag.m_128566_(f);
        return DoubleTag.m_128500_(n.doubleValue());
    }
    @Override public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override public Tag createString(String s) { return StringTag.m_129297_(s); }
    @Override public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.m_7916_()) : DataResult.error(() -> "Not a string: " + input);
    }

    /**
     * Always builds a ListTag, whereas the game's NbtOps packs a stream made only of byte, int or
     * long tags into the matching array tag.
     */
    @Override public Tag createList(Stream<Tag> values) {
        ListTag list = new ListTag();
        values.forEach(list::add);
        return list;
    }
    @Override public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof ListTag l) return DataResult.success(l.stream());
        if (input instanceof IntArrayTag a) return DataResult.success(IntStream.of(a.m_128648_()).mapToObj(IntTag::m_128679_));
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override public Tag emptyMap() { return new CompoundTag(); }
    @Override public DataResult<Tag> mergeToMap(Tag map, String key, Tag value) {
        if (!(map instanceof CompoundTag) && map != EndTag.INSTANCE) return DataResult.error(() -> "mergeToMap called with not a map: " + map);
        CompoundTag out = map instanceof CompoundTag c ? c.m_6426_() : new CompoundTag();
        out.m_128365_(key, value);
        return DataResult.success(out);
    }
    @Override public DataResult<Tag> get(Tag input, String key) {
        if (input instanceof CompoundTag c && c.m_128441_(key)) return DataResult.success(c.m_128423_(key));
        return DataResult.error(() -> "No key " + key + " in " + input);
    }

    @Override public String toString() { return "NBT"; }
}
