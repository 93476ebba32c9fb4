package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's item renderer: an item is a unit cube centred on the pose, coloured from its id. */
public class ItemRenderer {
    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
                             MultiBufferSource buffers, Level level, int seed) {
        pose.pushPose();
        pose.translate(-0.5f, -0.5f, -0.5f);
        BlockRenderDispatcher.cube(pose, buffers.getBuffer(null),
                BlockRenderDispatcher.colorOf(BuiltInRegistries.ITEM.getKey(stack.getItem())));
        pose.popPose();
    }
}
