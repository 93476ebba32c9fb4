/*
 * An EMI widget that draws the StructureRenderer's view of the preview and turns input into view
 * changes. Dragging with the left button rotates, a right click resets, and R or U over a hovered
 * block opens EMI's recipes or uses for that block's stack. Dragging is polled from the GLFW
 * button state during render, not taken from drag events. Tooltips and key actions use the block
 * the renderer marked as hovered in its last render. While the renderer is unavailable, only an
 * error line is drawn.
 */
package dev.ixvitia.mimbemi;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.widget.Bounds;
import dev.emi.emi.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class SceneWidget extends Widget {

    private final MultiblockPreview preview;
    private final StructureRenderer renderer;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    /**
     * Drag state between frames: whether a drag is under way and the mouse position from the
     * previous poll.
     */
    private boolean dragging;
    private int lastMouseX;
    private int lastMouseY;

    public SceneWidget(MultiblockPreview preview, StructureRenderer renderer, int x, int y, int width, int height) {
        this.preview = preview;
        this.renderer = renderer;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public Bounds getBounds() {
        return new Bounds(x, y, width, height);
    }

    private boolean inside(int mouseX, int mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        // On this early return handleDrag is skipped and the renderer does not update its hovered
        // block.
        if (!renderer.isAvailable()) {
            graphics.drawString(Minecraft.getInstance().font,
                    Component.translatable("mimbemi.error.no_preview"),
                    x + 4, y + height / 2, 0xFFAA3333, false);
            return;
        }
        // The drag is applied before rendering, so this frame already shows the new angle.
        handleDrag(mouseX, mouseY);
        renderer.render(graphics, x, y, width, height, mouseX, mouseY);
    }

    private void handleDrag(int mouseX, int mouseY) {
        // A drag can only start with the cursor inside the scene. Once started, it goes on while
        // the button is held even if the cursor leaves the bounds, and it ends as soon as the
        // button is up.
        boolean left = GLFW.glfwGetMouseButton(Minecraft.getInstance().getWindow().getWindow(),
                GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
        if (!left) {
            dragging = false;
            return;
        }
        if (!dragging) {
            if (!inside(mouseX, mouseY)) return;
            dragging = true;
            lastMouseX = mouseX;
            lastMouseY = mouseY;
            return;
        }
        // Worked: the mouse moves from (50, 40) to (55, 38), so rotate(5, -2) adds 4 degrees of
        // yaw and -1.6 degrees of pitch.
        int dx = mouseX - lastMouseX;
        int dy = mouseY - lastMouseY;
        lastMouseX = mouseX;
        lastMouseY = mouseY;
        if (dx != 0 || dy != 0) {
            renderer.rotate(dx, dy);
        }
    }

    @Override
    public List<ClientTooltipComponent> getTooltip(int mouseX, int mouseY) {
        // No tooltip is shown during a drag, or when there is no member info for the hovered
        // block.
        if (dragging || !inside(mouseX, mouseY)) return List.of();
        MultiblockPreview.MemberInfo info = preview.getMember(renderer.getHovered());
        if (info == null) return List.of();

        // Tooltip order: the stack's own tooltip first, then the member's extra lines, then the
        // key hint line.
        List<ClientTooltipComponent> components = new ArrayList<>(info.stack().getTooltip());
        for (Component line : info.tooltip()) {
            components.add(ClientTooltipComponent.create(line.getVisualOrderText()));
        }
        components.add(ClientTooltipComponent.create(Component.translatable("mimbemi.tooltip.keys").getVisualOrderText()));
        return components;
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        // Button 1 is the right mouse button.
        if (button == 1 && inside(mouseX, mouseY)) {
            renderer.reset();
            return true;
        }
        return false;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Acts on the block that was hovered at the last render, and does nothing when that block
        // has no member info or an empty stack.
        MultiblockPreview.MemberInfo info = preview.getMember(renderer.getHovered());
        if (info == null || info.stack().isEmpty()) return false;
        if (keyCode == GLFW.GLFW_KEY_R) {
            EmiApi.displayRecipes(info.stack());
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_U) {
            EmiApi.displayUses(info.stack());
            return true;
        }
        return false;
    }
}
