package net.minecraft.util;

/** Stand-in for Minecraft's FormattedCharSequence: text ready to draw, with its colour or null. */
public record FormattedCharSequence(String text, Integer color) {
}
