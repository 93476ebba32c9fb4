package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

/** Stand-in for Minecraft's MultiBufferSource. */
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Collects the quads handed to it and, at endBatch, paints them far to near into the frame. */
    class BufferSource implements MultiBufferSource, VertexConsumer {
        private final List<float[]> vertices = new ArrayList<>(); // x, y, z, red, green, blue, alpha
        private GuiGraphics target;

        public void paintInto(GuiGraphics graphics) {
            target = graphics;
        }

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            // The render type is ignored, so every type shares this one buffer, while Minecraft
            // gives each type its own buffer.
            return this;
        }

        public void endBatch() {
            List<float[][]> quads = new ArrayList<>();
            for (int i = 0; i + 3 < vertices.size(); i += 4) {
                quads.add(vertices.subList(i, i + 4).toArray(new float[4][]));
            }
            vertices.clear();
            // a larger z is nearer the viewer, so it is painted later
            quads.sort(Comparator.comparingDouble(quad -> quad[0][2] + quad[1][2] + quad[2][2] + quad[3][2]));
            for (float[][] quad : quads) {
                target.fillQuad(quad);
            }
        }

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            vertices.add(new float[]{x, y, z, 255, 255, 255, 255});
            return this;
        }

        @Override
        public VertexConsumer setColor(int red, int green, int blue, int alpha) {
            float[] vertex = vertices.get(vertices.size() - 1);
            vertex[3] = red;
            vertex[4] = green;
            vertex[5] = blue;
            vertex[6] = alpha;
            return this;
        }

        /**
         * Texture, overlay and light coordinates and normals are dropped here, so only position
         * and colour reach the frame.
         */
        @Override
        public VertexConsumer setUv(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer setUv1(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer setUv2(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            return this;
        }
    }
}
