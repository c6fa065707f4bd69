/*
 * Logs one startup message when the mod loads, and holds the mod id that NaturalLootRegistry also
 * uses to name its saved data.
 */
package net.dorromex.instancedloot;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InstancedLoot implements ModInitializer {
    public static final String MOD_ID = "instanced-loot";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Instanced Loot initialized - naturally generated chests, trapped chests, and barrels will now roll independently per player.");
    }
}
