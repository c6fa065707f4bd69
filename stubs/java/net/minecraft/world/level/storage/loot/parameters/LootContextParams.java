// Stand-in for Minecraft's LootContextParams.
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParams {
    /**
     * Plain strings, where Minecraft uses typed key objects.
     */
    public static final String ORIGIN = "origin", THIS_ENTITY = "this_entity";
}
