/*
 * Checks how ControllerResolver.resolve turns a machine id into a block. It first tries the block
 * placed by an item of that id, then a block with the same path in another namespace, and
 * otherwise gives null. All tests register into the shared built-in registries, so each one uses
 * paths of its own.
 */
package dev.ixvitia.mimbemi;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class ControllerResolverTest {
    private static Block block(String namespace, String path) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath(namespace, path), new Block());
    }

    @Test
    void anItemIdLeadsToTheBlockThatItPlaces() {
        Block placed = block("cr", "alpha_block");
        BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("cr", "alpha"), new BlockItem(placed));
        assertSame(placed, ControllerResolver.resolve(ResourceLocation.fromNamespaceAndPath("cr", "alpha")));
    }

    @Test
    void theSamePathInAnotherNamespaceFindsOneOrPrefersTheFirstNonMinecraftOne() {
        // No cr:beta item or block exists, so the only block with path beta, in namespace other,
        // is found.
        Block only = block("other", "beta");
        assertSame(only, ControllerResolver.resolve(ResourceLocation.fromNamespaceAndPath("cr", "beta")));
        block("zeta", "gamma");
        block("minecraft", "gamma");
        // Of the three gamma blocks, the minecraft one is passed over, and alpha wins over zeta
        // even though it was registered after it.
        Block first = block("alpha", "gamma");
        assertSame(first, ControllerResolver.resolve(ResourceLocation.fromNamespaceAndPath("cr", "gamma")));
    }

    @Test
    void nothingFoundGivesNull() {
        assertNull(ControllerResolver.resolve(ResourceLocation.fromNamespaceAndPath("cr", "delta")));
        // A null id gives null rather than an exception.
        assertNull(ControllerResolver.resolve(null));
    }
}
