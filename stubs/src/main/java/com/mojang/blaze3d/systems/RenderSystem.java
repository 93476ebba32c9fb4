package com.mojang.blaze3d.systems;

/** Stand-in for Minecraft's RenderSystem: the frame sorts its quads itself, so this changes nothing. */
public final class RenderSystem {
    private RenderSystem() {
    }

    public static void enableDepthTest() {
    }
}
