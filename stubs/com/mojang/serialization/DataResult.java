// Stand-in for the host (DataFixerUpper) class com.mojang.serialization.DataResult, written from the mod's calls.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) { this.value = value; this.error = error; }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }

    public Optional<R> result() { return error == null ? Optional.ofNullable(value) : Optional.empty(); }
    public Optional<PartialResult<R>> error() { return error == null ? Optional.empty() : Optional.of(new PartialResult<>(error.get())); }
    public boolean isSuccess() { return error == null; }

    public <S> DataResult<S> map(Function<? super R, ? extends S> f) { return error == null ? success(f.apply(value)) : error(error); }
    public <S> DataResult<S> flatMap(Function<? super R, ? extends DataResult<S>> f) { return error == null ? f.apply(value) : error(error); }
    public DataResult<R> mapError(Function<String, String> f) { return error == null ? this : error(() -> f.apply(error.get())); }

    /**
     * allowPartial is ignored because an error here never carries a partial value, so every error
     * throws after onError; DFU can return the partial value instead.
     */
    public R getOrThrow(boolean allowPartial, Consumer<String> onError) {
        if (error == null) return value;
        String message = error.get();
        onError.accept(message);
        throw new RuntimeException(message);
    }

    @Override public String toString() { return error == null ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + error.get() + "']"; }

    public record PartialResult<R>(String message) {}
}
