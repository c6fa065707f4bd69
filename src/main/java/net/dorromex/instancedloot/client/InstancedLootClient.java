/*
 * Client entry point that does nothing, because all loot handling runs on the server.
 */
package net.dorromex.instancedloot.client;

import net.fabricmc.api.ClientModInitializer;

public class InstancedLootClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
