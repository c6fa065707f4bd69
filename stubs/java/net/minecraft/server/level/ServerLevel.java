// Stand-in for Minecraft's ServerLevel, also its server (loot tables) and data storage (JSON files).
package net.minecraft.server.level;

import com.google.gson.JsonParser;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.saveddata.*;
import net.minecraft.world.level.storage.loot.LootTable;

public record ServerLevel(Map<ResourceKey<LootTable>, LootTable> lootTables, Path folder, Map<SavedDataType<?>, SavedData> cache) implements net.minecraft.world.level.Level {
    public ServerLevel(Map<ResourceKey<LootTable>, LootTable> lootTables, Path folder) { this(lootTables, folder, new HashMap<>()); }
    public ServerLevel getServer() { return this; }
    public ServerLevel reloadableRegistries() { return this; }
    public ServerLevel getDataStorage() { return this; }
    public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.get(key); }

    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, key -> {
            try {
                // Reads JSON with no data fixing, where Minecraft stores saved data as NBT and
                // runs it through data fixers.
                return Files.exists(file(type)) ? type.codec().decode().apply(JsonParser.parseString(Files.readString(file(type)))) : type.constructor().get();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void saveAndJoin() throws IOException {
        for (SavedDataType<?> type : cache.keySet()) {
            SavedData data = cache.get(type);
            if (data.dirty) Files.writeString(file(type), ((SavedDataType<SavedData>) type).codec().encode().apply(data).toString());
            data.dirty = false;
        }
    }

    private Path file(SavedDataType<?> type) { return folder.resolve(type.id().path() + ".json"); }
}
