/*
 * Stores what one container was given when its loot was set up: the loot table and the base seed,
 * plus the ids of players who have already had a roll. The codec writes the served ids as a list
 * and turns them back into a concurrent set on load, so records read from disk and records built
 * by create can both take adds from several threads.
 */
package net.dorromex.instancedloot.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public record ChestLootRecord(ResourceKey<LootTable> lootTable, long seed, Set<UUID> servedPlayers) {
    public static final Codec<ChestLootRecord> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ResourceKey.codec(Registries.LOOT_TABLE).fieldOf("loot_table").forGetter(ChestLootRecord::lootTable),
            Codec.LONG.fieldOf("seed").forGetter(ChestLootRecord::seed),
            UUIDUtil.STRING_CODEC.listOf()
                    .optionalFieldOf("served_players", List.of())
                    .xmap(ChestLootRecord::toConcurrentSet, ArrayList::new)
                    .forGetter(ChestLootRecord::servedPlayers)
    ).apply(instance, ChestLootRecord::new));

    public static ChestLootRecord create(ResourceKey<LootTable> lootTable, long seed) {
        return new ChestLootRecord(lootTable, seed, ConcurrentHashMap.newKeySet());
    }

    private static Set<UUID> toConcurrentSet(List<UUID> ids) {
        Set<UUID> set = ConcurrentHashMap.newKeySet();
        set.addAll(ids);
        return set;
    }

    /**
     * Returns true only for the first add of an id, and that is what limits each player to one
     * roll per container.
     */
    public boolean markServed(UUID playerId) {
        return servedPlayers.add(playerId);
    }

    /**
     * Compares only the table and the seed. The served set is left out, so registering the same
     * assignment again counts as no change.
     */
    public boolean sameAssignment(ResourceKey<LootTable> lootTable, long seed) {
        return this.lootTable.equals(lootTable) && this.seed == seed;
    }
}
