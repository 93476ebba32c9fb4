package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Stand-in for Minecraft's ItemLike: anything with an item form. */
public interface ItemLike {
    Item asItem();
}
