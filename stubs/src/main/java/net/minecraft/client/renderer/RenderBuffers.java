package net.minecraft.client.renderer;

/** Stand-in for Minecraft's RenderBuffers: the one buffer source of the frame. */
public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }
}
