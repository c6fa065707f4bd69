// Stand-in for Minecraft's ResourceKey.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {
    /**
     * Drops the registry, so equal locations give equal keys across registries, unlike Minecraft.
     */
    public static <T> ResourceKey<T> create(ResourceKey<T> registry, Identifier location) { return new ResourceKey<>(location); }

    public static <T> com.mojang.serialization.Codec<ResourceKey<T>> codec(ResourceKey<T> registry) {
        return com.mojang.serialization.Codec.STRING.xmap(id -> new ResourceKey<>(new Identifier(id.split(":")[0], id.split(":")[1])), key -> key.location.toString());
    }
}
