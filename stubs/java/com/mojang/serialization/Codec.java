// Stand-in for DataFixerUpper's Codec over Gson's JSON tree; field codecs (DFU's MapCodec) read the enclosing object.
package com.mojang.serialization;

import com.google.gson.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.function.Function;

public record Codec<A>(Function<A, JsonElement> encode, Function<JsonElement, A> decode) {
    /**
     * Accepts any JSON primitive, numbers too, where DataFixerUpper's JSON ops decode only
     * strings.
     */
    public static final Codec<String> STRING = new Codec<>(JsonPrimitive::new, JsonElement::getAsString);
    public static final Codec<Long> LONG = new Codec<>(JsonPrimitive::new, JsonElement::getAsLong);

    public static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return new Codec<>(map -> {
            JsonObject json = new JsonObject();
            map.forEach((key, value) -> json.add(keys.encode.apply(key).getAsString(), values.encode.apply(value)));
            return json;
        }, json -> {
            Map<K, V> map = new HashMap<>();
            json.getAsJsonObject().asMap().forEach((key, value) -> map.put(keys.decode.apply(new JsonPrimitive(key)), values.decode.apply(value)));
            return map;
        });
    }

    public <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return new Codec<>(value -> encode.apply(from.apply(value)), json -> to.apply(decode.apply(json)));
    }

    public Codec<List<A>> listOf() {
        return new Codec<>(list -> list.stream().map(encode).collect(JsonArray::new, JsonArray::add, JsonArray::addAll),
                json -> json.getAsJsonArray().asList().stream().map(decode).toList());
    }

    /**
     * A missing field decodes to null here, where DataFixerUpper reports a missing-key error.
     */
    public Codec<A> fieldOf(String name) { return optionalFieldOf(name, null); }

    public Codec<A> optionalFieldOf(String name, A defaultValue) {
        return new Codec<>(value -> {
            JsonObject json = new JsonObject();
            if (!value.equals(defaultValue)) json.add(name, encode.apply(value));
            return json;
        }, json -> json.getAsJsonObject().has(name) ? decode.apply(json.getAsJsonObject().get(name)) : defaultValue);
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
}
