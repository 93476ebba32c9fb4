package net.minecraft.core;

/** Stand-in for Minecraft's registry access, which a level hands to block entities; it holds nothing here. */
public final class RegistryAccess {
}
