package com.mojang.blaze3d.platform;

/** Stand-in for Minecraft's Lighting: the frame has no lights, so this changes nothing. */
public final class Lighting {
    private Lighting() {
    }

    public static void setupFor3DItems() {
    }
}
