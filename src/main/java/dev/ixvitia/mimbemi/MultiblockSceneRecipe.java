/*
 * Presents one multiblock machine as an EMI recipe page. The page has a title, a rotatable 3D
 * scene of the structure, zoom, reset and hatch buttons, layer controls, a button that opens a
 * full guide screen, and a grid of material slots with a hint line below. The constructor builds a
 * MultiblockPreview from the shape template and a StructureRenderer over it, and sizes the page
 * from the material count. addWidgets then places widgets using the same vertical offsets. Every
 * widget shares that one preview and renderer, so a button's change to layer, hatch or zoom state
 * is read by the scene the next time it renders.
 */
package dev.ixvitia.mimbemi;

import aztech.modern_industrialization.machines.multiblocks.ShapeTemplate;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.SlotWidget;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class MultiblockSceneRecipe implements EmiRecipe {

    /**
     * Layout sizes in GUI pixels: a title strip TITLE_H tall, then the scene, then rows ROW_H
     * tall, then material slots SLOT wide, with SLOTS_PER_ROW slots to a row.
     */
    static final int WIDTH = 176;
    static final int TITLE_H = 10;
    static final int SCENE_Y = TITLE_H;
    static final int SCENE_H = 116;
    static final int ROW_H = 11;
    static final int SLOT = 18;
    static final int SLOTS_PER_ROW = 9;

    private final ResourceLocation id;

    private final MultiblockPreview preview;
    private final StructureRenderer renderer;

    private final EmiStack controllerStack;
    /**
     * Filled once from the preview's materials in the constructor and returned as the recipe's
     * inputs.
     */
    private final List<EmiIngredient> inputs = new ArrayList<>();
    private final int slotRows;
    private final int height;

    public MultiblockSceneRecipe(ResourceLocation id, ResourceLocation machineId, Block controllerBlock,
                                 EmiStack controllerStack, Component machineName, ShapeTemplate template) {
        this.id = id;
        this.controllerStack = controllerStack;

        this.preview = new MultiblockPreview(machineId, controllerBlock, controllerStack, machineName, template);
        this.renderer = new StructureRenderer(preview);
        this.inputs.addAll(preview.getMaterials());

        // Ceiling division with a floor of one row: 10 materials give (10 + 8) / 9 = 2 rows, while
        // 0 materials still reserve 1 row of height.
        this.slotRows = Math.max(1, (preview.getMaterials().size() + SLOTS_PER_ROW - 1) / SLOTS_PER_ROW);
        // These offsets must match those in addWidgets, and each +1 is a one-pixel gap. Worked:
        // controlsY = 10 + 116 + 1 = 127, guideY = 139, materialsY = 151. With 2 slot rows the
        // height is 151 + 36 + 1 + 9 + 2 = 199, where the 1 + 9 + 2 covers the gap, the 9-pixel
        // hint line and a bottom margin.
        int controlsY = SCENE_Y + SCENE_H + 1;
        int guideY = controlsY + ROW_H + 1;
        int materialsY = guideY + ROW_H + 1;
        this.height = materialsY + slotRows * SLOT + 1 + 9 + 2;
    }

    /**
     * The guide gets its own StructureRenderer, so its angle and zoom are separate from this
     * page's. It shares the preview and is handed the screen that is open now.
     */
    private void openGuide() {
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(new MultiblockGuideScreen(preview, new StructureRenderer(preview), mc.screen));
    }

    @Override
    public EmiRecipeCategory getCategory() {
        return MiMbEmiPlugin.CATEGORY;
    }

    @Override
    public ResourceLocation getId() {
        return id;
    }

    @Override
    public List<EmiIngredient> getInputs() {
        return inputs;
    }

    @Override
    public List<EmiIngredient> getCatalysts() {
        // The controller is reported as the only catalyst, and getOutputs stays empty, so the page
        // lists materials without producing anything.
        return List.of(controllerStack);
    }

    @Override
    public List<EmiStack> getOutputs() {
        return List.of();
    }

    @Override
    public int getDisplayWidth() {
        return WIDTH;
    }

    @Override
    public int getDisplayHeight() {
        return height;
    }

    @Override
    public boolean supportsRecipeTree() {
        return false;
    }

    @Override
    public boolean hideCraftable() {
        return true;
    }

    @Override
    public void addWidgets(WidgetHolder widgets) {
        int controlsY = SCENE_Y + SCENE_H + 1;
        int guideY = controlsY + ROW_H + 1;
        int materialsY = guideY + ROW_H + 1;

        widgets.add(new FitTextWidget(2, 0, WIDTH - 4, TITLE_H, 0xFF404040, 0.5F,
                preview::getTitle));

        widgets.add(new SceneWidget(preview, renderer, 1, SCENE_Y, WIDTH - 2, SCENE_H));

        // Zoom factors 1.25 and 0.8 are reciprocals, so one step in and one step out return to the
        // same zoom unless the renderer's clamp cut a step short.
        widgets.add(new TextButtonWidget(161, SCENE_Y + 2, 13, 11, "+", Component.translatable("mimbemi.tooltip.zoom_in"),
                () -> true, () -> renderer.zoom(1.25F)));
        widgets.add(new TextButtonWidget(161, SCENE_Y + 14, 13, 11, "\u2212", Component.translatable("mimbemi.tooltip.zoom_out"),
                () -> true, () -> renderer.zoom(0.8F)));
        widgets.add(new TextButtonWidget(161, SCENE_Y + 26, 13, 11, "R", Component.translatable("mimbemi.tooltip.reset_view"),
                () -> true, renderer::reset));
        // The label stays "H", while the tooltip key is chosen from isShowHatches each time the
        // tooltip is asked for.
        widgets.add(new TextButtonWidget(161, SCENE_Y + 38, 13, 11, () -> "H",
                () -> Component.translatable(preview.isShowHatches() ? "mimbemi.tooltip.hatches_off" : "mimbemi.tooltip.hatches_on"),
                () -> true, preview::toggleShowHatches));

        widgets.add(new TextButtonWidget(1, controlsY, 12, ROW_H, "<", Component.translatable("mimbemi.tooltip.prev_layer"), () -> true,
                () -> cycleLayer(-1)));
        widgets.add(new TextButtonWidget(146, controlsY, 12, ROW_H, ">", Component.translatable("mimbemi.tooltip.next_layer"), () -> true,
                () -> cycleLayer(1)));
        // This button is only enabled while preview.isLayerSelected is true. Its label reads
        // "1..N" in cumulative mode and "1" otherwise.
        widgets.add(new TextButtonWidget(159, controlsY, 16, ROW_H, () -> preview.isCumulative() ? "1..N" : "1",
                () -> Component.translatable(preview.isCumulative() ? "mimbemi.tooltip.mode_cumulative" : "mimbemi.tooltip.mode_single"),
                preview::isLayerSelected, this::toggleCumulative));
        // The layer label fills the gap between the arrows, from x 14 to 144, just left of the ">"
        // button at 146.
        widgets.add(new FitTextWidget(14, controlsY, WIDTH - 46, ROW_H, 0xFF404040,
                0.5F, preview::getLayerLabel));

        widgets.add(new TextButtonWidget(1, guideY, WIDTH - 2, ROW_H,
                () -> Component.translatable("mimbemi.button.open_guide").getString(),
                () -> Component.translatable("mimbemi.tooltip.open_guide"), () -> true,
                this::openGuide));

        List<EmiIngredient> materials = preview.getMaterials();
        // Centres the first row of slots. Worked: 3 materials give (176 - 54) / 2 = 61, and 9 or
        // more give (176 - 162) / 2 = 7. An empty list is sized as one slot, but the loop then
        // adds no slots.
        int sx = (WIDTH - Math.min(SLOTS_PER_ROW, Math.max(1, materials.size())) * SLOT) / 2;
        for (int idx = 0; idx < materials.size(); idx++) {
            int col = idx % SLOTS_PER_ROW;
            int row = idx / SLOTS_PER_ROW;
            SlotWidget slot = widgets.addSlot(materials.get(idx), sx + col * SLOT, materialsY + row * SLOT);
            // When a controller stack exists, the first material slot is treated as the
            // controller: it is marked as a catalyst and given the gold tooltip line.
            if (idx == 0 && !controllerStack.isEmpty()) {
                slot.catalyst(true);
                slot.appendTooltip(Component.translatable("mimbemi.tooltip.controller").withStyle(ChatFormatting.GOLD));
            }
            slot.appendTooltip(Component.translatable("mimbemi.tooltip.material").withStyle(ChatFormatting.DARK_GRAY));
        }

        // Uses the same one-pixel gap after the slot rows that the constructor counted into
        // height.
        int hintY = materialsY + slotRows * SLOT + 1;
        widgets.add(new FitTextWidget(2, hintY, WIDTH - 4, 9, 0xFF909090, 0.5F,
                preview::getStepHint));
    }

    private void cycleLayer(int delta) {
        preview.cycleLayer(delta);
    }

    private void toggleCumulative() {
        preview.toggleCumulative();
    }
}
