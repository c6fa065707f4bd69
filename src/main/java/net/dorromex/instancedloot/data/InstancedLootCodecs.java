package net.dorromex.instancedloot.data;

import com.mojang.serialization.Codec;

import java.util.Arrays;

import net.minecraft.core.BlockPos;

/**
 * Block positions as "x,y,z" strings, since map keys must encode as strings.
 */
public final class InstancedLootCodecs {
    public static final Codec<BlockPos> POS_KEY_CODEC = Codec.STRING.xmap(key -> {
        int[] xyz = Arrays.stream(key.split(",")).mapToInt(Integer::parseInt).toArray();
        return new BlockPos(xyz[0], xyz[1], xyz[2]);
    }, pos -> pos.getX() + "," + pos.getY() + "," + pos.getZ());

    private InstancedLootCodecs() {
    }
}
