package dev.emi.emi.api.widget;

import dev.emi.emi.api.stack.EmiIngredient;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Stand-in for EMI's SlotWidget: an 18 px slot that draws its stack and amount; its tooltip is the stack's plus appended lines. */
public class SlotWidget extends Widget {
    private final EmiIngredient stack;
    private final int x;
    private final int y;
    private final List<Component> appended = new ArrayList<>();
    private boolean catalyst;

    public SlotWidget(EmiIngredient stack, int x, int y) {
        this.stack = stack;
        this.x = x;
        this.y = y;
    }

    public SlotWidget catalyst(boolean catalyst) {
        this.catalyst = catalyst;
        return this;
    }

    public SlotWidget appendTooltip(Component line) {
        appended.add(line);
        return this;
    }

    @Override
    public Bounds getBounds() {
        return new Bounds(x, y, 18, 18);
    }

    @Override
    public void render(GuiGraphics draw, int mouseX, int mouseY, float delta) {
        draw.fill(x, y, x + 18, y + 18, catalyst ? 0xFFB08020 : 0xFF8B8B8B);
        draw.fill(x + 1, y + 1, x + 17, y + 17, 0xFF373737);
        // Plain colour fills stand in for EMI's slot texture, and only the ingredient's first
        // stack is drawn, where EMI cycles through all of them.
        ItemStack item = stack.getEmiStacks().get(0).getItemStack();
        item.setCount((int) stack.getAmount());
        draw.renderItem(item, x + 1, y + 1);
        draw.renderItemDecorations(Minecraft.getInstance().font, item, x + 1, y + 1);
    }

    @Override
    public List<ClientTooltipComponent> getTooltip(int mouseX, int mouseY) {
        List<ClientTooltipComponent> tooltip = new ArrayList<>(stack.getEmiStacks().get(0).getTooltip());
        appended.forEach(line -> tooltip.add(ClientTooltipComponent.create(line.getVisualOrderText())));
        return tooltip;
    }
}
