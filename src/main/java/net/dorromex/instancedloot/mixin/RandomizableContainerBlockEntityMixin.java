/*
 * Runs at the end of setLootTableSeed on randomizable container block entities. Setting a seed
 * while a table is present registers or updates the record at that position, which covers
 * containers that get their loot assignment after they are already in a level.
 */
package net.dorromex.instancedloot.mixin;

import net.dorromex.instancedloot.data.NaturalLootRegistry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RandomizableContainerBlockEntity.class)
public abstract class RandomizableContainerBlockEntityMixin {
    /**
     * Reads the block entity's own table field directly, so the hook can see the table set on this
     * object.
     */
    @Shadow
    protected ResourceKey<LootTable> lootTable;

    @Inject(method = "setLootTableSeed", at = @At("TAIL"))
    private void instancedLoot$registerOnSeedSet(long seed, CallbackInfo ci) {
        // A seed set without a table is ignored, because a record needs both.
        if (lootTable == null) {
            return;
        }

        BlockEntity self = (BlockEntity) (Object) this;
        // Skips block entities that are on the client or not yet in any level.
        if (!(self.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }

        NaturalLootRegistry.get(serverLevel).register(self.getBlockPos(), lootTable, seed);
    }
}
