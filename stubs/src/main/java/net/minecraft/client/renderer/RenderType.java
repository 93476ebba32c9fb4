package net.minecraft.client.renderer;

/** Stand-in for Minecraft's RenderType: the frame paints every quad with its own alpha, so types are only names. */
public final class RenderType {
    private static final RenderType TRANSLUCENT = new RenderType();

    private RenderType() {
    }

    public static RenderType translucent() {
        return TRANSLUCENT;
    }
}
