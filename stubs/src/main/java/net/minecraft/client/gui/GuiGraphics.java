package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

/** Stand-in for Minecraft's GuiGraphics: paints into one java.awt image, the frame, in GUI coordinates. */
public class GuiGraphics {
    private static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);

    private final Graphics2D g;
    private final int width;
    private final int height;
    private final PoseStack pose = new PoseStack();
    private Shape scissor;

    /** A frame of width × height GUI pixels, painted at scale image pixels each. */
    public GuiGraphics(BufferedImage frame, int width, int height, int scale) {
        this.width = width;
        this.height = height;
        g = frame.createGraphics();
        g.scale(scale, scale);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        Minecraft.getInstance().renderBuffers().bufferSource().paintInto(this);
    }

    public PoseStack pose() {
        return pose;
    }

    private Vector3f at(float x, float y) {
        return pose.last().pose().transformPosition(new Vector3f(x, y, 0f));
    }

    private void paint(Shape shape, int argb) {
        g.setClip(scissor);
        g.setColor(new Color(argb, true));
        g.fill(shape);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        Vector3f a = at(x1, y1);
        Vector3f b = at(x2, y2);
        paint(new Rectangle2D.Float(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y)), color);
    }

    /** One quad of the buffer source, already in GUI coordinates: x, y, z, red, green, blue, alpha a vertex. */
    public void fillQuad(float[][] quad) {
        Path2D.Float path = new Path2D.Float();
        path.moveTo(quad[0][0], quad[0][1]);
        for (int i = 1; i < quad.length; i++) {
            path.lineTo(quad[i][0], quad[i][1]);
        }
        path.closePath();
        float[] v = quad[0];
        paint(path, (int) v[6] << 24 | (int) v[3] << 16 | (int) v[4] << 8 | (int) v[5]);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        return drawString(font, new FormattedCharSequence(text, null), x, y, color, shadow);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getVisualOrderText(), x, y, color, shadow);
    }

    /** The text's own colour wins over the given one; an alpha of 0 counts as opaque, as in Minecraft. */
    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        int rgb = text.color() != null ? text.color() : color;
        float scale = pose.last().pose().m00();
        Vector3f at = at(x, y);
        g.setClip(scissor);
        g.setColor(new Color((rgb & 0xFF000000) == 0 ? rgb | 0xFF000000 : rgb, true));
        g.setFont(AWT_FONT.deriveFont(10f * scale));
        // The shadow flag is ignored here, while Minecraft, when it is set, also paints a darker
        // copy of the text one pixel down and to the right.
        g.drawString(text.text(), at.x, at.y + 7.5f * scale);
        return x + font.width(text.text());
    }

    /** A clip in GUI coordinates, not carried through the pose. */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        // A new scissor replaces the old one here, whereas Minecraft keeps a stack that intersects
        // each new clip with the current one and restores the previous clip on disable.
        scissor = new Rectangle(x1, y1, x2 - x1, y2 - y1);
    }

    public void disableScissor() {
        scissor = null;
    }

    public void flush() {
        Minecraft.getInstance().renderBuffers().bufferSource().endBatch();
    }

    /** A square coloured from the item's id, with the first letter of its path. */
    public void renderItem(ItemStack stack, int x, int y) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        fill(x, y, x + 16, y + 16, 0xFF000000 | BlockRenderDispatcher.colorOf(id));
        drawString(Minecraft.getInstance().font, id.getPath().substring(0, 1).toUpperCase(), x + 5, y + 4, 0xFF202020, false);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        // Only the count is drawn here, while Minecraft also draws the durability bar and the
        // cooldown overlay.
        if (stack.getCount() > 1) {
            String count = String.valueOf(stack.getCount());
            drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF, true);
        }
    }

    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        renderComponentTooltip(font, List.of(stack.getHoverName()), x, y);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        List<FormattedCharSequence> texts = new ArrayList<>();
        lines.forEach(line -> texts.add(line.getVisualOrderText()));
        renderTooltip(font, texts, x, y);
    }

    /** A dark box of lines beside the mouse, kept on the screen. */
    public void renderTooltip(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {
        if (lines.isEmpty()) {
            return;
        }
        int w = lines.stream().mapToInt(line -> font.width(line.text())).max().orElse(0) + 6;
        int h = lines.size() * 10 + 4;
        int left = Math.max(0, Math.min(x + 12, width - w));
        int top = Math.max(0, Math.min(y - 12, height - h));
        // The background is one flat box here, while Minecraft draws a tooltip background with a
        // coloured border.
        fill(left, top, left + w, top + h, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) {
            drawString(font, lines.get(i), left + 3, top + 3 + i * 10, 0xFFFFFFFF, true);
        }
    }
}
