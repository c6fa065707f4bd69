/*
 * Checks NaturalLootRegistry and chest behaviour against ServerLevel, chest and loot table
 * classes. Each test gets new players and a new chest, plus a fresh level on its own temp folder
 * and that level's registry. The chest is opened through a helper that unpacks, copies and clears
 * the items. Restarts are simulated by saving the data storage and calling startLevel again on the
 * same folder.
 */
package net.dorromex.instancedloot;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Path;
import java.util.*;

import net.dorromex.instancedloot.data.*;
import net.fabricmc.loader.ModClassLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class InstancedLootTest {
    static final ResourceKey<LootTable> TABLE = ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath("minecraft", "chests/test"));
    static final LootTable POOL = new LootTable(List.of("a", "b", "c", "d"));
    static final BlockPos POS = new BlockPos(-5, 64, -9);
    final ServerPlayer alice = new ServerPlayer(new UUID(0, 1), 0), bob = new ServerPlayer(new UUID(0, 2), 0);
    /**
     * JUnit makes a new test instance per method, so each test starts with an empty chest whose
     * seed is 0.
     */
    final RandomizableContainerBlockEntity chest = new RandomizableContainerBlockEntity(POS);
    @TempDir
    Path folder;
    ServerLevel level;
    NaturalLootRegistry registry;

    @BeforeEach
    void startLevel() {
        // Also called mid-test: a new ServerLevel has an empty cache, so the registry is loaded
        // from whatever saveAndJoin wrote to folder.
        level = new ServerLevel(Map.of(TABLE, POOL), folder);
        registry = NaturalLootRegistry.get(level);
        // Table is set before setLevel so the chest names a table when it attaches.
        chest.setLootTable(TABLE);
        chest.setLevel(level);
    }

    List<String> open(ServerPlayer player) {
        chest.unpackLootTable(player);
        // Copied because getItems is the live list that clearContent empties.
        List<String> items = List.copyOf(chest.getItems());
        chest.clearContent();
        return items;
    }

    @Test
    void loaderRunsEntrypointsAndAppliesTheMixins() throws Exception {
        ModClassLoader.launch();
        assertTrue(registry.isRegistered(POS));
    }

    @Test
    void attachRecordsTablesInServerLevelsAndKeepsServedPlayers() {
        open(alice);
        chest.setLevel(level);
        assertEquals(new ChestLootRecord(TABLE, 0, Set.of(alice.getUUID())), registry.get(POS));
        registry.remove(POS);
        // An anonymous Level is not a ServerLevel; together with the table-less attach below, the
        // final assertion expects no record to appear.
        chest.setLevel(new Level() {});
        chest.setLootTable(null);
        chest.setLevel(level);
        assertNull(registry.get(POS));
    }

    @Test
    void seedSetRecordsANewSeedSoEveryoneRollsAgain() {
        open(alice);
        chest.setLootTableSeed(9);
        assertEquals(new ChestLootRecord(TABLE, 9, Set.of()), registry.get(POS));
        assertFalse(open(alice).isEmpty());
    }

    @Test
    void eachPlayerRollsOnceFromTheirOwnSeedIntoAnEmptyContainer() {
        // Puts three draws from seed 2^32 = 4294967296 into the chest before anyone opens it.
        POOL.fill(chest, new LootParams(0), 4294967296L);
        List<String> loot = open(alice);
        assertEquals(loot, open(alice));
        assertNotEquals(loot, open(bob));
        assertEquals(List.of(), open(alice));
        registry.remove(POS);
        assertFalse(open(bob).isEmpty());
    }

    @Test
    void recordedContainersSaveItemsNotTheTable() {
        ValueOutput output = new ValueOutput();
        // saveAdditional writes Items only when trySaveLootTable returns false, so this expects
        // false even though the chest still names a table.
        chest.saveAdditional(output);
        assertEquals(Map.of("Items", List.of()), output);
    }

    @Test
    void registryIsSavedPerLevelAndLoadsBackWorking() throws IOException {
        level.getDataStorage().saveAndJoin();
        startLevel();
        assertFalse(open(alice).isEmpty());
        assertFalse(open(bob).isEmpty());
        level.getDataStorage().saveAndJoin();
        startLevel();
        assertEquals(new ChestLootRecord(TABLE, 0, Set.of(alice.getUUID(), bob.getUUID())), registry.get(POS));
    }

    @Test
    void registryCallsAnswerAsDocumented() {
        registry.remove(POS);
        assertNull(registry.get(POS));
        assertFalse(registry.isRegistered(POS));
        assertFalse(registry.markServed(POS, alice.getUUID()));
    }
}
