// Stand-in for Minecraft's LootParams.
package net.minecraft.world.level.storage.loot;

public record LootParams(float luck) {
    public record Builder(float luck) {
        public Builder(net.minecraft.server.level.ServerLevel level) { this(0); }
        /**
         * Drops the value, where Minecraft's builder stores it for the loot table to read.
         */
        public Builder withParameter(String param, Object value) { return this; }
        public Builder withLuck(float luck) { return new Builder(luck); }
        public LootParams create(String paramSet) { return new LootParams(luck); }
    }
}
