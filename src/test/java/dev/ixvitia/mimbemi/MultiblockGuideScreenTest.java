/*
 * Drives the MultiblockGuideScreen opened from the furnace page's button at 240,168. Tests cover
 * the scene buttons along y 50, the panel's port rows and Open recipes line, wheel scrolling and
 * zoom, and drag rotation. Checks compare recorded text, or full frames against a baseline
 * rendered with the mouse at 0,0.
 */
package dev.ixvitia.mimbemi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.emi.emi.screen.RecipeScreen;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class MultiblockGuideScreenTest {
    private static MultiblockGuideScreen guide() {
        Fixture.page("electric_blast_furnace/0").mouseClicked(240, 168, 0);
        return (MultiblockGuideScreen) Fixture.MC.screen;
    }

    @Test
    void theSceneButtonsStepLayersToggleTheModeAndHatchesAndZoomOrReset() {
        MultiblockGuideScreen guide = guide();
        int[] before = Fixture.render(0, 0).pixels();
        // The click at 35 steps from All to layer 1, and 60 switches to a single slice.
        guide.mouseClicked(35, 50, 0);
        guide.mouseClicked(60, 50, 0);
        assertTrue(Fixture.render(0, 0).shows("Layer 1/4 (y 0)"));
        // Two steps back wrap from layer 1 through All to layer 4; 150 then shows hatches.
        guide.mouseClicked(19, 50, 0);
        guide.mouseClicked(19, 50, 0);
        guide.mouseClicked(150, 50, 0);
        Fixture.Frame frame = Fixture.render(0, 0);
        assertTrue(frame.shows("Layer 4/4 (y +3)") && frame.shows("Hide hatches"));
        // Hatches go off, and the step at 35 wraps from 4 back to All. All looks the same whatever
        // the mode, so the frame matches the baseline.
        guide.mouseClicked(150, 50, 0);
        guide.mouseClicked(35, 50, 0);
        guide.mouseClicked(60, 50, 0);
        assertArrayEquals(before, Fixture.render(0, 0).pixels());
        guide.mouseClicked(90, 50, 0);
        assertFalse(Arrays.equals(before, Fixture.render(0, 0).pixels()));
        // 123 resets the view, so after 107 changes it again, a second 123 brings back the
        // baseline.
        guide.mouseClicked(123, 50, 0);
        guide.mouseClicked(107, 50, 0);
        assertFalse(Arrays.equals(before, Fixture.render(0, 0).pixels()));
        guide.mouseClicked(123, 50, 0);
        assertArrayEquals(before, Fixture.render(0, 0).pixels());
    }

    @Test
    void aPortRowTogglesItsHighlight() {
        MultiblockGuideScreen guide = guide();
        int row = Fixture.render(0, 0).find("Item Input Hatch").y();
        // The recorded y is the text's top, so row + 2 lands inside the row.
        guide.mouseClicked(300, row + 2, 0);
        // The highlighted row colour is 0xFF7CFFA0, and a second click returns it to 0xFFE6E6E6.
        assertEquals(0xFF7CFFA0, Fixture.render(0, 0).find("Item Input Hatch").color());
        guide.mouseClicked(300, row + 2, 0);
        assertEquals(0xFFE6E6E6, Fixture.render(0, 0).find("Item Input Hatch").color());
    }

    @Test
    void openRecipesShowsTheUsesOfTheController() {
        MultiblockGuideScreen guide = guide();
        guide.mouseClicked(300, Fixture.render(0, 0).find("Open recipes").y(), 0);
        assertEquals(Fixture.id("electric_blast_furnace/0"), assertInstanceOf(RecipeScreen.class, Fixture.MC.screen).getRecipe().getId());
    }

    @Test
    void theWheelScrollsThePanelWithinItsBoundsAndZoomsTheScene() {
        MultiblockGuideScreen guide = guide();
        int top = Fixture.render(0, 0).find("About").y();
        // A scroll of -100 runs past the end and is clamped, so the further -1 leaves About where
        // it is.
        guide.mouseScrolled(300, 100, 0, -100);
        int scrolled = Fixture.render(0, 0).find("About").y();
        guide.mouseScrolled(300, 100, 0, -1);
        Fixture.Frame frame = Fixture.render(0, 0);
        assertTrue(scrolled < top);
        assertEquals(scrolled, frame.find("About").y());
        // Even at the clamped end, the last step line stays above y 262.
        assertTrue(frame.find("6. Open").y() < 30 + 232);
        // Scrolling +100 clamps back to the top, the same y as before any scroll.
        guide.mouseScrolled(300, 100, 0, 100);
        int[] before = Fixture.render(0, 0).pixels();
        assertEquals(top, Fixture.render(0, 0).find("About").y());
        // The same wheel over the scene, at 100,150, zooms instead of scrolling.
        guide.mouseScrolled(100, 150, 0, 1);
        assertFalse(Arrays.equals(before, Fixture.render(0, 0).pixels()));
    }

    @Test
    void aLeftDragInTheSceneRotatesUntilReleased() {
        MultiblockGuideScreen guide = guide();
        int[] before = Fixture.render(0, 0).pixels();
        // A left press in the scene starts the drag, and 20 px of motion turns the view. After the
        // release, dragging changes nothing.
        guide.mouseClicked(100, 150, 0);
        guide.mouseDragged(120, 150, 0, 20, 0);
        int[] turned = Fixture.render(0, 0).pixels();
        assertFalse(Arrays.equals(before, turned));
        guide.mouseReleased(120, 150, 0);
        guide.mouseDragged(140, 150, 0, 20, 0);
        assertArrayEquals(turned, Fixture.render(0, 0).pixels());
    }
}
