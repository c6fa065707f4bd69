// Stand-in for Minecraft's ValueOutput, as a map.
package net.minecraft.world.level.storage;

public class ValueOutput extends java.util.LinkedHashMap<String, Object> {}
