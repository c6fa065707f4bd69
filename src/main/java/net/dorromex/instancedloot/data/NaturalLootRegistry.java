/*
 * Per-level saved data that maps container positions to their loot records; it is created or
 * loaded through the level's data storage and saved again once marked dirty. The mixins call
 * register when a container gets a table and seed. The unpack hook reads records and marks players
 * served, and the save hook asks isRegistered. Map access is synchronized on the registry, while
 * adding a served player relies on the record's concurrent set.
 */
package net.dorromex.instancedloot.data;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.dorromex.instancedloot.InstancedLoot;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.level.storage.loot.LootTable;

public class NaturalLootRegistry extends SavedData {
    public static final SavedDataType<NaturalLootRegistry> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath(InstancedLoot.MOD_ID, "natural_loot_registry"),
            NaturalLootRegistry::new,
            Codec.unboundedMap(InstancedLootCodecs.POS_KEY_CODEC, ChestLootRecord.CODEC)
                    .xmap(NaturalLootRegistry::new, registry -> registry.records),
            DataFixTypes.LEVEL
    );

    private final Map<BlockPos, ChestLootRecord> records;

    private NaturalLootRegistry() {
        this(new HashMap<>());
    }

    private NaturalLootRegistry(Map<BlockPos, ChestLootRecord> records) {
        // Copies the decoded map into a new HashMap so the registry owns a map it can change.
        this.records = new HashMap<>(records);
    }

    public static NaturalLootRegistry get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    public synchronized void register(BlockPos pos, ResourceKey<LootTable> lootTable, long seed) {
        // Stores an immutable copy of the position so a changeable position passed in cannot alter
        // the key after it is inserted.
        BlockPos key = pos.immutable();
        ChestLootRecord existing = records.get(key);
        // Registering the same table and seed again keeps the record and its served players. A
        // different table or seed replaces the record and clears the list of who was served.
        if (existing != null && existing.sameAssignment(lootTable, seed)) {
            return;
        }
        records.put(key, ChestLootRecord.create(lootTable, seed));
        setDirty();
    }

    public synchronized boolean isRegistered(BlockPos pos) {
        return records.containsKey(pos);
    }

    public synchronized ChestLootRecord get(BlockPos pos) {
        return records.get(pos);
    }

    public synchronized void remove(BlockPos pos) {
        if (records.remove(pos) != null) {
            setDirty();
        }
    }

    /**
     * @return {@code true} if this call was the first time this player generated loot from this container
     */
    public boolean markServed(BlockPos pos, UUID playerId) {
        // The lookup is synchronized but this method is not. Only one caller per id sees true,
        // because the record's concurrent set allows just one successful add.
        ChestLootRecord record = get(pos);
        if (record == null) {
            return false;
        }
        boolean firstTime = record.markServed(playerId);
        if (firstTime) {
            setDirty();
        }
        return firstTime;
    }
}
