/*
 * Checks StructureRenderer over a furnace preview: hover picking under a translated pose, zoom and
 * pitch clamping, and the fallback line when the preview world cannot be built. frameAfter renders
 * once, applies a change between frames and returns the pixels of a second render into a fresh
 * Frame.
 */
package dev.ixvitia.mimbemi;

import static dev.ixvitia.mimbemi.Fixture.block;
import static dev.ixvitia.mimbemi.Fixture.mi;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.screen.RecipeScreen;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class StructureRendererTest {
    private static StructureRenderer renderer() {
        Block controller = block("electric_blast_furnace");
        return new StructureRenderer(new MultiblockPreview(mi("electric_blast_furnace"), controller, EmiStack.of(controller),
                Component.literal("t"), Fixture.shape(0).shapeTemplate()));
    }

    private static int[] frameAfter(Consumer<StructureRenderer> change) {
        StructureRenderer renderer = renderer();
        renderer.render(new Fixture.Frame(), 10, 10, 200, 150, 0, 0);
        change.accept(renderer);
        Fixture.Frame frame = new Fixture.Frame();
        renderer.render(frame, 10, 10, 200, 150, 0, 0);
        return frame.pixels();
    }

    @Test
    void hoveringFindsTheSameBlockUnderAnOffsetPose() {
        StructureRenderer plain = renderer();
        // The scene area is 200 × 150 at 10,10, so the mouse at 110,85 is its centre.
        plain.render(new Fixture.Frame(), 10, 10, 200, 150, 110, 85);
        BlockPos hovered = plain.getHovered();
        assertNotNull(hovered);
        StructureRenderer moved = renderer();
        Fixture.Frame offset = new Fixture.Frame();
        // The pose is moved by 150,40 while the same mouse values are passed. Picking must still
        // find the block the plain renderer found.
        offset.pose().translate(150f, 40f, 0f);
        moved.render(offset, 10, 10, 200, 150, 110, 85);
        assertEquals(hovered, moved.getHovered());
    }

    @Test
    void zoomAndPitchAreClamped() {
        // Zoom 6 changes the picture, but 100 looks the same as 6, so zoom is capped at or below
        // 6.
        assertFalse(Arrays.equals(frameAfter(r -> { }), frameAfter(r -> r.zoom(6f))));
        assertArrayEquals(frameAfter(r -> r.zoom(6f)), frameAfter(r -> r.zoom(100f)));
        // Pitch rotations of 74 and 500 look the same, so pitch is capped at or below 74.
        assertArrayEquals(frameAfter(r -> r.rotate(0, 74)), frameAfter(r -> r.rotate(0, 500)));
    }

    @Test
    void aPreviewWorldThatCannotBeBuiltShowsTheNoPreviewLine() {
        // Its defaultBlockState throws, so building the preview world fails.
        Block broken = new Block() {
            @Override
            public BlockState defaultBlockState() {
                throw new IllegalStateException("no state");
            }
        };
        Fixture.MC.setScreen(new RecipeScreen(List.of(new MultiblockSceneRecipe(mi("broken"), mi("broken"), broken,
                EmiStack.EMPTY, Component.literal("b"), Fixture.shape(0).shapeTemplate()))));
        Fixture.render(0, 0);
        // The check is made on the second render, so the line is still shown after the failed
        // build.
        assertTrue(Fixture.render(0, 0).shows("No preview available"));
    }
}
