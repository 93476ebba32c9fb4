/*
 * Wraps a MultiBufferSource and multiplies every vertex colour written through it by a settable
 * RGBA factor. The tint is copied into each Tinted consumer when getBuffer is called, so setTint
 * only affects buffers fetched after it. StructureRenderer sets the tint once per block before
 * drawing that block. Positions, UVs and normals pass through unchanged.
 */
package dev.ixvitia.mimbemi;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

public class TintedBuffers implements MultiBufferSource {

    private final MultiBufferSource delegate;
    /**
     * Factors of 1 leave colours unchanged.
     */
    private float r = 1f;
    private float g = 1f;
    private float b = 1f;
    private float a = 1f;

    public TintedBuffers(MultiBufferSource delegate) {
        this.delegate = delegate;
    }

    public void setTint(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public void clearTint() {
        setTint(1f, 1f, 1f, 1f);
    }

    public boolean isTransparent() {
        // An alpha under 0.99 counts as transparent, and StructureRenderer then forces the
        // translucent render type.
        return a < 0.99f;
    }

    @Override
    public VertexConsumer getBuffer(RenderType type) {
        return new Tinted(delegate.getBuffer(type), r, g, b, a);
    }

    private static class Tinted implements VertexConsumer {

        private final VertexConsumer inner;
        private final float r;
        private final float g;
        private final float b;
        private final float a;

        Tinted(VertexConsumer inner, float r, float g, float b, float a) {
            this.inner = inner;
            this.r = r;
            this.g = g;
            this.b = b;
            this.a = a;
        }

        /**
         * Rounds and caps each channel to 0..255. Worked: 200 × 1.45 = 290 becomes 255, and 200 ×
         * 0.3 = 60.
         */
        private static int clamp(float value) {
            return Math.max(0, Math.min(255, Math.round(value)));
        }

        /**
         * Each method returns the wrapper rather than the inner consumer, so later calls in a
         * chain still pass through setColor's tinting.
         */
        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            inner.addVertex(x, y, z);
            return this;
        }

        @Override
        public VertexConsumer setColor(int red, int green, int blue, int alpha) {
            inner.setColor(clamp(red * r), clamp(green * g), clamp(blue * b), clamp(alpha * a));
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            inner.setUv(u, v);
            return this;
        }

        @Override
        public VertexConsumer setUv1(int u, int v) {
            inner.setUv1(u, v);
            return this;
        }

        @Override
        public VertexConsumer setUv2(int u, int v) {
            inner.setUv2(u, v);
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            inner.setNormal(x, y, z);
            return this;
        }
    }
}
