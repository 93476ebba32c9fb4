package net.minecraft.world.level.block;

/** Stand-in for Minecraft's Blocks: air alone. */
public final class Blocks {
    public static final Block AIR = new Block();

    private Blocks() {
    }
}
