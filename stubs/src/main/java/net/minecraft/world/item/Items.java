package net.minecraft.world.item;

/** Stand-in for Minecraft's Items: the two that the mod names. */
public final class Items {
    public static final Item AIR = new Item();
    public static final Item FURNACE = new Item();

    private Items() {
    }
}
