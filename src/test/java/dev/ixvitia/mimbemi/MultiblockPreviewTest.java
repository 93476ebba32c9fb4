/*
 * Unit checks on MultiblockPreview, built from a machine id, the furnace controller, a title and a
 * shape template. They cover material and port counts, fact lines, layer cycling, controller
 * placement and port highlighting. Some shapes are built by hand; others come from the start's
 * table (index 0 is the furnace, 2 the large steam boiler). Tests that read layers or highlights
 * call getWorld first.
 */
package dev.ixvitia.mimbemi;

import static dev.ixvitia.mimbemi.Fixture.block;
import static dev.ixvitia.mimbemi.Fixture.mi;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import aztech.modern_industrialization.machines.multiblocks.HatchFlags;
import aztech.modern_industrialization.machines.multiblocks.HatchType;
import aztech.modern_industrialization.machines.multiblocks.ShapeTemplate;
import aztech.modern_industrialization.machines.multiblocks.SimpleMember;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import example.Start;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import org.junit.jupiter.api.Test;

class MultiblockPreviewTest {
    private static MultiblockPreview preview(ResourceLocation machine, ShapeTemplate shape) {
        Block controller = block("electric_blast_furnace");
        return new MultiblockPreview(machine, controller, EmiStack.of(controller), Component.literal("t"), shape);
    }

    private static List<String> texts(List<Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void materialsPortsAndFactsAreCounted() {
        Block casing = block("heatproof_machine_casing");
        Block coil = block("cupronickel_coil");
        HatchType itemIn = new HatchType(mi("item_input"), Component.literal("Item Input"));
        HatchType energyIn = new HatchType(mi("energy_input"), Component.literal("Energy Input"));
        ShapeTemplate shape = new ShapeTemplate();
        // The coil is at (1,0,1) and casings at (0,0,1) and (0,0,2). The first casing allows item
        // and energy input, the second only item input.
        shape.simpleMembers.put(new BlockPos(1, 0, 1), Start.member(coil));
        shape.simpleMembers.put(new BlockPos(0, 0, 1), Start.member(casing));
        shape.simpleMembers.put(new BlockPos(0, 0, 2), Start.member(casing));
        shape.hatchFlags.put(new BlockPos(0, 0, 1), new HatchFlags(itemIn, energyIn));
        shape.hatchFlags.put(new BlockPos(0, 0, 2), new HatchFlags(itemIn));
        MultiblockPreview preview = preview(mi("test_machine"), shape);

        List<EmiIngredient> materials = preview.getMaterials();
        // The controller comes first with amount 1 although it is not among the members; casing
        // counts 2 and coil 1.
        assertEquals(List.of(EmiStack.of(block("electric_blast_furnace")), EmiStack.of(casing), EmiStack.of(coil)), materials);
        assertEquals(List.of(1L, 2L, 1L), materials.stream().map(EmiIngredient::getAmount).toList());
        List<MultiblockPreview.PortInfo> ports = preview.getPorts();
        assertEquals(List.of(itemIn, energyIn), ports.stream().map(MultiblockPreview.PortInfo::type).toList());
        // Item input is allowed at two positions and energy at one. Both item positions are kept
        // as examples.
        assertEquals(List.of(2, 1), ports.stream().map(MultiblockPreview.PortInfo::positions).toList());
        assertEquals(2, ports.get(0).examples().size());
        // The controller at the origin is inside the bounds: x 0–1 gives 2, y 1, and z 0–2 gives
        // 3. Blocks are 3 members plus the controller. With an energy input among its hatch types,
        // the shape is reported as electric.
        assertEquals(List.of("Size: 2 × 1 × 3", "Blocks: 4 (3 distinct)", "Layers: 1", "Electric machine: needs an energy input hatch"),
                texts(preview.getFacts()));

        MultiblockPreview boiler = preview(mi("large_steam_boiler"), Fixture.shape(2).shapeTemplate());
        assertTrue(texts(boiler.getFacts()).contains("Steam machine: runs on steam"));
        assertEquals(List.of("Steam Boiler"), texts(boiler.getRecipeCategories()));
    }

    @Test
    void layersWrapBothWaysAndShowCumulativeOrSingleSlices() {
        // The boiler has three layers, y -1 to +1, of 9 blocks each.
        MultiblockPreview preview = preview(mi("large_steam_boiler"), Fixture.shape(2).shapeTemplate());
        preview.getWorld();
        // From All, one step back wraps to the top layer, shown cumulative with all 27 blocks.
        preview.cycleLayer(-1);
        assertEquals("Layers 1–3 of 3 (y +1)", preview.getLayerLabel().getString());
        assertEquals(27, preview.getVisible().size());
        preview.cycleLayer(1);
        assertEquals("All layers (3)", preview.getLayerLabel().getString());
        // Stepping forward goes All, then layer 1 at y -1, then layer 2, which shows two layers
        // and 18 blocks. The toggle leaves only its own 9.
        preview.cycleLayer(1);
        assertEquals("Layers 1–1 of 3 (y -1)", preview.getLayerLabel().getString());
        preview.cycleLayer(1);
        assertEquals(18, preview.getVisible().size());
        preview.toggleCumulative();
        assertEquals("Layer 2/3 (y 0)", preview.getLayerLabel().getString());
        assertEquals(9, preview.getVisible().size());
    }

    @Test
    void theControllerTakesTheOriginFacesTheFirstFreeSideAndIsFormedWhileABrokenMemberIsSkipped() {
        Block casing = block("heatproof_machine_casing");
        ShapeTemplate shape = new ShapeTemplate();
        // The controller replaces the casing at the origin. North, at (0,0,-1), holds a casing,
        // and east holds a member whose preview state throws.
        shape.simpleMembers.put(BlockPos.ZERO, Start.member(casing));
        shape.simpleMembers.put(new BlockPos(0, 0, -1), Start.member(casing));
        shape.simpleMembers.put(new BlockPos(1, 0, 0), new SimpleMember(null, List.of()) {
            @Override
            public BlockState getPreviewState() {
                throw new IllegalStateException("broken member");
            }
        });
        MultiblockPreview preview = preview(mi("test_machine"), shape);
        BlockState controller = preview.getWorld().getBlockState(BlockPos.ZERO);

        assertSame(block("electric_blast_furnace"), controller.getBlock());
        // West holds no member, and the controller faces it.
        assertEquals(Direction.WEST, preview.getControllerFacing());
        for (Property<?> property : controller.getProperties()) {
            // Besides facing, every property of the controller state is a boolean set to true.
            assertEquals(property.getName().equals("facing") ? Direction.WEST : Boolean.TRUE, controller.getValue(property));
        }
        assertEquals(BlockPos.ZERO, preview.getControllerPos());
        // The throwing member is dropped rather than failing the whole preview, and the casing
        // beside it is still built.
        assertNull(preview.getMember(new BlockPos(1, 0, 0)));
        assertSame(casing, preview.getWorld().getBlockState(new BlockPos(0, 0, -1)).getBlock());
    }

    @Test
    void aPortHighlightFollowsTheHatchFlagsAndHidingHatchesClearsIt() {
        MultiblockPreview preview = preview(mi("electric_blast_furnace"), Fixture.shape(0).shapeTemplate());
        preview.getWorld();
        HatchType energy = preview.getPorts().stream().map(MultiblockPreview.PortInfo::type)
                .filter(type -> type.id().getPath().equals("energy_input")).findFirst().orElseThrow();
        // Hatches are shown before the energy input port is highlighted; in the furnace shape it
        // covers (1,0,0) but not (1,1,0).
        preview.toggleShowHatches();
        preview.setHighlightedPort(energy);
        assertTrue(preview.isPortHighlighted(new BlockPos(1, 0, 0)));
        assertFalse(preview.isPortHighlighted(new BlockPos(1, 1, 0)));
        preview.toggleShowHatches();
        // Hiding hatches clears the highlighted port.
        assertNull(preview.getHighlightedPort());
    }
}
