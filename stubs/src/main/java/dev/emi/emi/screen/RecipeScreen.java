package dev.emi.emi.screen;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.widget.Widget;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;

/**
 * Stand-in for EMI's recipe screen: one recipe of a list under its category's name. Its widgets are
 * rendered with the pose translated to the recipe's origin and get mouse coordinates relative to it.
 */
public class RecipeScreen extends Screen {
    private final List<EmiRecipe> recipes;
    private int page;
    private WidgetHolder holder;
    private int originX;
    private int originY;
    private int mouseX;
    private int mouseY;

    /**
     * EMI's own screen shows recipes in category tabs, several to a page; this one shows a single
     * recipe of a flat list per page, and an empty list fails at get(0).
     */
    public RecipeScreen(List<EmiRecipe> recipes) {
        super(recipes.get(0).getCategory().getName());
        this.recipes = recipes;
    }

    /** Shows recipe n of the list, counting from 0 and wrapping. */
    public void setPage(int page) {
        this.page = Math.floorMod(page, recipes.size());
        init();
    }

    public EmiRecipe getRecipe() {
        return recipes.get(page);
    }

    @Override
    protected void init() {
        originX = (width - getRecipe().getDisplayWidth()) / 2;
        originY = 24;
        holder = new WidgetHolder();
        getRecipe().addWidgets(holder);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        EmiRecipe recipe = getRecipe();
        graphics.fill(originX - 6, 2, originX + recipe.getDisplayWidth() + 6, originY + recipe.getDisplayHeight() + 4, 0xFFC6C6C6);
        graphics.renderItem(recipe.getCategory().icon.getItemStack(), originX, 4);
        graphics.drawString(font, title, originX + 20, 8, 0xFF404040, false);
        String count = (page + 1) + "/" + recipes.size();
        graphics.drawString(font, count, originX + recipe.getDisplayWidth() - font.width(count), 8, 0xFF404040, false);

        graphics.pose().pushPose();
        graphics.pose().translate(originX, originY, 0f);
        for (Widget widget : holder.widgets) {
            widget.render(graphics, mouseX - originX, mouseY - originY, delta);
        }
        graphics.pose().popPose();
        // the last-added widget under the mouse that has a tooltip gives it
        List<ClientTooltipComponent> tooltip = List.of();
        for (Widget widget : holder.widgets) {
            List<ClientTooltipComponent> lines = under(widget) ? widget.getTooltip(mouseX - originX, mouseY - originY) : List.of();
            tooltip = lines.isEmpty() ? tooltip : lines;
        }
        graphics.renderTooltip(font, tooltip.stream().map(ClientTooltipComponent::text).toList(), mouseX, mouseY);
    }

    private boolean under(Widget widget) {
        return widget.getBounds().contains(mouseX - originX, mouseY - originY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        this.mouseX = (int) mouseX;
        this.mouseY = (int) mouseY;
        for (Widget widget : holder.widgets) {
            if (under(widget) && widget.mouseClicked(this.mouseX - originX, this.mouseY - originY, button)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        for (Widget widget : List.copyOf(holder.widgets)) {
            if (under(widget) && widget.keyPressed(keyCode, scanCode, modifiers)) {
                return true;
            }
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }
}
