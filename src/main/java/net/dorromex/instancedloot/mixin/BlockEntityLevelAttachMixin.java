/*
 * Runs at the end of BlockEntity.setLevel, so any randomizable container that joins a server level
 * while holding a loot table is recorded in that level's registry. This catches containers that
 * already have a table when they are attached, which the seed-set hook alone would miss.
 */
package net.dorromex.instancedloot.mixin;

import net.dorromex.instancedloot.data.NaturalLootRegistry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockEntity.class)
public abstract class BlockEntityLevelAttachMixin {
    @Inject(method = "setLevel", at = @At("TAIL"))
    private void instancedLoot$registerOnLevelAttach(Level level, CallbackInfo ci) {
        // Client levels are skipped because the registry is only kept for server levels.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        if ((Object) this instanceof RandomizableContainer container) {
            ResourceKey<LootTable> lootTable = container.getLootTable();
            // A container without a table has no loot to share out, so it is not registered.
            if (lootTable == null) {
                return;
            }

            NaturalLootRegistry.get(serverLevel).register(container.getBlockPos(), lootTable, container.getLootTableSeed());
        }
    }
}
