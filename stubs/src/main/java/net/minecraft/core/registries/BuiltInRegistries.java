package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Stand-in for Minecraft's block and item registries; both answer air for an unknown id. */
public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(ResourceLocation.parse("air"), Blocks.AIR);
    public static final Registry<Item> ITEM = new Registry<>(ResourceLocation.parse("air"), Items.AIR);

    static {
        ITEM.register(ResourceLocation.parse("furnace"), Items.FURNACE);
    }

    private BuiltInRegistries() {
    }
}
