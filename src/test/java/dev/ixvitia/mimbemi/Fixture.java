/*
 * Shared harness whose static block starts the host once per JVM, before any test touches it.
 * Helpers build ids, look up Modern Industrialization blocks and shapes, run the plugin on a
 * chosen shape list, open an EMI recipe page and render the current screen. Frame is a GuiGraphics
 * over a 960 × 540 image, the 480 × 270 GUI at scale 2, and it records every drawn string so tests
 * can assert on text as well as on pixels. render draws whatever MC.screen holds, so a screen must
 * be set first, as page does.
 */
package dev.ixvitia.mimbemi;

import aztech.modern_industrialization.compat.rei.machines.ReiMachineRecipes;
import aztech.modern_industrialization.compat.rei.machines.ReiMachineRecipes.MultiblockShape;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.screen.RecipeScreen;

import example.Start;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.level.block.Block;

import org.joml.Vector3f;

/** The start's host, run once, and a frame that notes the text it draws. */
final class Fixture {
    static final Minecraft MC = Minecraft.getInstance();
    /** The EMI page's recipe origin on the 480 × 270 GUI. */
    static final int OX = 152;
    static final int OY = 24;

    static {
        try {
            Start.host();
        } catch (Exception e) {
            // If the host fails to start, class initialisation fails, and so does every test that
            // uses Fixture.
            throw new ExceptionInInitializerError(e);
        }
    }

    private Fixture() {
    }

    /**
     * Holds the text, its resolved colour, the pose's x scale and the y after the pose transform.
     */
    record Drawn(String text, int color, float scale, int y) {
    }

    static final class Frame extends GuiGraphics {
        final List<Drawn> drawn = new ArrayList<>();
        final BufferedImage image;

        Frame() {
            this(new BufferedImage(960, 540, BufferedImage.TYPE_INT_ARGB));
        }

        private Frame(BufferedImage image) {
            super(image, 480, 270, 2);
            this.image = image;
        }

        @Override
        public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
            // A colour carried by the text wins over the colour argument. m00 is read as the
            // scale, so a pose scaled by 0.5 records 0.5. y goes through the full pose, so
            // translate(0, 40) with y 10 records 50.
            drawn.add(new Drawn(text.text(), text.color() != null ? text.color() : color, pose().last().pose().m00(),
                    (int) pose().last().pose().transformPosition(new Vector3f(x, y, 0f)).y));
            return super.drawString(font, text, x, y, color, shadow);
        }

        boolean shows(String text) {
            return drawn.stream().anyMatch(d -> d.text().contains(text));
        }

        Drawn find(String text) {
            // Matching is by substring, and the first match in draw order is returned; if nothing
            // matches, orElseThrow throws NoSuchElementException.
            return drawn.stream().filter(d -> d.text().contains(text)).findFirst().orElseThrow();
        }

        int[] pixels() {
            // Row-major ARGB of the whole image, so image pixel (x, y) sits at index y * 960 + x.
            return image.getRGB(0, 0, 960, 540, null, 0, 960);
        }
    }

    static EmiRegistry start() {
        // Returns the registry the host already filled, without running the plugin again.
        return EmiApi.REGISTRY;
    }

    static ResourceLocation mi(String path) {
        return ResourceLocation.fromNamespaceAndPath("modern_industrialization", path);
    }

    static ResourceLocation id(String path) {
        // For example, id("electric_blast_furnace/0") gives
        // mimbemi:modern_industrialization/electric_blast_furnace/0.
        return ResourceLocation.fromNamespaceAndPath("mimbemi", "modern_industrialization/" + path);
    }

    static Block block(String path) {
        return BuiltInRegistries.BLOCK.get(mi(path));
    }

    static MultiblockShape shape(int index) {
        return ReiMachineRecipes.multiblockShapes.get(index);
    }

    /** Runs the plugin on a fresh registry with these shapes in MI's table, then puts the start's shapes back. */
    static EmiRegistry register(MultiblockShape... shapes) {
        // The table is copied before clearing, and the finally block restores it, so a plugin that
        // throws still leaves later tests the start's shapes.
        List<MultiblockShape> started = new ArrayList<>(ReiMachineRecipes.multiblockShapes);
        ReiMachineRecipes.multiblockShapes.clear();
        ReiMachineRecipes.multiblockShapes.addAll(Arrays.asList(shapes));
        try {
            EmiRegistry registry = new EmiRegistry();
            new MiMbEmiPlugin().register(registry);
            return registry;
        } finally {
            ReiMachineRecipes.multiblockShapes.clear();
            ReiMachineRecipes.multiblockShapes.addAll(started);
        }
    }

    /** Shows a fresh recipe of the start's shapes on the EMI recipe screen. */
    static RecipeScreen page(String path) {
        // Registering again gives a recipe object unused by earlier tests. If the path has no
        // recipe, get returns null and List.of throws.
        EmiRegistry registry = register(ReiMachineRecipes.multiblockShapes.toArray(new MultiblockShape[0]));
        RecipeScreen screen = new RecipeScreen(List.of(registry.recipes.get(id(path))));
        MC.setScreen(screen);
        return screen;
    }

    static Frame render(int mouseX, int mouseY) {
        Frame frame = new Frame();
        // Mouse coordinates are in GUI units, 480 × 270; the frame is flushed before callers read
        // its pixels.
        MC.screen.render(frame, mouseX, mouseY, 0f);
        frame.flush();
        return frame;
    }
}
