/*
 * End-to-end checks, one per job, each run on the host's registry, which holds two Electric Blast
 * Furnace shapes, a large steam boiler and a fusion reactor. Tests open EMI pages with
 * Fixture.page, click and press keys at fixed GUI coordinates, then check recorded text or compare
 * full-frame pixel arrays. MC.screen is shared, so each test opens its own page before acting on
 * it.
 */
package dev.ixvitia.mimbemi;

import static dev.ixvitia.mimbemi.Fixture.MC;
import static dev.ixvitia.mimbemi.Fixture.block;
import static dev.ixvitia.mimbemi.Fixture.id;
import static dev.ixvitia.mimbemi.Fixture.mi;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.screen.RecipeScreen;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.common.Mod;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** One test a job of JOBS.md, driven as the host and the player drive the mod. */
class JobsTest {
    @Test
    void j1_neoForgeFindsTheModAndEmiRunsThePlugin() throws Exception {
        // The descriptor is read from the classpath, where the loader finds it.
        String toml = new String(MiMbEmiMod.class.getResourceAsStream("/META-INF/neoforge.mods.toml").readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(toml.contains("modId = \"mimbemi\""));
        assertEquals("mimbemi", MiMbEmiMod.class.getAnnotation(Mod.class).value());
        assertTrue(MiMbEmiPlugin.class.isAnnotationPresent(EmiEntrypoint.class));
        // The category is already in the host's registry only because EMI ran the plugin during
        // startup.
        assertTrue(Fixture.start().categories.contains(MiMbEmiPlugin.CATEGORY));
    }

    @Test
    void j2_registersOneRecipePerShapeWithItsTitleCatalystAndWorkstation() {
        EmiRegistry registry = Fixture.start();
        Block ebf = block("electric_blast_furnace");
        // Keys keep registration order, and the index counts per machine. The fusion reactor still
        // gets a recipe even though it has no controller block (see j3).
        assertEquals(List.of(id("electric_blast_furnace/0"), id("electric_blast_furnace/1"), id("large_steam_boiler/0"),
                id("fusion_reactor/0")), List.copyOf(registry.recipes.keySet()));
        assertEquals("Multiblock Structures", MiMbEmiPlugin.CATEGORY.getName().getString());
        assertEquals(EmiStack.of(ebf), MiMbEmiPlugin.CATEGORY.icon);
        // There is one workstation per machine with a controller: the furnace appears once despite
        // its two shapes, and the fusion reactor is absent.
        assertEquals(List.of(EmiStack.of(ebf), EmiStack.of(block("large_steam_boiler"))), registry.workstations.get(MiMbEmiPlugin.CATEGORY));
        assertEquals(List.of(EmiStack.of(ebf)), registry.recipes.get(id("electric_blast_furnace/1")).getCatalysts());
        Fixture.page("electric_blast_furnace/1");
        // The title is the machine name, then " — " and the alternative's label. The fusion
        // reactor page shows its id path.
        assertTrue(Fixture.render(400, 250).shows("Electric Blast Furnace — High temperature"));
        Fixture.page("fusion_reactor/0");
        assertTrue(Fixture.render(400, 250).shows("fusion_reactor"));
    }

    @Test
    void j3_theShapeIdFindsItsControllerBlock() {
        assertSame(block("electric_blast_furnace"), ControllerResolver.resolve(mi("electric_blast_furnace")));
        assertNull(ControllerResolver.resolve(mi("fusion_reactor")));
    }

    @Test
    void j4_theRecipePageListsMaterialsAndIsAUseOfEach() {
        RecipeScreen page = Fixture.page("electric_blast_furnace/0");
        List<EmiIngredient> inputs = page.getRecipe().getInputs();
        assertEquals(List.of(EmiStack.of(block("electric_blast_furnace")), EmiStack.of(block("heatproof_machine_casing")),
                EmiStack.of(block("cupronickel_coil"))), inputs);
        // The controller counts 1, the casings 17 and the coils 16, for 34 blocks, the total j8
        // reads as "Blocks: 34 (3 distinct)".
        assertEquals(List.of(1L, 17L, 16L), inputs.stream().map(EmiIngredient::getAmount).toList());
        Fixture.Frame frame = Fixture.render(220, 182);
        assertTrue(frame.shows("Controller") && frame.shows("Needed to build") && frame.shows("Overview: use < and >"));
        // Each material counts as a use, so asking for the uses of the casing lands on this
        // recipe.
        EmiApi.displayUses(EmiStack.of(block("heatproof_machine_casing")));
        assertEquals(id("electric_blast_furnace/0"), ((RecipeScreen) MC.screen).getRecipe().getId());
    }

    @Test
    void j5_hoverTintsAndDescribesABlockAndTheViewControlsWork() {
        RecipeScreen page = Fixture.page("electric_blast_furnace/0");
        // The baseline is taken with the mouse at 400,250, which these tests use for an unhovered
        // frame.
        int[] before = Fixture.render(400, 250).pixels();
        Fixture.Frame hover = Fixture.render(240, 100);
        assertTrue(hover.shows("Position: ") && hover.shows("R: recipes, U: uses"));
        // Image pixel (480, 200) is GUI point (240, 100), the hovered spot, at scale 2. The hover
        // tint makes it brighter than in the baseline.
        assertTrue(brightness(hover.image.getRGB(480, 200)) > brightness(before[200 * 960 + 480]));
        page.mouseClicked(319, 41, 0);
        assertFalse(Arrays.equals(before, Fixture.render(400, 250).pixels()));
        // A right click in the scene brings the view back to the baseline after the control at
        // 319,41 changed it.
        page.mouseClicked(240, 100, 1);
        assertArrayEquals(before, Fixture.render(400, 250).pixels());
        page.mouseClicked(319, 53, 0);
        assertFalse(Arrays.equals(before, Fixture.render(400, 250).pixels()));
        page.mouseClicked(319, 65, 0);
        // The control at 319,65 undoes the change made by the one at 319,53.
        assertArrayEquals(before, Fixture.render(400, 250).pixels());
        // The render sets the hovered block under 240,100, which U then acts on by opening its
        // uses on a new RecipeScreen.
        Fixture.render(240, 100);
        page.keyPressed(GLFW.GLFW_KEY_U, 0, 0);
        assertNotSame(page, MC.screen);
        assertEquals(id("electric_blast_furnace/0"), ((RecipeScreen) MC.screen).getRecipe().getId());
    }

    static int brightness(int argb) {
        // Sum of the red, green and blue channels, from 0 to 765.
        return (argb >> 16 & 255) + (argb >> 8 & 255) + (argb & 255);
    }

    @Test
    void j6_layerButtonsStepAndWrapAndTheModeToggleWorksOnlyOnALayer() {
        RecipeScreen page = Fixture.page("electric_blast_furnace/0");
        // On All layers the click at 318 (the mode toggle) has no effect, and 303 then steps to
        // layer 1, shown cumulative as "1–1".
        page.mouseClicked(318, 156, 0);
        page.mouseClicked(303, 156, 0);
        Fixture.Frame frame = Fixture.render(400, 250);
        assertTrue(frame.shows("Layers 1–1 of 4 (y 0)") && frame.shows("Start with the bottom layer"));
        // Two steps back wrap from layer 1 to All and then to layer 4. The toggle then switches to
        // the single-slice label "Layer 4/4".
        page.mouseClicked(158, 156, 0);
        page.mouseClicked(158, 156, 0);
        page.mouseClicked(318, 156, 0);
        frame = Fixture.render(400, 250);
        assertTrue(frame.shows("Layer 4/4 (y +3)") && frame.shows("Build layer 4 on top"));
    }

    @Test
    void j7_theHatchButtonShowsHatchPositionsGreen() {
        RecipeScreen page = Fixture.page("electric_blast_furnace/0");
        // Stepping to a layer first, so the hatch button at 319,77 is there to hover and click.
        page.mouseClicked(303, 156, 0);
        assertTrue(Fixture.render(319, 77).shows("Show hatch positions"));
        long green = greenPixels(Fixture.render(400, 250));
        page.mouseClicked(319, 77, 0);
        // Showing hatches adds well over 1000 green pixels.
        assertTrue(greenPixels(Fixture.render(400, 250)) > green + 1000);
        assertTrue(Fixture.render(319, 77).shows("Hide hatch positions"));
    }

    static long greenPixels(Fixture.Frame frame) {
        // A pixel counts when green exceeds both red and blue by more than 60. For example,
        // 0xFF7CFFA0 has G 255 against R 124 + 60 and B 160 + 60, so it counts.
        return Arrays.stream(frame.pixels()).filter(p -> (p >> 8 & 255) > (p >> 16 & 255) + 60 && (p >> 8 & 255) > (p & 255) + 60).count();
    }

    @Test
    void j8_theGuideShowsItsPanelAndEscGoesBack() {
        RecipeScreen page = Fixture.page("electric_blast_furnace/0");
        // The click at 240,168 on the recipe page opens the guide screen.
        page.mouseClicked(240, 168, 0);
        MultiblockGuideScreen guide = assertInstanceOf(MultiblockGuideScreen.class, MC.screen);
        Fixture.Frame frame = Fixture.render(0, 0);
        for (String text : List.of("Electric Blast Furnace", "Esc to go back", "About", "Size: 3 × 4 × 3", "Blocks: 34 (3 distinct)",
                "Layers: 4", "Electric machine", "• Alloy Smelter", "Open recipes", "Item Input Hatch  ×8", "Materials", "17",
                "How to build", "1. Place", "6. Open")) {
            assertTrue(frame.shows(text), text);
        }
        guide.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        // Esc returns to the very page instance that opened the guide.
        assertSame(page, MC.screen);
    }

    @Test
    void j9_textShrinksToFitAndShowsWholeOnHoverWhenStillTooWide() {
        // The arguments end with a minimum scale of 0.5. "fifteen letters" measures 90 px, so it
        // is drawn at 60/90 ≈ 0.67. Thirty x's measure 180 px and would need 1/3, so the scale
        // stops at 0.5 and the text still overflows.
        FitTextWidget fits = new FitTextWidget(0, 0, 60, 10, 0, 0.5f, () -> Component.literal("fifteen letters"));
        FitTextWidget tooWide = new FitTextWidget(0, 0, 60, 10, 0, 0.5f, () -> Component.literal("x".repeat(30)));
        Fixture.Frame frame = new Fixture.Frame();
        fits.render(frame, 0, 0, 0f);
        tooWide.render(frame, 0, 0, 0f);
        assertEquals(60f / 90f, frame.drawn.get(0).scale(), 1e-4);
        assertEquals(0.5f, frame.drawn.get(1).scale(), 1e-4);
        // Only text that still overflows at the minimum scale gets a tooltip, and then only while
        // the mouse is inside the 60 px width; x 70 is outside it.
        assertTrue(fits.getTooltip(5, 5).isEmpty());
        assertEquals("x".repeat(30), tooWide.getTooltip(5, 5).get(0).text().text());
        assertTrue(tooWide.getTooltip(70, 5).isEmpty());
    }
}
