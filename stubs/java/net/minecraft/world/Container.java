// Stand-in for Minecraft's Container, holding item ids.
package net.minecraft.world;

public interface Container {
    java.util.List<String> getItems();
    default boolean isEmpty() { return getItems().isEmpty(); }
    default void clearContent() { getItems().clear(); }
}
