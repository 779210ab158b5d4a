// Stand-in for the game's slider: a value from 0 to 1, set from the mouse x on click and drag.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * A click or a drag sets the value from the mouse x, clamped to 0 to 1, then applies it and
 * refreshes the message.
 */
public abstract class AbstractSliderButton extends AbstractWidget {
    private static final int HANDLE_WIDTH = 8;

    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    protected void onClick(MouseButtonEvent event) { setValueFromMouse(event.x()); }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        setValueFromMouse(event.x());
        return true;
    }

    private void setValueFromMouse(double mouseX) {
        value = Math.max(0.0, Math.min(1.0, (mouseX - (getX() + HANDLE_WIDTH / 2.0)) / (width - HANDLE_WIDTH)));
        // Unlike the game, which applies the value only when clamping leaves it changed, this
        // applies it on every click and drag.
        applyValue();
        updateMessage();
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        extractBox(ctx);
        int handleX = getX() + (int) (value * (width - HANDLE_WIDTH));
        ctx.fill(handleX, getY(), handleX + HANDLE_WIDTH, getY() + height, 0x80FFFFFF);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narration) { defaultButtonNarrationText(narration); }
}
