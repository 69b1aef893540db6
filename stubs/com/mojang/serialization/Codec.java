// Stand-in for the host (DataFixerUpper) interface com.mojang.serialization.Codec, written from the mod's calls.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<String> STRING = primitive(DynamicOps::createString, DynamicOps::getStringValue);
    Codec<Boolean> BOOL = primitive(DynamicOps::createBoolean, DynamicOps::getBooleanValue);

    interface Writer<A> { <T> T write(DynamicOps<T> ops, A value); }
    interface Reader<A> { <T> DataResult<A> read(DynamicOps<T> ops, T input); }

    private static <A> Codec<A> primitive(Writer<A> writer, Reader<A> reader) {
        return new Codec<>() {
            @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return DataResult.success(writer.write(ops, input)); }
            @Override public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return reader.read(ops, input); }
        };
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) {
                return from.apply(input).flatMap(a -> self.encodeStart(ops, a));
            }
            @Override public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(a -> to.apply(a).map(s -> (S) s));
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                List<T> out = new ArrayList<>();
                for (A a : input) {
                    DataResult<T> r = self.encodeStart(ops, a);
                    if (r.result().isEmpty()) return DataResult.error(() -> r.error().get().message());
                    out.add(r.result().get());
                }
                return DataResult.success(ops.createList(out.stream()));
            }
            @Override public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    for (T t : (Iterable<T>) stream::iterator) {
                        DataResult<A> r = self.parse(ops, t);
                        // Stops at the first element that fails and returns only its error; DFU's
                        // list codec goes on through the list and reports the failure with a
                        // partial result of the elements it read.
                        if (r.result().isEmpty()) return DataResult.error(() -> r.error().map(DataResult.PartialResult::message).orElse("null element"));
                        out.add(r.result().get());
                    }
                    return DataResult.success(out);
                });
            }
        };
    }

    /** A field of a map, required. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
                return ops.get(map, name).flatMap(v -> self.parse(ops, v)).mapError(e -> name + ": " + e);
            }
            @Override public <T> DataResult<T> encode(A value, DynamicOps<T> ops, T map) {
                return self.encodeStart(ops, value).flatMap(v -> ops.mergeToMap(map, name, v));
            }
        };
    }

    /** A codec for E whose map carries a type key (read with this codec) that picks E's own codec; E's fields sit beside it. */
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends Codec<? extends E>> codec) {
        Codec<A> self = this;
        return new Codec<>() {
            @SuppressWarnings("unchecked")
            @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, E input) {
                A kind = type.apply(input);
                Codec<E> sub = (Codec<E>) codec.apply(kind);
                // Merges the type key into whatever the sub-codec writes, so a sub-codec that
                // writes something other than a map fails in mergeToMap; DFU's dispatch puts such
                // a value under a "value" key instead.
                return sub.encodeStart(ops, input).flatMap(map -> self.encodeStart(ops, kind).flatMap(k -> ops.mergeToMap(map, typeKey, k)));
            }
            @Override public <T> DataResult<E> parse(DynamicOps<T> ops, T input) {
                return ops.get(input, typeKey).flatMap(k -> self.parse(ops, k))
                        .flatMap(kind -> codec.apply(kind).parse(ops, input).map(e -> (E) e));
            }
        };
    }
}
