/*
 * Runs the plugin through Fixture.register on hand-made shape lists, all reusing the first start
 * shape's template. Tests check recipe ids, titles, workstations and how bad entries are skipped.
 * show puts one recipe on an EMI screen and renders it.
 */
package dev.ixvitia.mimbemi;

import static dev.ixvitia.mimbemi.Fixture.id;
import static dev.ixvitia.mimbemi.Fixture.mi;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aztech.modern_industrialization.compat.rei.machines.ReiMachineRecipes.MultiblockShape;
import aztech.modern_industrialization.machines.multiblocks.ShapeTemplate;

import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.screen.RecipeScreen;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class MiMbEmiPluginTest {
    private static Fixture.Frame show(EmiRegistry registry, ResourceLocation id) {
        Fixture.MC.setScreen(new RecipeScreen(List.of(registry.recipes.get(id))));
        return Fixture.render(400, 250);
    }

    @Test
    void idsAreSanitizedAndCountedPerMachineAndAlternativesGetAPrettyTail() {
        ShapeTemplate shape = Fixture.shape(0).shapeTemplate();
        ResourceLocation machine = ResourceLocation.fromNamespaceAndPath("Test", "Large/Boiler");
        EmiRegistry registry = Fixture.register(new MultiblockShape(machine, shape, null),
                new MultiblockShape(machine, shape, "big_variant"), new MultiblockShape(machine, shape, " "));
        ResourceLocation second = ResourceLocation.fromNamespaceAndPath("mimbemi", "test/large_boiler/1");
        assertEquals(List.of(ResourceLocation.fromNamespaceAndPath("mimbemi", "test/large_boiler/0"), second,
                ResourceLocation.fromNamespaceAndPath("mimbemi", "test/large_boiler/2")), List.copyOf(registry.recipes.keySet()));
        // "big_variant" becomes "Big variant" after the raw machine path. The blank alternative "
        // " adds no tail.
        assertTrue(show(registry, second).shows("Large/Boiler — Big variant"));
        assertFalse(show(registry, ResourceLocation.fromNamespaceAndPath("mimbemi", "test/large_boiler/2")).shows("—"));
    }

    @Test
    void aWorkstationIsAddedOncePerMachineForAcceptedRecipesAndABrokenShapeIsSkipped() {
        ShapeTemplate shape = Fixture.shape(0).shapeTemplate();
        Block boiler = BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("pt", "boiler"), new Block());
        BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("pt", "boiler"), new BlockItem(boiler));
        // Only the first pt shape is accepted, and its path "Boiler" matches no item or block, so
        // it has no controller.
        EmiRegistry registry = Fixture.register(
                new MultiblockShape(ResourceLocation.fromNamespaceAndPath("pt", "Boiler"), shape, null),
                // its id repeats the one above, so EMI refuses it and its controller is no workstation
                new MultiblockShape(ResourceLocation.fromNamespaceAndPath("pt", "boiler"), shape, null),
                new MultiblockShape(mi("electric_blast_furnace"), null, null),
                new MultiblockShape(mi("electric_blast_furnace"), shape, null),
                new MultiblockShape(mi("electric_blast_furnace"), shape, "alt"));
        // The shape with a null template is skipped yet still uses index 0, so the furnace recipes
        // are /1 and /2.
        assertEquals(List.of(ResourceLocation.fromNamespaceAndPath("mimbemi", "pt/boiler/0"), id("electric_blast_furnace/1"),
                id("electric_blast_furnace/2")), List.copyOf(registry.recipes.keySet()));
        assertEquals(List.of(EmiStack.of(Fixture.block("electric_blast_furnace"))), registry.workstations.get(MiMbEmiPlugin.CATEGORY));
    }

    @Test
    void anUnreadableShapeListRegistersNothing() {
        // A null entry makes the plugin register nothing, not even the valid shape before it.
        assertTrue(Fixture.register(Fixture.shape(0), null).recipes.isEmpty());
    }
}
