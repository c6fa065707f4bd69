// Stand-in for Minecraft's RandomizableContainer, with the vanilla unpack and save.
package net.minecraft.world;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.*;

public interface RandomizableContainer extends Container {
    ResourceKey<LootTable> getLootTable();
    void setLootTable(ResourceKey<LootTable> lootTable);
    long getLootTableSeed();
    net.minecraft.core.BlockPos getBlockPos();
    net.minecraft.world.level.Level getLevel();

    default void unpackLootTable(net.minecraft.world.entity.player.Player player) {
        if (getLootTable() != null && getLevel() instanceof ServerLevel level) {
            LootTable table = level.getServer().reloadableRegistries().getLootTable(getLootTable());
            setLootTable(null);
            // The player and their luck are ignored; Minecraft adds both to the params and fires a
            // loot trigger.
            table.fill(this, new LootParams(0), getLootTableSeed());
        }
    }

    default boolean trySaveLootTable(ValueOutput output) { return getLootTable() != null; }
}
