/*
 * Takes over loot unpacking and saving for registered containers. On unpack, a registered
 * container never uses up its stored table; instead, a server player whose id is new to the record
 * gets their own roll, and only into an empty container. On save, a registered container returns
 * false, the value that means no table was written.
 */
package net.dorromex.instancedloot.mixin;

import net.dorromex.instancedloot.data.ChestLootRecord;
import net.dorromex.instancedloot.data.NaturalLootRegistry;
import net.dorromex.instancedloot.loot.LootRoller;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RandomizableContainer.class)
public interface RandomizableContainerMixin extends RandomizableContainer {
    @Inject(method = "unpackLootTable", at = @At("HEAD"), cancellable = true)
    default void instancedLoot$refillForNewVisitor(Player player, CallbackInfo ci) {
        if (!(getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }

        BlockPos pos = getBlockPos();
        NaturalLootRegistry registry = NaturalLootRegistry.get(serverLevel);
        ChestLootRecord record = registry.get(pos);
        if (record == null) {
            return;
        }

        // Cancels before the player checks, so the normal unpacking never runs for a registered
        // container, even when no roll happens.
        ci.cancel();

        // isEmpty is checked before markServed. A player who opens the container while it still
        // holds items is not marked, so they can get their roll once it is emptied.
        if (player instanceof ServerPlayer serverPlayer && this.isEmpty() && registry.markServed(pos, serverPlayer.getUUID())) {
            LootRoller.fillContainer(serverLevel, pos, record, serverPlayer, this);
        }
    }

    @Inject(method = "trySaveLootTable", at = @At("HEAD"), cancellable = true)
    default void instancedLoot$forceRealItemPersistence(ValueOutput output, CallbackInfoReturnable<Boolean> cir) {
        if (!(getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Containers that are not registered go through the normal saving.
        if (NaturalLootRegistry.get(serverLevel).isRegistered(getBlockPos())) {
            cir.setReturnValue(false);
        }
    }
}
