/*
 * Draws one supplied line of text centred in a fixed rectangle for EMI, shrinking it toward
 * minScale until it fits the width. It offers the full text as a tooltip only when even minScale
 * cannot make it fit. The supplier is read again on every render and tooltip call, so the text may
 * change between frames.
 */
package dev.ixvitia.mimbemi;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.emi.emi.api.widget.Bounds;
import dev.emi.emi.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;

/**
 * Виджет, который рисует строку текста по центру своей области, уменьшая шрифт
 * (не ниже {@code minScale}) так, чтобы она влезла в заданную ширину.
 * Если текст всё равно шире области, при наведении он показывается подсказкой целиком.
 */
public class FitTextWidget extends Widget {
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private final int color;
	private final float minScale;
	private final Supplier<Component> text;

	public FitTextWidget(int x, int y, int width, int height, int color, float minScale, Supplier<Component> text) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.color = color;
		this.minScale = minScale;
		this.text = text;
	}

	@Override
	public Bounds getBounds() {
		return new Bounds(x, y, width, height);
	}

	@Override
	public void render(GuiGraphics draw, int mouseX, int mouseY, float delta) {
		Font font = Minecraft.getInstance().font;
		Component component = text.get();
		int textWidth = font.width(component);
		// An empty text has zero width and draws nothing; returning here also avoids dividing by
		// zero below.
		if (textWidth <= 0) {
			return;
		}

		// Text is only ever shrunk, never enlarged. With width 60, text width 120 and minScale
		// 0.6, width/text gives 0.5, so 0.6 wins. The scaled width is then 72, and centring shifts
		// the text 6 pixels left of x.
		float scale = textWidth > width ? Math.max(minScale, (float) width / textWidth) : 1.0f;
		float scaledWidth = textWidth * scale;
		// A line is taken as 8 units tall before scaling, so the translate below centres that
		// scaled box vertically.
		float scaledHeight = 8.0f * scale;

		PoseStack pose = draw.pose();
		pose.pushPose();
		pose.translate(
				x + (width - scaledWidth) / 2.0f,
				y + (height - scaledHeight) / 2.0f,
				0.0f);
		pose.scale(scale, scale, 1.0f);
		draw.drawString(font, component, 0, 0, color, false);
		pose.popPose();
	}

	@Override
	public List<ClientTooltipComponent> getTooltip(int mouseX, int mouseY) {
		List<ClientTooltipComponent> tooltip = new ArrayList<>();
		Font font = Minecraft.getInstance().font;
		Component component = text.get();

		boolean hovered = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
		// This uses the same floor as render: the tooltip appears only when the text overflows
		// even at minScale, and only while the cursor is inside the widget's rectangle.
		if (hovered && font.width(component) * minScale > width) {
			tooltip.add(ClientTooltipComponent.create(component.getVisualOrderText()));
		}
		return tooltip;
	}
}
