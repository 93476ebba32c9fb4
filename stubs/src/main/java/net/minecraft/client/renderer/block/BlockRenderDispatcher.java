package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.awt.Color;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Stand-in for Minecraft's block renderer: every block is a unit cube coloured from its id, shaded per face. */
public class BlockRenderDispatcher {
    public void renderSingleBlock(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay,
                                  ModelData modelData, RenderType renderType) {
        cube(pose, buffers.getBuffer(renderType), colorOf(BuiltInRegistries.BLOCK.getKey(state.getBlock())));
    }

    /** A colour made from the id, the same for a block and its item. */
    public static int colorOf(ResourceLocation id) {
        return Color.HSBtoRGB((id.getPath().hashCode() & 0xFFFF) / 65536f, 0.4f, 0.85f) & 0xFFFFFF;
    }

    /** Emits the faces of the cube from 0 to 1 that look toward the viewer (larger z), placed by the pose. */
    public static void cube(PoseStack pose, VertexConsumer out, int rgb) {
        Matrix4f matrix = pose.last().pose();
        float centreZ = matrix.transformPosition(new Vector3f(0.5f, 0.5f, 0.5f)).z;
        int[] corners = {0, 0, 1, 0, 1, 1, 0, 1};
        for (int axis = 0; axis < 3; axis++) {
            for (int side = 0; side <= 1; side++) {
                float[] centre = {0.5f, 0.5f, 0.5f};
                centre[axis] = side;
                if (matrix.transformPosition(new Vector3f(centre[0], centre[1], centre[2])).z <= centreZ) {
                    continue;
                }
                // top brightest, then north/south, east/west, bottom
                float shade = axis == 1 ? (side == 1 ? 1f : 0.5f) : axis == 0 ? 0.6f : 0.8f;
                for (int c = 0; c < corners.length; c += 2) {
                    float[] p = centre.clone();
                    p[(axis + 1) % 3] = corners[c];
                    p[(axis + 2) % 3] = corners[c + 1];
                    Vector3f v = matrix.transformPosition(new Vector3f(p[0], p[1], p[2]));
                    out.addVertex(v.x, v.y, v.z).setColor((int) ((rgb >> 16 & 255) * shade),
                            (int) ((rgb >> 8 & 255) * shade), (int) ((rgb & 255) * shade), 255);
                }
            }
        }
    }
}
