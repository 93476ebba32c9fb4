/*
 * Unit checks of TextButtonWidget's click handling, counted through an AtomicInteger, and of
 * TintedBuffers' colour tinting, read back through a VertexConsumer that records each colour it is
 * given.
 */
package dev.ixvitia.mimbemi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class WidgetsTest {
    @Test
    void aButtonTakesOnlyALeftClickInsideWhileEnabled() {
        AtomicInteger runs = new AtomicInteger();
        // The arguments are x, y, a 10 × 10 size, the label, the tooltip, the enabled check and
        // the action.
        TextButtonWidget disabled = new TextButtonWidget(0, 0, 10, 10, "x", Component.literal("t"), () -> false, runs::incrementAndGet);
        TextButtonWidget enabled = new TextButtonWidget(0, 0, 10, 10, "x", Component.literal("t"), () -> true, runs::incrementAndGet);
        assertFalse(disabled.mouseClicked(5, 5, 0));
        assertFalse(enabled.mouseClicked(5, 5, 1));
        // x 10 lies past the 0–9 span of a 10 px button, so it counts as outside.
        assertFalse(enabled.mouseClicked(10, 5, 0));
        assertTrue(enabled.mouseClicked(5, 5, 0));
        // Only the one accepted click ran the action.
        assertEquals(1, runs.get());
    }

    @Test
    void tintedBuffersMultiplyClampAndTurnTranslucent() {
        List<int[]> colors = new ArrayList<>();
        VertexConsumer sink = new VertexConsumer() {
            public VertexConsumer addVertex(float x, float y, float z) {
                return this;
            }

            public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                colors.add(new int[]{red, green, blue, alpha});
                return this;
            }

            public VertexConsumer setUv(float u, float v) {
                return this;
            }

            public VertexConsumer setUv1(int u, int v) {
                return this;
            }

            public VertexConsumer setUv2(int u, int v) {
                return this;
            }

            public VertexConsumer setNormal(float x, float y, float z) {
                return this;
            }
        };
        TintedBuffers buffers = new TintedBuffers(type -> sink);
        // Tint multipliers are red 0.5, green 1.45, blue 1 and alpha 0.3; alpha below 1 marks the
        // buffers transparent.
        buffers.setTint(0.5f, 1.45f, 1f, 0.3f);
        assertTrue(buffers.isTransparent());
        VertexConsumer tinted = buffers.getBuffer(null);
        // A consumer fetched while tinted keeps that tint after clearTint.
        buffers.clearTint();
        assertFalse(buffers.isTransparent());
        tinted.addVertex(0, 0, 0).setColor(200, 200, 100, 255);
        // 200 × 0.5 = 100. 200 × 1.45 = 290 clamps to 255. 100 × 1 = 100. 255 × 0.3 = 76.5 becomes
        // 77.
        assertArrayEquals(new int[]{100, 255, 100, 77}, colors.get(0));
    }
}
