// Stand-in for the game's screen: lays out its widgets, draws them and hands them the mouse.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * init clears and rebuilds the widgets, and a widget that accepts a click takes the later drags
 * until the release.
 */
public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> children = new ArrayList<>();
    private AbstractWidget clicked;

    protected Screen(Component title) { this.title = title; }

    // Host side: shown at this GUI size
    public final void init(int width, int height) {
        this.minecraft = Minecraft.getInstance();
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        clearWidgets();
        init();
    }

    protected void init() {}

    public List<AbstractWidget> children() { return List.copyOf(children); }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    protected void clearWidgets() { children.clear(); }

    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        // A fixed dark grey fill stands in for the game's menu background.
        ctx.fill(0, 0, width, height, 0xFF202020);
        for (AbstractWidget widget : children) widget.extractRenderState(ctx, mouseX, mouseY, delta);
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (AbstractWidget widget : children()) {
            if (widget.isMouseOver(event.x(), event.y()) && widget.mouseClicked(event, doubleClick)) {
                clicked = widget;
                return true;
            }
        }
        return false;
    }

    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        return clicked != null && clicked.mouseDragged(event, deltaX, deltaY);
    }

    public boolean mouseReleased(MouseButtonEvent event) {
        AbstractWidget widget = clicked;
        clicked = null;
        return widget != null && widget.mouseReleased(event);
    }

    public void onClose() { minecraft.setScreenAndShow(null); }

    public boolean isPauseScreen() { return true; }
}
