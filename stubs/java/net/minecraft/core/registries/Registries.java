// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.resources.*;

public final class Registries {
    public static final ResourceKey<net.minecraft.world.level.storage.loot.LootTable> LOOT_TABLE = new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "loot_table"));
}
