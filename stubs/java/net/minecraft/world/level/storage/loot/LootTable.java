// Stand-in for Minecraft's LootTable: item ids, drawn three times plus once a point of luck.
package net.minecraft.world.level.storage.loot;

import java.util.*;

public record LootTable(List<String> pool) {
    public void fill(net.minecraft.world.Container container, LootParams params, long seed) {
        Random random = new Random(seed);
        for (int draw = 0; draw < 3 + params.luck(); draw++) container.getItems().add(pool.get(random.nextInt(pool.size())));
    }
}
