// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

public record ServerPlayer(java.util.UUID getUUID, float getLuck) implements net.minecraft.world.entity.player.Player {}
