// Stand-in for Minecraft's SavedDataType.
package net.minecraft.world.level.saveddata;

import java.util.function.Supplier;

public record SavedDataType<T extends SavedData>(net.minecraft.resources.Identifier id, Supplier<T> constructor,
        com.mojang.serialization.Codec<T> codec, net.minecraft.util.datafix.DataFixTypes dataFixType) {}
