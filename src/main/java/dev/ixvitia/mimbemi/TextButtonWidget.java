/*
 * A clickable text label for EMI pages. Its text, tooltip and enabled state are suppliers, read on
 * every render, tooltip request and click, so one button can follow changing state. A left click
 * inside its bounds runs the action only while it is enabled. A disabled button draws grey with no
 * hover fill but still shows its tooltip.
 */
package dev.ixvitia.mimbemi;

import dev.emi.emi.api.widget.Bounds;
import dev.emi.emi.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;

public class TextButtonWidget extends Widget {

    /**
     * Text colours for normal, hovered and disabled buttons; a translucent dark fill goes behind a
     * hovered button that is enabled.
     */
    private static final int COLOR = 0xFF404040;
    private static final int COLOR_HOVER = 0xFF1565C0;
    private static final int COLOR_DISABLED = 0xFFB0B0B0;

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final Supplier<String> label;
    private final Runnable action;
    private final BooleanSupplier enabled;
    private final Supplier<Component> tooltip;

    /**
     * Wraps a fixed label and tooltip in suppliers so both constructors share one set of fields.
     */
    public TextButtonWidget(int x, int y, int width, int height, String label,
                            Component tooltip, BooleanSupplier enabled, Runnable action) {
        this(x, y, width, height, () -> label, () -> tooltip, enabled, action);
    }

    public TextButtonWidget(int x, int y, int width, int height, Supplier<String> label,
                            Supplier<Component> tooltip, BooleanSupplier enabled, Runnable action) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.label = label;
        this.tooltip = tooltip;
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public Bounds getBounds() {
        return new Bounds(x, y, width, height);
    }

    /**
     * Half-open bounds: the right and bottom edges fall outside, matching getBounds.
     */
    private boolean hovered(int mouseX, int mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        Font font = Minecraft.getInstance().font;
        boolean active = enabled.getAsBoolean();
        boolean hover = hovered(mouseX, mouseY);
        int color = !active ? COLOR_DISABLED : (hover ? COLOR_HOVER : COLOR);
        if (active && hover) {
            graphics.fill(x, y, x + width, y + height, 0x30000000);
        }
        String text = label.get();
        int textWidth = font.width(text);
        // Centres the text, taking 8 pixels as its height. In an 11-pixel row the text starts (11
        // - 8) / 2 = 1 pixel down, and integer division rounds odd leftovers up and left.
        graphics.drawString(font, text, x + (width - textWidth) / 2, y + (height - 8) / 2, color, false);
    }

    @Override
    public List<ClientTooltipComponent> getTooltip(int mouseX, int mouseY) {
        List<ClientTooltipComponent> components = new ArrayList<>();
        Component text = tooltip.get();
        // A null tooltip, or a cursor outside the bounds, gives an empty list.
        if (text != null && hovered(mouseX, mouseY)) {
            components.add(ClientTooltipComponent.create(text.getVisualOrderText()));
        }
        return components;
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        // Only the left button (0) triggers the action.
        if (button == 0 && enabled.getAsBoolean() && hovered(mouseX, mouseY)) {
            action.run();
            return true;
        }
        return false;
    }
}
