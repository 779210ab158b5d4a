/*
 * Draws an HSB colour picker: a saturation and brightness square made of 4-pixel blocks, a hue bar
 * under it and a preview swatch to its right. Left clicks and drags on the square or the bar
 * change hue, saturation and brightness and report the colour as 0-255 RGB through the callback,
 * while the setters change them silently. Square colours are cached and rebuilt only after the hue
 * changes.
 */
package com.eltavia.fancycrosshair.gui;

import java.awt.Color;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class ColorSquareWidget extends AbstractWidget {
    private static final int HUE_BAR_HEIGHT = 12;
    private static final int GAP = 4;
    private static final int BLOCK_SIZE = 4;

    private final int size;
    private final Consumer<int[]> onChange;

    private float hue = 0f, saturation = 1f, brightness = 1f;

    /**
     * Block colours of the square in row-major order, res by res; cachedHue tells
     * ensureSquareCache when they are stale.
     */
    private int[] squareCache = null;
    private int squareCacheRes = 0;
    private float cachedHue = -1;

    private boolean draggingSquare = false;
    private boolean draggingHue = false;

    public ColorSquareWidget(int x, int y, int size, Consumer<int[]> onChange) {
        // Width is the square plus a 4-pixel gap and the 16-pixel preview; height adds the gap and
        // the 12-pixel hue bar.
        super(x, y, size + 20, size + GAP + HUE_BAR_HEIGHT, Component.empty());
        this.size = size;
        this.onChange = onChange;
    }

    public void setColorRGB(int r, int g, int b) {
        float[] hsb = Color.RGBtoHSB(r, g, b, null);
        this.hue = hsb[0];
        this.saturation = hsb[1];
        this.brightness = hsb[2];
        // Does not call onChange; clearing the cache makes the next render rebuild the square.
        squareCache = null;
    }

    public void setColorRGBFloat(float r, float g, float b) {
        // Channels are truncated, so 0.5 becomes 127.
        setColorRGB((int)(r * 255), (int)(g * 255), (int)(b * 255));
    }

    public int[] getColorRGB() {
        int rgb = Color.HSBtoRGB(hue, saturation, brightness);
        // HSBtoRGB packs red, green and blue into the low three bytes; hue 0, saturation 1 and
        // brightness 1 gives {255, 0, 0}.
        return new int[]{(rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF};
    }

    public float[] getColorRGBFloat() {
        int[] rgb = getColorRGB();
        return new float[]{rgb[0] / 255f, rgb[1] / 255f, rgb[2] / 255f};
    }

    private void ensureSquareCache() {
        if (squareCache != null && cachedHue == hue) return;

        // There is one cell per 4x4 block, so size 100 gives a 25 by 25 grid; a size that is not a
        // multiple of 4 leaves a few unfilled pixels.
        int res = size / BLOCK_SIZE;
        if (res <= 0) res = 1;
        squareCacheRes = res;
        squareCache = new int[res * res];
        cachedHue = hue;

        for (int y = 0; y < res; y++) {
            // The top row is brightness 1 and the bottom row is 0; columns run from saturation 0
            // on the left to 1 on the right.
            float bri = 1f - (float) y / (res - 1);
            for (int x = 0; x < res; x++) {
                float sat = (float) x / (res - 1);
                squareCache[y * res + x] = 0xFF000000 | (Color.HSBtoRGB(hue, sat, bri) & 0x00FFFFFF);
            }
        }
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float delta) {
        int startX = getX();
        int startY = getY();

        ensureSquareCache();

        int res = squareCacheRes;
        for (int y = 0; y < res; y++) {
            for (int x = 0; x < res; x++) {
                int color = squareCache[y * res + x];
                int px = startX + x * BLOCK_SIZE;
                int py = startY + y * BLOCK_SIZE;
                gfx.fill(px, py, px + BLOCK_SIZE, py + BLOCK_SIZE, color);
            }
        }

        gfx.fill(startX - 1, startY - 1, startX + size + 1, startY, 0xFF333333);
        gfx.fill(startX - 1, startY + size, startX + size + 1, startY + size + 1, 0xFF333333);
        gfx.fill(startX - 1, startY, startX, startY + size, 0xFF333333);
        gfx.fill(startX + size, startY, startX + size + 1, startY + size, 0xFF333333);

        // This is the selector centre; saturation 1 or brightness 0 puts it on the right or bottom
        // frame line.
        int selX = startX + (int)(saturation * size);
        int selY = startY + (int)((1f - brightness) * size);
        // A black plus, 9 pixels across and 3 thick, sits under a thinner white plus, so the
        // marker stays visible on any colour.
        gfx.fill(selX - 4, selY - 1, selX + 5, selY + 2, 0xFF000000);
        gfx.fill(selX - 1, selY - 4, selX + 2, selY + 5, 0xFF000000);
        gfx.fill(selX - 3, selY, selX + 4, selY + 1, 0xFFFFFFFF);
        gfx.fill(selX, selY - 3, selX + 1, selY + 4, 0xFFFFFFFF);

        int barX = getX();
        int barY = getY() + size + GAP;
        int barWidth = size;

        // The bar is drawn in 3-pixel steps with hue running from 0 to 1; size 100 gives 33 steps
        // covering 99 pixels.
        int barSteps = barWidth / 3;
        if (barSteps <= 0) barSteps = 1;
        for (int i = 0; i < barSteps; i++) {
            float h = (float)i / (barSteps - 1);
            int rgb = Color.HSBtoRGB(h, 1f, 1f);
            int bpx = barX + i * 3;
            gfx.fill(bpx, barY, bpx + 3, barY + HUE_BAR_HEIGHT, 0xFF000000 | rgb);
        }

        gfx.fill(barX - 1, barY - 1, barX + barWidth + 1, barY, 0xFF333333);
        gfx.fill(barX - 1, barY + HUE_BAR_HEIGHT, barX + barWidth + 1, barY + HUE_BAR_HEIGHT + 1, 0xFF333333);
        gfx.fill(barX - 1, barY, barX, barY + HUE_BAR_HEIGHT, 0xFF333333);
        gfx.fill(barX + barWidth, barY, barX + barWidth + 1, barY + HUE_BAR_HEIGHT, 0xFF333333);

        // Uses barWidth - 1 as the span, the same scale as updateFromHueBar, so the marker sits
        // where the hue was picked.
        int hSelX = barX + (int)(hue * (barWidth - 1));
        gfx.fill(hSelX - 1, barY - 1, hSelX + 2, barY + HUE_BAR_HEIGHT + 1, 0xFFFFFFFF);
        gfx.fill(hSelX, barY, hSelX + 1, barY + HUE_BAR_HEIGHT, 0xFF000000);

        int previewSize = 16;
        int previewX = getX() + size + 4;
        int previewY = getY() + size / 2 - previewSize / 2;
        int currentRgb = Color.HSBtoRGB(hue, saturation, brightness);
        gfx.fill(previewX, previewY, previewX + previewSize, previewY + previewSize, 0xFF000000 | currentRgb);
        gfx.fill(previewX - 1, previewY - 1, previewX + previewSize + 1, previewY, 0xFF333333);
        gfx.fill(previewX - 1, previewY + previewSize, previewX + previewSize + 1, previewY + previewSize + 1, 0xFF333333);
        gfx.fill(previewX - 1, previewY, previewX, previewY + previewSize, 0xFF333333);
        gfx.fill(previewX + previewSize, previewY, previewX + previewSize + 1, previewY + previewSize, 0xFF333333);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean consumed) {
        // A click that is already consumed is ignored, as is any button other than the left.
        if (consumed) return false;
        if (event.buttonInfo().button() != 0) return false;
        double mouseX = event.x();
        double mouseY = event.y();
        int startX = getX(), startY = getY();

        // Edges are inclusive, so a click on the right or bottom edge gives saturation 1 or
        // brightness 0.
        if (mouseX >= startX && mouseX <= startX + size && mouseY >= startY && mouseY <= startY + size) {
            draggingSquare = true;
            updateFromSquare(mouseX, mouseY);
            return true;
        }

        int barX = getX(), barY = getY() + size + GAP;
        int barWidth = size;
        if (mouseX >= barX && mouseX <= barX + barWidth && mouseY >= barY && mouseY <= barY + HUE_BAR_HEIGHT) {
            draggingHue = true;
            updateFromHueBar(mouseX);
            return true;
        }

        return false;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        double mouseX = event.x();
        double mouseY = event.y();
        // The drag flags keep tracking after the pointer leaves the widget; the update methods
        // clamp the result to 0..1.
        if (draggingSquare) { updateFromSquare(mouseX, mouseY); return true; }
        if (draggingHue) { updateFromHueBar(mouseX); return true; }
        return false;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (event.buttonInfo().button() == 0) { draggingSquare = false; draggingHue = false; }
        return super.mouseReleased(event);
    }

    private void updateFromSquare(double mouseX, double mouseY) {
        int startX = getX(), startY = getY();
        saturation = Math.max(0f, Math.min(1f, (float)(mouseX - startX) / size));
        // For size 100, a pointer 25 pixels right and 40 pixels down from the top-left corner
        // gives saturation 0.25 and brightness 0.6.
        brightness = Math.max(0f, Math.min(1f, 1f - (float)(mouseY - startY) / size));
        notifyChange();
    }

    private void updateFromHueBar(double mouseX) {
        int barX = getX();
        int barWidth = size;
        float newHue = Math.max(0f, Math.min(1f, (float)(mouseX - barX) / (barWidth - 1)));
        // The cache is dropped only when the hue actually changed, so clicking the current hue
        // does not rebuild the square.
        if (newHue != hue) { hue = newHue; squareCache = null; }
        notifyChange();
    }

    private void notifyChange() {
        int[] rgb = getColorRGB();
        onChange.accept(rgb);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narration) {
        defaultButtonNarrationText(narration);
    }
}
