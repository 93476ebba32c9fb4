package net.minecraft.world.level.block.entity;

/** Stand-in for Minecraft's BlockEntityType: the kind of a block entity. */
public final class BlockEntityType<T extends BlockEntity> {
}
