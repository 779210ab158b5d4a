/*
 * Edits a 15x15 on/off pixel mask for the cooldown indicator, working on a copy of the config
 * array that only the Save button writes back. Cell size and grid origin are recomputed from the
 * screen size on every call, so drawing and mouse hit-testing use the same geometry. A click on a
 * cell starts a paint stroke whose value (set or erase) comes from the mouse button, dragging
 * applies that value to cells under the cursor, and releasing the button ends the stroke.
 */
package com.eltavia.fancycrosshair.gui;

import com.eltavia.fancycrosshair.config.CrosshairConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

public class CooldownPixelEditorScreen extends Screen {

    private static final int MAX_CELL = 14;
    private static final int GRID_SIZE = 15;

    private final Screen parent;
    private final CrosshairConfig cfg = CrosshairConfig.getInstance();

    // 15 rows of 15 bits — bit col of pixels[row] is the cell at (row, col)
    private int[] pixels;

    // Paint state
    private boolean painting = false;
    /**
     * Value applied by the current stroke; it is fixed at click time, so a drag keeps setting or
     * keeps erasing.
     */
    private boolean paintValue = true;

    public CooldownPixelEditorScreen(Screen parent) {
        super(Translation.comp("cooldown.editor.title"));
        this.parent = parent;
        int[] src = cfg.cooldownPixels;
        // Clones the saved mask so edits stay local until Save; a null or wrongly sized array
        // starts an empty grid.
        this.pixels = (src != null && src.length == GRID_SIZE) ? src.clone() : new int[GRID_SIZE];
    }

    private int cellSize() {
        int maxGridHeight = this.height - 80;
        int maxGridWidth = this.width - 40;
        int cellFromHeight = maxGridHeight / GRID_SIZE;
        int cellFromWidth = maxGridWidth / GRID_SIZE;
        // Fits the grid to the screen minus margins, clamped to 4..14 pixels per cell: a 320x200
        // screen gives min(120/15, 280/15) = 8.
        return Math.max(4, Math.min(MAX_CELL, Math.min(cellFromHeight, cellFromWidth)));
    }

    @Override
    protected void init() {
        int bw = 160;
        int bottom = this.height - 28;
        int cx = this.width / 2;

        addRenderableWidget(Button.builder(Translation.comp("editor.clear"), btn -> {
            // Clear resets only the working copy; the config keeps the old mask until Save.
            pixels = new int[GRID_SIZE];
        }).bounds(cx - bw / 2, bottom, bw / 2 - 2, 20).build());

        addRenderableWidget(Button.builder(Translation.comp("editor.save"), btn -> {
            // Stores a copy, so later changes to this screen's array cannot reach the config.
            cfg.cooldownPixels = pixels.clone();
            CrosshairConfig.save();
            onClose();
        }).bounds(cx + 2, bottom, bw / 2 + 30, 20).build());
    }

    private int gridLeft() {
        return this.width / 2 - (GRID_SIZE * cellSize()) / 2;
    }

    private int gridTop() {
        // Shifted up 14 pixels to leave room for the info text drawn below the grid.
        return this.height / 2 - (GRID_SIZE * cellSize()) / 2 - 14;
    }

    private boolean getPixel(int row, int col) {
        // Out-of-range cells read as off and writes to them are ignored, so a drag that leaves the
        // grid changes nothing.
        if (row < 0 || row >= GRID_SIZE || col < 0 || col >= GRID_SIZE) return false;
        return (pixels[row] & (1 << col)) != 0;
    }

    private void setPixel(int row, int col, boolean val) {
        if (row < 0 || row >= GRID_SIZE || col < 0 || col >= GRID_SIZE) return;
        if (val) pixels[row] |= (1 << col);
        else     pixels[row] &= ~(1 << col);
    }

    private int pixelCol(double mx) {
        int cell = cellSize();
        // Uses floor rather than an int cast: a point half a cell left of the grid gives -0.5,
        // which floors to -1 (outside) instead of truncating to 0 and hitting the first column.
        return (int) Math.floor((mx - gridLeft()) / cell);
    }

    private int pixelRow(double my) {
        int cell = cellSize();
        return (int) Math.floor((my - gridTop()) / cell);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mx, int my, float delta) {
        super.extractRenderState(ctx, mx, my, delta);

        int gx = gridLeft();
        int gy = gridTop();
        int cell = cellSize();
        // Index 7 of 0..14, the middle cell.
        int center = GRID_SIZE / 2;

        // Draw grid
        for (int row = 0; row < GRID_SIZE; row++) {
            for (int col = 0; col < GRID_SIZE; col++) {
                int x = gx + col * cell;
                int y = gy + row * cell;
                boolean on = getPixel(row, col);

                int bg;
                if (row == center && col == center) {
                    // The middle cell gets a brighter empty tint so it can be found on a blank
                    // grid.
                    bg = on ? 0xFFFFFFFF : 0x55FFFFFF; // white fill / brighter hint for center pixel
                } else {
                    bg = on ? 0xFFFFFFFF : 0x22FFFFFF;
                }

                // Filling one pixel short of the cell size leaves a 1-pixel gap between cells.
                ctx.fill(x, y, x + cell - 1, y + cell - 1, bg);

                // Thin highlight lines along each cell's top and left edges.
                ctx.fill(x, y, x + cell - 1, y + 1, 0x33FFFFFF);
                ctx.fill(x, y, x + 1, y + cell - 1, 0x33FFFFFF);
            }
        }

        // Grid border
        int gw = GRID_SIZE * cell;
        // Four 1-pixel strips just outside the gx..gx+gw square form the border.
        ctx.fill(gx - 1, gy - 1, gx + gw, gy, 0xFFAAAAAA);
        ctx.fill(gx - 1, gy + gw, gx + gw, gy + gw + 1, 0xFFAAAAAA);
        ctx.fill(gx - 1, gy - 1, gx, gy + gw + 1, 0xFFAAAAAA);
        ctx.fill(gx + gw, gy - 1, gx + gw + 1, gy + gw + 1, 0xFFAAAAAA);

        ctx.centeredText(this.font, this.title, this.width / 2, 4, 0xFFFFFFFF);
        ctx.centeredText(this.font, Translation.comp("cooldown.editor.info"),
                this.width / 2, gy + gw + 6, 0xFFAAAAAA);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean consumed) {
        double mx = event.x();
        double my = event.y();
        int button = event.button();
        int col = pixelCol(mx);
        int row = pixelRow(my);
        if (col >= 0 && col < GRID_SIZE && row >= 0 && row < GRID_SIZE) {
            // Left button (0) paints; any other button erases.
            paintValue = (button == 0);
            setPixel(row, col, paintValue);
            painting = true;
            return true;
        }
        // Clicks outside the grid fall through so the Clear and Save buttons still get them.
        return super.mouseClicked(event, consumed);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        if (painting) {
            double mx = event.x();
            double my = event.y();
            // No bounds check here; setPixel drops rows and columns outside the grid.
            setPixel(pixelRow(my), pixelCol(mx), paintValue);
            return true;
        }
        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Ends the stroke wherever the button is released.
        painting = false;
        return super.mouseReleased(event);
    }

    @Override
    public void onClose() {
        if (this.minecraft != null) this.minecraft.setScreenAndShow(this.parent);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
