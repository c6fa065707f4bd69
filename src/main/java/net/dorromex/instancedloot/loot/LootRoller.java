/*
 * Rolls one player's own share of a container's loot into the container it is given. It looks up
 * the stored loot table, fires the loot-generation advancement trigger for that player, and builds
 * chest loot parameters with the block centre as origin plus the player's luck and entity. It then
 * fills the container using a seed built from the stored seed and the player's id.
 */
package net.dorromex.instancedloot.loot;

import java.util.UUID;

import net.dorromex.instancedloot.data.ChestLootRecord;
import net.minecraft.advancements.triggers.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public final class LootRoller {
    private LootRoller() {
    }

    public static void fillContainer(ServerLevel level, BlockPos pos, ChestLootRecord record, ServerPlayer player, Container target) {
        LootTable lootTable = level.getServer().reloadableRegistries().getLootTable(record.lootTable());

        CriteriaTriggers.GENERATE_LOOT.trigger(player, record.lootTable());

        LootParams params = new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                .withLuck(player.getLuck())
                .withParameter(LootContextParams.THIS_ENTITY, player)
                .create(LootContextParamSets.CHEST);

        lootTable.fill(target, params, mixSeed(record.seed(), player.getUUID()));
    }

    /**
     * XORs the base seed with both halves of the UUID, after rotating the low half by 32 bits; for
     * example, a low half of 1 becomes 1L << 32. The same player at the same container always gets
     * the same seed, and different players usually get different ones.
     */
    private static long mixSeed(long baseSeed, UUID playerId) {
        return baseSeed
                ^ playerId.getMostSignificantBits()
                ^ Long.rotateLeft(playerId.getLeastSignificantBits(), 32);
    }
}
