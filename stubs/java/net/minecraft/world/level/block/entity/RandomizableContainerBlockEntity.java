// Stand-in for Minecraft's RandomizableContainerBlockEntity, as a plain chest.
package net.minecraft.world.level.block.entity;

import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class RandomizableContainerBlockEntity extends BlockEntity implements net.minecraft.world.RandomizableContainer {
    protected ResourceKey<LootTable> lootTable;
    protected long lootTableSeed;
    /**
     * Grows as items are added, where Minecraft's container block entities keep a fixed number of
     * slots.
     */
    private final List<String> items = new ArrayList<>();

    public RandomizableContainerBlockEntity(net.minecraft.core.BlockPos pos) { super(pos); }
    public ResourceKey<LootTable> getLootTable() { return lootTable; }
    public void setLootTable(ResourceKey<LootTable> lootTable) { this.lootTable = lootTable; }
    public long getLootTableSeed() { return lootTableSeed; }
    public void setLootTableSeed(long seed) { lootTableSeed = seed; }
    public List<String> getItems() { return items; }

    public void saveAdditional(net.minecraft.world.level.storage.ValueOutput output) { if (!trySaveLootTable(output)) output.put("Items", List.copyOf(items)); }
}
