/*
 * Drives the mod through the game classes: two chests on one level share a four-item table, and
 * the registry's record for each is printed. Players then open one chest, and the level's saved
 * data is written and read back by a fresh ServerLevel on the same folder, which shows the record
 * after a restart.
 */
package net.dorromex.instancedloot.example;

import java.nio.file.Files;
import java.util.*;

import net.dorromex.instancedloot.data.NaturalLootRegistry;
import net.fabricmc.loader.ModClassLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.LootTable;

public class InstancedLootExample {
    public static void main(String[] args) throws Exception {
        ModClassLoader.launch();
        var table = ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath("minecraft", "chests/simple_dungeon"));
        var tables = Map.of(table, new LootTable(List.of("bread", "bone", "saddle", "name_tag")));
        var folder = Files.createTempDirectory("level");
        var level = new ServerLevel(tables, folder);
        var chest = new RandomizableContainerBlockEntity(new BlockPos(10, 64, -20));
        chest.setLevel(level);
        chest.setLootTable(table);
        chest.setLootTableSeed(42);
        var loaded = new RandomizableContainerBlockEntity(new BlockPos(-3, 40, 7));
        loaded.setLootTable(table);
        // Table before level, the reverse of chest, so this chest already names a table when it
        // attaches.
        loaded.setLevel(level);
        for (var each : List.of(chest, loaded)) System.out.println((each == chest ? "On seed set: " : "On attach: ") + NaturalLootRegistry.get(level).get(each.getBlockPos()));
        var first = new ServerPlayer(new UUID(0, 1), 0);
        for (var player : List.of(first, new ServerPlayer(new UUID(0, 2), 0), first)) open(chest, player);
        var saved = new ValueOutput();
        chest.saveAdditional(saved);
        System.out.println("Saved: " + saved);
        level.getDataStorage().saveAndJoin();
        // A new ServerLevel starts with an empty cache, so the registry is read back from the
        // files that saveAndJoin wrote to folder.
        level = new ServerLevel(tables, folder);
        System.out.println("After restart: " + NaturalLootRegistry.get(level).get(chest.getBlockPos()));
        // chest still points at the old level object until it is attached again.
        chest.setLevel(level);
        open(chest, first);
    }

    /**
     * LootTable.fill appends to the item list, so clearing keeps one opening's loot out of the
     * next.
     */
    private static void open(RandomizableContainerBlockEntity chest, ServerPlayer player) {
        chest.unpackLootTable(player);
        System.out.println(player.getUUID() + " takes " + chest.getItems());
        chest.clearContent();
    }
}
