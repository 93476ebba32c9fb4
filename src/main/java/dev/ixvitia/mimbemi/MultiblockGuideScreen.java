/*
 * Full-screen guide that pairs a 3D structure scene on the left with a scrollable information
 * panel on the right. init computes the layout rectangles from the screen size. Each render pass
 * draws the scene and its button overlay, then the panel, and rebuilds the clickable port rows,
 * item slots and recipe-button position from what was actually drawn. Mouse handlers read those
 * last-frame rectangles and the fixed overlay button offsets. They forward actions to the preview
 * (layers, hatches, highlighted port) and to the renderer (rotation, zoom, reset), so render must
 * have run before clicks on the panel can hit anything.
 */
package dev.ixvitia.mimbemi;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/**
 * Экран-руководство по постройке мультиблока.
 *
 * Слева — 3D-сцена структуры: вращение мышью, масштаб, переключение слоёв и показ люков.
 * Справа — прокручиваемая панель: сведения о машине, её рецепты, порты (клик подсвечивает
 * порты этого типа), список материалов и порядок постройки.
 */
public class MultiblockGuideScreen extends Screen {
	private static final int MARGIN = 8;
	private static final int PANEL_W = 190;
	/** Сверху полоса под заголовок. */
	private static final int HEADER_H = 22;

	private static final int TEXT = 0xFFE6E6E6;
	private static final int TEXT_DIM = 0xFF9A9A9A;
	private static final int ACCENT = 0xFFFFC24D;
	private static final int PANEL_BG = 0xC0101014;
	private static final int SCENE_BG = 0xC0181820;

	private final MultiblockPreview preview;
	private final StructureRenderer renderer;
	private final Screen parent;

	// Геометрия макета, пересчитывается в init() под размер экрана.
	private int sceneX;
	private int sceneY;
	private int sceneW;
	private int sceneH;
	private int panelX;
	private int panelY;
	private int panelH;

	/**
	 * Scroll is the panel's vertical offset in pixels, kept between 0 and the bound computed in
	 * mouseScrolled.
	 */
	private int scroll;
	/**
	 * Height of all panel content as measured on the last render, used to bound scrolling.
	 */
	private int contentHeight;
	private boolean draggingScene;
	/**
	 * Integer.MIN_VALUE means no recipe button was drawn this frame, and mouseClicked then ignores
	 * that area.
	 */
	private int recipeButtonY = Integer.MIN_VALUE;

	/**
	 * These lists are cleared and refilled every render with on-screen rectangles, already shifted
	 * by scroll, for hit testing.
	 */
	private final List<PortRow> portRows = new ArrayList<>();
	private final List<ItemSlot> itemSlots = new ArrayList<>();

	private record PortRow(int x, int y, int w, int h, MultiblockPreview.PortInfo port) {}

	private record ItemSlot(int x, int y, ItemStack stack) {}

	public MultiblockGuideScreen(MultiblockPreview preview, StructureRenderer renderer, Screen parent) {
		super(preview.getTitle());
		this.preview = preview;
		this.renderer = renderer;
		this.parent = parent;
	}

	@Override
	protected void init() {
		sceneX = MARGIN;
		sceneY = HEADER_H + MARGIN;
		// The width leaves three margins: left of the scene, between scene and panel, and right of
		// the panel. With a width of 400 the scene spans 8..194 and the panel starts at 202.
		sceneW = width - PANEL_W - MARGIN * 3;
		// The scene stops 14 pixels above the panel's bottom edge; with a height of 240, sceneH is
		// 188 while panelH is 202.
		sceneH = height - sceneY - MARGIN - 14;
		panelX = width - PANEL_W - MARGIN;
		panelY = HEADER_H + MARGIN;
		panelH = height - panelY - MARGIN;
	}

	@Override
	public void onClose() {
		// возврат к экрану, с которого открыли руководство
		minecraft.setScreen(parent);
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}

	@Override
	public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
		graphics.fill(0, 0, width, height, 0xF00B0B10);
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
		// The background goes first, then the scene, the panel and finally the tooltips, so the
		// tooltips sit above everything.
		renderBackground(graphics, mouseX, mouseY, delta);

		graphics.drawString(font, preview.getTitle(), MARGIN, 12, ACCENT, false);
		Component close = Component.translatable("mimbemi.screen.close");
		graphics.drawString(font, close, width - MARGIN - font.width(close), 12, TEXT_DIM, false);

		graphics.fill(sceneX, sceneY, sceneX + sceneW, sceneY + sceneH, SCENE_BG);
		if (renderer.isAvailable()) {
			renderer.render(graphics, sceneX, sceneY, sceneW, sceneH, mouseX, mouseY);
		}
		drawSceneOverlay(graphics, mouseX, mouseY);

		graphics.fill(panelX, panelY, panelX + PANEL_W, panelY + panelH, PANEL_BG);
		// The lists are cleared before drawPanel so that hit areas left from a previous scroll
		// position cannot be clicked.
		portRows.clear();
		itemSlots.clear();
		// The scissor clips scrolled content to the panel rectangle; anything drawn outside it
		// stays invisible.
		graphics.enableScissor(panelX, panelY, panelX + PANEL_W, panelY + panelH);
		int bottom = drawPanel(graphics, mouseX, mouseY);
		graphics.disableScissor();
		// drawPanel starts at panelY + 6 - scroll, so subtracting the unscrolled origin gives the
		// content height including the top padding. For example, panelY 30, scroll 40 and a bottom
		// of 250 give 260.
		contentHeight = bottom - (panelY - scroll);

		drawTooltips(graphics, mouseX, mouseY);
	}

	/** Подсказка, номер слоя и кнопки управления поверх сцены. */
	private void drawSceneOverlay(GuiGraphics graphics, int mouseX, int mouseY) {
		Component hint = Component.translatable("mimbemi.screen.scene_hint");
		graphics.drawString(font, hint, sceneX + 4, sceneY + sceneH - 11, TEXT_DIM, false);

		Component label = preview.getLayerLabel();
		graphics.drawString(font, label, sceneX + 4, sceneY + 4, TEXT, false);

		// These x offsets and widths must match the hit() checks in mouseClicked exactly; changing
		// one without the other misroutes clicks.
		int buttons = sceneY + 16;
		drawButton(graphics, sceneX + 4, buttons, 14, "<", mouseX, mouseY);
		drawButton(graphics, sceneX + 20, buttons, 14, ">", mouseX, mouseY);
		drawButton(graphics, sceneX + 38, buttons, 34, preview.isCumulative() ? "1..N" : "1", mouseX, mouseY);
		drawButton(graphics, sceneX + 76, buttons, 14, "+", mouseX, mouseY);
		drawButton(graphics, sceneX + 92, buttons, 14, "-", mouseX, mouseY);
		drawButton(graphics, sceneX + 108, buttons, 14, "R", mouseX, mouseY);
		drawButton(graphics, sceneX + 126, buttons, 90,
				Component.translatable(preview.isShowHatches() ? "mimbemi.button.hatches_off" : "mimbemi.button.hatches_on").getString(),
				mouseX, mouseY);

		Component step = preview.getStepHint();
		graphics.drawString(font, step, sceneX + 4, buttons + 18, ACCENT, false);
	}

	private void drawButton(GuiGraphics graphics, int x, int y, int w, String text, int mouseX, int mouseY) {
		// Every overlay button is 13 pixels tall, the same height hit() assumes.
		boolean hovered = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + 13;
		graphics.fill(x, y, x + w, y + 13, hovered ? 0xC0FFC24D : 0xA0303038);
		graphics.drawString(font, text, x + (w - font.width(text)) / 2, y + 3, hovered ? 0xFF202020 : TEXT, false);
	}

	/** Рисует содержимое правой панели; возвращает нижнюю границу содержимого. */
	private int drawPanel(GuiGraphics graphics, int mouseX, int mouseY) {
		int x = panelX + 6;
		int w = PANEL_W - 12;
		// All panel rows are laid out in scrolled coordinates, so their stored rectangles compare
		// directly with the mouse position.
		int y = panelY + 6 - scroll;

		y = drawSection(graphics, x, y, w, "mimbemi.screen.section_about");
		for (Component fact : preview.getFacts()) {
			y = drawWrapped(graphics, x, y, w, fact, TEXT);
		}

		if (!preview.getRecipeCategories().isEmpty()) {
			y += 4;
			y = drawWrapped(graphics, x, y, w, Component.translatable("mimbemi.screen.recipes"), TEXT_DIM);
			for (Component category : preview.getRecipeCategories()) {
				y = drawWrapped(graphics, x + 4, y, w - 4, Component.literal("• ").append(category), TEXT);
			}
			y += 2;
			// The recipe button spans the full inner panel width, the same x range mouseClicked
			// tests.
			boolean hovered = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + 13;
			graphics.fill(x, y, x + w, y + 13, hovered ? 0xC0FFC24D : 0xA0303038);
			Component open = Component.translatable("mimbemi.screen.open_recipes");
			graphics.drawString(font, open, x + (w - font.width(open)) / 2, y + 3, hovered ? 0xFF202020 : TEXT, false);
			recipeButtonY = y;
			y += 15;
		} else {
			recipeButtonY = Integer.MIN_VALUE;
		}

		y += 6;
		y = drawSection(graphics, x, y, w, "mimbemi.screen.section_ports");
		if (preview.getPorts().isEmpty()) {
			boolean fixedHatch = preview.hasFixedHatchBlocks();
			y = drawWrapped(graphics, x, y, w,
					Component.translatable(fixedHatch ? "mimbemi.screen.fixed_ports" : "mimbemi.screen.no_ports"),
					TEXT_DIM);
		} else {
			for (MultiblockPreview.PortInfo port : preview.getPorts()) {
				boolean active = port.type().equals(preview.getHighlightedPort());
				// A row is 12 pixels for the name line, plus 18 when example items follow. The
				// cursor actually advances 11 + 18 + 2 = 31 for such a row.
				int rowHeight = 12 + (port.examples().isEmpty() ? 0 : 18);
				if (active) {
					graphics.fill(x - 2, y - 1, x + w + 2, y + rowHeight, 0x4033FF66);
				}
				MutableComponent line = Component.empty()
						.append(port.name())
						.append(Component.literal("  ×" + port.positions()).withStyle(ChatFormatting.GRAY));
				graphics.drawString(font, line, x, y, active ? 0xFF7CFFA0 : TEXT, false);
				// The clickable rectangle is widened by 2 pixels on each side, matching the
				// highlight fill above.
				portRows.add(new PortRow(x - 2, y - 1, w + 4, rowHeight, port));
				y += 11;

				int slotX = x;
				for (EmiIngredient variant : port.examples()) {
					ItemStack stack = toStack(variant, 0);
					// With w = 178 and 17-pixel spacing, slots at offsets 0..153 fit, so at most
					// ten examples show. Empty or overflowing examples are skipped without taking
					// a slot.
					if (stack.isEmpty() || slotX + 16 > x + w) {
						continue;
					}
					graphics.renderItem(stack, slotX, y);
					itemSlots.add(new ItemSlot(slotX, y, stack));
					slotX += 17;
				}
				if (!port.examples().isEmpty()) {
					y += 18;
				}
				y += 2;
			}
		}

		y += 6;
		y = drawSection(graphics, x, y, w, "mimbemi.screen.section_materials");
		int column = 0;
		for (EmiIngredient material : preview.getMaterials()) {
			// The material amount becomes the stack count so renderItemDecorations shows it; a
			// count of 0 keeps the variant's own count.
			ItemStack stack = toStack(material, (int) material.getAmount());
			if (stack.isEmpty()) {
				continue;
			}
			int ix = x + column * 18;
			graphics.renderItem(stack, ix, y);
			graphics.renderItemDecorations(font, stack, ix, y);
			itemSlots.add(new ItemSlot(ix, y, stack));
			column++;
			// This checks whether a following slot would cross the right inner edge. With x =
			// panelX + 6, wrapping happens after column index 8, so each row holds nine items.
			if (ix + 18 + 18 > panelX + PANEL_W - 6) {
				column = 0;
				y += 18;
			}
		}
		// This closes a partially filled last row so the next section starts below it.
		y += column > 0 ? 18 : 0;

		y += 6;
		y = drawSection(graphics, x, y, w, "mimbemi.screen.section_howto");
		// The build steps are fixed: translation keys mimbemi.guide.step1 through step6.
		for (int step = 1; step <= 6; step++) {
			y = drawWrapped(graphics, x, y, w, Component.translatable("mimbemi.guide.step" + step), TEXT_DIM);
			y += 2;
		}
		return y;
	}

	private int drawSection(GuiGraphics graphics, int x, int y, int w, String key) {
		graphics.drawString(font, Component.translatable(key), x, y, ACCENT, false);
		graphics.fill(x, y + 10, x + w, y + 11, 0x40FFFFFF);
		// A section header takes 14 pixels: the title, a 1-pixel divider at y + 10 and a small
		// gap.
		return y + 14;
	}

	private int drawWrapped(GuiGraphics graphics, int x, int y, int w, Component text, int color) {
		for (FormattedCharSequence line : font.split(text, w)) {
			graphics.drawString(font, line, x, y, color, false);
			// Each wrapped line advances 10 pixels, so the returned y is below the last line
			// drawn.
			y += 10;
		}
		return y;
	}

	private static ItemStack toStack(EmiIngredient ingredient, int count) {
		List<EmiStack> variants = ingredient.getEmiStacks();
		if (variants.isEmpty()) {
			return ItemStack.EMPTY;
		}
		// Only the first variant is shown; it is copied so that setCount does not change the stack
		// held by the ingredient.
		ItemStack stack = variants.get(0).getItemStack().copy();
		if (count > 0) {
			stack.setCount(count);
		}
		return stack;
	}

	/** Подсказки для предметов на панели, иначе — для блока структуры под курсором. */
	private void drawTooltips(GuiGraphics graphics, int mouseX, int mouseY) {
		// Item slots take priority over the scene. The inPanel check stops slots scrolled out of
		// the clipped area from showing tooltips.
		for (ItemSlot slot : itemSlots) {
			if (inPanel(mouseY) && mouseX >= slot.x() && mouseX < slot.x() + 16 && mouseY >= slot.y() && mouseY < slot.y() + 16) {
				graphics.renderTooltip(font, slot.stack(), mouseX, mouseY);
				return;
			}
		}
		if (inScene(mouseX, mouseY)) {
			BlockPos member = renderer.getHovered();
			MultiblockPreview.MemberInfo info = preview.getMember(member);
			// Positions without member info, including no hovered block, show no tooltip.
			if (info != null) {
				List<Component> tooltip = new ArrayList<>();
				tooltip.add(info.stack().getName());
				tooltip.addAll(info.tooltip());
				graphics.renderComponentTooltip(font, tooltip, mouseX, mouseY);
			}
		}
	}

	private boolean inScene(double mouseX, double mouseY) {
		return mouseX >= sceneX && mouseX < sceneX + sceneW && mouseY >= sceneY && mouseY < sceneY + sceneH;
	}

	/** Rows, slots and the recipe button scrolled outside the panel are clipped and take no mouse. */
	private boolean inPanel(double mouseY) {
		return mouseY >= panelY && mouseY < panelY + panelH;
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// The same offsets as drawSceneOverlay; the overlay buttons are tested before anything
		// else, so they win over the scene drag underneath them.
		int buttons = sceneY + 16;
		if (hit(mouseX, mouseY, sceneX + 4, buttons, 14)) {
			return cycle(-1);
		}
		if (hit(mouseX, mouseY, sceneX + 20, buttons, 14)) {
			return cycle(1);
		}
		if (hit(mouseX, mouseY, sceneX + 38, buttons, 34)) {
			preview.toggleCumulative();
			return true;
		}
		if (hit(mouseX, mouseY, sceneX + 76, buttons, 14)) {
			renderer.zoom(1.25f);
			return true;
		}
		if (hit(mouseX, mouseY, sceneX + 92, buttons, 14)) {
			renderer.zoom(0.8f);
			return true;
		}
		if (hit(mouseX, mouseY, sceneX + 108, buttons, 14)) {
			renderer.reset();
			return true;
		}
		if (hit(mouseX, mouseY, sceneX + 126, buttons, 90)) {
			preview.toggleShowHatches();
			return true;
		}

		// The recipe button's y comes from the last render, and inPanel rejects a button that has
		// scrolled above or below the visible panel.
		if (recipeButtonY != Integer.MIN_VALUE && inPanel(mouseY) && mouseX >= panelX + 6 && mouseX < panelX + PANEL_W - 6
				&& mouseY >= recipeButtonY && mouseY < recipeButtonY + 13) {
			EmiStack controller = preview.getControllerStack();
			if (controller != null && !controller.isEmpty()) {
				// This opens EMI's uses view for the controller. The click is consumed even
				// without a controller, so it never starts a scene drag.
				EmiApi.displayUses(controller);
			}
			return true;
		}

		for (PortRow row : portRows) {
			if (inPanel(mouseY) && mouseX >= row.x() && mouseX < row.x() + row.w() && mouseY >= row.y() && mouseY < row.y() + row.h()) {
				boolean highlighted = row.port().type().equals(preview.getHighlightedPort());
				// Clicking the port type that is already highlighted clears the highlight; any
				// other row switches it to that type.
				preview.setHighlightedPort(highlighted ? null : row.port().type());
				return true;
			}
		}

		// Only a left click inside the scene starts rotation, and mouseReleased ends it for any
		// button.
		if (inScene(mouseX, mouseY) && button == 0) {
			draggingScene = true;
			return true;
		}
		return super.mouseClicked(mouseX, mouseY, button);
	}

	private boolean cycle(int direction) {
		preview.cycleLayer(direction);
		return true;
	}

	private static boolean hit(double mouseX, double mouseY, int x, int y, int width) {
		return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + 13;
	}

	@Override
	public boolean mouseReleased(double mouseX, double mouseY, int button) {
		draggingScene = false;
		return super.mouseReleased(mouseX, mouseY, button);
	}

	@Override
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
		if (draggingScene) {
			renderer.rotate(dragX, dragY);
			return true;
		}
		return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		if (inScene(mouseX, mouseY)) {
			// The reciprocal factor lets one notch in and one notch out return to the same zoom.
			renderer.zoom(scrollY > 0 ? 1.15f : 1 / 1.15f);
			return true;
		}
		if (mouseX >= panelX && mouseX < panelX + PANEL_W) {
			// The bound adds 10 pixels of slack below the content. For example, contentHeight 260
			// with panelH 202 allows 68; shorter content allows no scrolling at all.
			int maxScroll = Math.max(0, contentHeight - panelH + 10);
			// Each wheel unit moves 16 pixels; a positive scrollY lowers the offset and moves the
			// content back toward the top.
			scroll = Mth.clamp(scroll - (int) (scrollY * 16), 0, maxScroll);
			return true;
		}
		return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
	}
}
