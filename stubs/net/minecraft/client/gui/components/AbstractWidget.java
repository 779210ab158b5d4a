// Stand-in for the game's widget: a box with a message, clicked with the left button inside it.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Clicks reach onClick only for the left button inside the box, and drawing and narration are left
 * to subclasses.
 */
public abstract class AbstractWidget {
    private final int x;
    private final int y;
    protected final int width;
    protected final int height;
    private Component message;
    private Tooltip tooltip; // shown on hover in the game; not drawn here

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public Component getMessage() { return message; }

    public void setMessage(Component message) { this.message = message; }

    public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        extractWidgetRenderState(ctx, mouseX, mouseY, delta);
    }

    protected abstract void extractWidgetRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta);

    protected abstract void updateWidgetNarration(NarrationElementOutput narration);

    protected void defaultButtonNarrationText(NarrationElementOutput narration) {}

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Unlike the game, there is no active or visible check and no click sound.
        if (event.button() != 0 || !isMouseOver(event.x(), event.y())) return false;
        onClick(event);
        return true;
    }

    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) { return false; }

    public boolean mouseReleased(MouseButtonEvent event) { return false; }

    protected void onClick(MouseButtonEvent event) {}

    // A grey box with the message centred on it
    protected void extractBox(GuiGraphicsExtractor ctx) {
        ctx.fill(x, y, x + width, y + height, 0xFF000000);
        ctx.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF6F6F6F);
        ctx.centeredText(Minecraft.getInstance().font, message, x + width / 2, y + (height - 9) / 2, 0xFFFFFFFF);
    }
}
