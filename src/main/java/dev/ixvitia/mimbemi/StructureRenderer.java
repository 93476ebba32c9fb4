/*
 * Draws the preview's visible blocks as a small 3D scene inside a GUI rectangle, and holds the
 * camera state (yaw, pitch, zoom) that the widgets change. Each render fits the structure to the
 * rectangle, stores the final transform, and uses it to pick the hovered block. It then draws each
 * visible non-air block and its block-entity renderer, tinted through TintedBuffers by hover, port
 * highlight and hatch mode. An exception in the draw loop sets failed, which makes isAvailable
 * false. A failing block-entity renderer is only logged, once per type, and that block entity is
 * skipped.
 */
package dev.ixvitia.mimbemi;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import guideme.scene.level.GuidebookLevel;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StructureRenderer {

    private static final Logger LOGGER = LoggerFactory.getLogger(MiMbEmiMod.ID);
    private static final float DEFAULT_PITCH = 30f;

    private final MultiblockPreview preview;

    private float yaw;

    // Finds the yaw that turns the given face most toward the viewer, then offsets it slightly.
    private static float computeFrontYaw(Direction facing) {
        // Only whole degrees from 0 to 359 are tried. Because the comparison is strict, a tie
        // keeps the lowest yaw.
        float bestYaw = 0f;
        float bestZ = -Float.MAX_VALUE;
        for (int i = 0; i < 360; i++) {
            Vector3f dir = new Vector3f(facing.getStepX(), facing.getStepY(), facing.getStepZ());
            new Matrix4f().rotate(Axis.XP.rotationDegrees(DEFAULT_PITCH)).rotate(Axis.YP.rotationDegrees(i)).transformDirection(dir);
            if (dir.z > bestZ) {
                bestZ = dir.z;
                bestYaw = i;
            }
        }
        return bestYaw + 32f;
    }

    /**
     * Called on the first render and by reset, so it reads the controller facing at that moment.
     */
    private float defaultYaw() {
        return computeFrontYaw(preview.getControllerFacing());
    }
    private float pitch = DEFAULT_PITCH;
    private float zoom = 1f;

    /**
     * Nothing in this class clears failed once it is set.
     */
    private boolean failed;
    private boolean yawReady;
    /**
     * Keyed by block-entity type, so each failing type is warned about only once.
     */
    private final Set<Object> berFailures = new HashSet<>();

    /**
     * Snapshot of the block-to-screen matrix and scale from the last render, used by pick.
     * hasTransform stays false until the first render.
     */
    private final Matrix4f lastTransform = new Matrix4f();
    private float lastPixelsPerBlock = 16f;
    private boolean hasTransform;

    private BlockPos hovered;

    public StructureRenderer(MultiblockPreview preview) {
        this.preview = preview;
    }

    public boolean isAvailable() {
        return !failed && !preview.isBroken();
    }

    public void render(GuiGraphics graphics, int x, int y, int width, int height, int mouseX, int mouseY) {
        GuidebookLevel level = preview.getWorld();
        // With no world, the renderer is marked as failed and stays unavailable.
        if (level == null) {
            failed = true;
            return;
        }
        if (!yawReady) {
            yawReady = true;
            yaw = defaultYaw();
        }

        Minecraft mc = Minecraft.getInstance();
        BlockRenderDispatcher blockRenderer = mc.getBlockRenderer();
        // A new wrapper is made each frame, so the tint starts cleared.
        TintedBuffers buffers = new TintedBuffers(mc.renderBuffers().bufferSource());

        Vector3f center = preview.getCenter();
        // Worked: a 174 by 116 rectangle with radius 4 gives 116 / 8 = 14.5 pixels per block at
        // zoom 1. The 0.5 floor keeps a zero radius from making the scale infinite.
        float span = Math.max(0.5f, preview.getRadius());
        float pixelsPerBlock = Math.min(width, height) / (2f * span) * zoom;
        lastPixelsPerBlock = pixelsPerBlock;

        PoseStack poseStack = graphics.pose();

        Vector3f topLeft = poseStack.last().pose().transformPosition(new Vector3f(x, y, 0f));
        Vector3f bottomRight = poseStack.last().pose().transformPosition(new Vector3f(x + width, y + height, 0f));
        // The mouse goes through the same pose, as pick compares it with block centres projected
        // through the whole pose.
        Vector3f mouse = poseStack.last().pose().transformPosition(new Vector3f(mouseX, mouseY, 0f));
        // The scissor uses the transformed corners, so clipping follows any offset already on the
        // pose.
        graphics.enableScissor((int) topLeft.x, (int) topLeft.y, (int) bottomRight.x, (int) bottomRight.y);

        RenderSystem.enableDepthTest();
        Lighting.setupFor3DItems();

        poseStack.pushPose();
        // Centres the scene in the rectangle. y is scaled negative because GUI y grows downward
        // while block y grows upward.
        poseStack.translate(x + width / 2f, y + height / 2f, 250f);
        poseStack.scale(pixelsPerBlock, -pixelsPerBlock, pixelsPerBlock);
        poseStack.mulPose(Axis.XP.rotationDegrees(pitch));
        poseStack.mulPose(Axis.YP.rotationDegrees(yaw));
        // Moves the structure's centre to the origin, so pitch and yaw rotate around it.
        poseStack.translate(-center.x, -center.y, -center.z);

        // Saved before any per-block translation, so pick projects plain block coordinates.
        lastTransform.set(poseStack.last().pose());
        hasTransform = true;

        // A block is only picked while the mouse is inside the rectangle; otherwise nothing is
        // hovered.
        hovered = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height
                ? pick(mouse.x, mouse.y) : null;

        // Set while a block's own pose is pushed, so a throwing block still has it popped.
        boolean blockPushed = false;
        try {
            for (BlockPos pos : preview.getVisible()) {
                BlockState state = level.getBlockState(pos);
                if (state.isAir()) continue;

                ModelData modelData = ModelData.EMPTY;
                BlockEntity blockEntity = level.getBlockEntity(pos);
                if (blockEntity != null) {
                    try {
                        modelData = blockEntity.getModelData();
                    } catch (Exception ignored) {
                        modelData = ModelData.EMPTY;
                    }
                }

                // The tint must be set before the block draws, because TintedBuffers copies it
                // into each buffer it hands out.
                applyTint(buffers, pos);
                poseStack.pushPose();
                blockPushed = true;
                poseStack.translate(pos.getX(), pos.getY(), pos.getZ());
                if (state.getRenderShape() == RenderShape.MODEL) {
                    // 0xF000F0 is full-bright packed light. When the tint alpha is below 0.99 the
                    // translucent render type is forced so faded blocks blend; null leaves the
                    // choice to the model.
                    blockRenderer.renderSingleBlock(state, poseStack, buffers,
                            0xF000F0, OverlayTexture.NO_OVERLAY, modelData,
                            buffers.isTransparent() ? RenderType.translucent() : null);
                } else {
                    // Blocks whose render shape is not MODEL are drawn as their item instead.
                    renderItemFallback(poseStack, buffers, state, mc);
                }
                if (blockEntity != null) {
                    try {
                        BlockEntityRenderer<BlockEntity> renderer = mc.getBlockEntityRenderDispatcher().getRenderer(blockEntity);
                        if (renderer != null) {
                            renderer.render(blockEntity, 0f, poseStack, buffers, 0xF000F0, OverlayTexture.NO_OVERLAY);
                        }
                    } catch (Exception | LinkageError e) {
                        if (berFailures.add(blockEntity.getType())) {
                            LOGGER.warn("[mimbemi] Block entity renderer for {} failed in the preview", blockEntity.getType(), e);
                        }
                    }
                }
                poseStack.popPose();
                blockPushed = false;
            }
            // Flushes the batched geometry while the depth test, lighting and scissor set above
            // are still in effect.
            mc.renderBuffers().bufferSource().endBatch();
        } catch (Exception e) {
            failed = true;
            LOGGER.error("[mimbemi] Structure rendering failed", e);
        } finally {
            // If an exception leaves a block's pose pushed, it is popped first, then the outer
            // pose, so the GUI pose stack ends balanced.
            if (blockPushed) poseStack.popPose();
            poseStack.popPose();
            graphics.flush();
            Lighting.setupFor3DItems();
            graphics.disableScissor();
        }
    }

    private void renderItemFallback(PoseStack poseStack, TintedBuffers buffers, BlockState state, Minecraft mc) {
        ItemStack stack = new ItemStack(state.getBlock());
        // A block with no item form gives an empty stack and is skipped.
        if (stack.isEmpty()) return;
        poseStack.pushPose();
        // Moves to the centre of the block cell before the item is drawn.
        poseStack.translate(0.5f, 0.5f, 0.5f);
        mc.getItemRenderer().renderStatic(stack, ItemDisplayContext.NONE, 0xF000F0,
                OverlayTexture.NO_OVERLAY, poseStack, buffers, null, 0);
        poseStack.popPose();
    }

    private void applyTint(TintedBuffers buffers, BlockPos pos) {
        MultiblockPreview.MemberInfo info = preview.getMember(pos);
        // Order of precedence: hover first, then port highlight, then hatch mode, then no tint.
        // Factors above 1 brighten, and TintedBuffers caps each channel at 255. Alpha 0.3 or 0.5
        // fades the other blocks.
        if (pos.equals(hovered)) {
            buffers.setTint(1.45f, 1.45f, 1.15f, 1f);
        } else if (preview.getHighlightedPort() != null) {
            if (preview.isPortHighlighted(pos)) {
                buffers.setTint(0.50f, 1.35f, 0.60f, 1f);
            } else {
                buffers.setTint(0.7f, 0.7f, 0.75f, 0.3f);
            }
        } else if (preview.isShowHatches()) {
            if (info != null && info.controller()) {
                buffers.setTint(1.35f, 1.15f, 0.55f, 1f);
            } else if (preview.isHatch(pos)) {
                buffers.setTint(0.55f, 1.30f, 0.62f, 1f);
            } else {
                buffers.setTint(0.75f, 0.75f, 0.8f, 0.5f);
            }
        } else {
            buffers.clearTint();
        }
    }

    private BlockPos pick(float mouseX, float mouseY) {
        if (!hasTransform) return null;
        // A block's projected centre must lie within half a block's pixels of the mouse on both
        // axes. At 14.5 pixels per block that is 7.25 pixels. Among the hits, the largest
        // transformed z wins.
        float tolerance = lastPixelsPerBlock * 0.5f;
        Vector3f out = new Vector3f();
        BlockPos best = null;
        float bestZ = -Float.MAX_VALUE;
        for (BlockPos pos : preview.getVisible()) {
            lastTransform.transformPosition(pos.getX() + 0.5f, pos.getY() + 0.5f, pos.getZ() + 0.5f, out);
            if (Math.abs(out.x - mouseX) <= tolerance
                    && Math.abs(out.y - mouseY) <= tolerance
                    && out.z > bestZ) {
                bestZ = out.z;
                best = pos;
            }
        }
        return best;
    }

    public BlockPos getHovered() {
        return hovered;
    }

    public void rotate(double deltaX, double deltaY) {
        // Rotates 0.8 degrees per pixel. Pitch is held between -89 and 89 degrees.
        yaw += (float) deltaX * 0.8f;
        pitch = Mth.clamp(pitch + (float) deltaY * 0.8f, -89f, 89f);
    }

    public void zoom(float factor) {
        // Zoom is held between 0.25 and 6. From 1, five steps of 1.25 reach about 3.05, and nine
        // would reach 7.45, which is clamped to 6.
        zoom = Mth.clamp(zoom * factor, 0.25f, 6f);
    }

    /**
     * The yaw is recomputed from the controller's current facing rather than restored from a
     * stored value.
     */
    public void reset() {
        yaw = defaultYaw();
        pitch = DEFAULT_PITCH;
        zoom = 1f;
    }
}
