// Stand-in for DataFixerUpper's RecordCodecBuilder, for records of three fields.
package com.mojang.serialization.codecs;

import com.google.gson.*;
import com.mojang.serialization.Codec;
import java.util.List;
import java.util.function.*;

public record RecordCodecBuilder<O, F>(Codec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }

    public interface Function3<A, B, C, R> { R apply(A a, B b, C c); }

    public static final class Instance<O> {
        /**
         * Exactly three fields only, where DataFixerUpper's group accepts one to sixteen.
         */
        public <A, B, C> BiFunction<Instance<O>, Function3<A, B, C, O>, Codec<O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return (instance, constructor) -> new Codec<>(value -> {
                JsonObject json = new JsonObject();
                for (RecordCodecBuilder<O, ?> field : List.of(a, b, c)) json.asMap().putAll(field.encode(value).asMap());
                return json;
            }, json -> constructor.apply(a.field.decode().apply(json), b.field.decode().apply(json), c.field.decode().apply(json)));
        }
    }

    private JsonObject encode(O value) { return field.encode().apply(getter.apply(value)).getAsJsonObject(); }
}
