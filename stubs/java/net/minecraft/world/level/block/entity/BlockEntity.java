// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BlockEntity {
    private final BlockPos worldPosition;
    private Level level;

    /**
     * Takes only a position; Minecraft's constructor also takes type and state.
     */
    public BlockEntity(BlockPos pos) { worldPosition = pos; }
    public void setLevel(Level level) { this.level = level; }
    public Level getLevel() { return level; }
    public BlockPos getBlockPos() { return worldPosition; }
}
