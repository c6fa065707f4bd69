// Stand-in for Minecraft's CriteriaTriggers.
package net.minecraft.advancements.triggers;

public final class CriteriaTriggers {
    public static final CriteriaTriggers GENERATE_LOOT = new CriteriaTriggers();

    /**
     * Empty body here; in Minecraft this trigger checks the player's advancement criteria for the
     * generated loot table.
     */
    public void trigger(net.minecraft.server.level.ServerPlayer player, Object lootTable) {}
}
