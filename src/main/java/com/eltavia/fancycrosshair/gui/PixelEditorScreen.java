/*
 * Lets the player paint a 15×15 crosshair on a grid, stored as one int per row with bit n for
 * column n, in two modes: the normal crosshair and the target crosshair. In each mode the player
 * either edits that mode's custom grid from CrosshairConfig (preset 0) or views one of ten
 * built-in grids. The chosen preset index is cached in static fields that outlive the screen.
 * Clicking and dragging inside the grid sets or clears bits in a working copy, which reaches the
 * config only through saveToConfig, called by Save, by a mode switch, or by leaving preset 0. Cell
 * size, grid position and hit-testing are recomputed from the window size on each call.
 */
package com.eltavia.fancycrosshair.gui;

import com.eltavia.fancycrosshair.config.CrosshairConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Editor de píxeles para el crosshair — tamaño fijo 15x15.
 * Celdas de hasta 14px, ajustadas al tamaño de la pantalla.
 */
public class PixelEditorScreen extends Screen {

    private static final int MAX_CELL = 14;

    /**
     * Fits 15 cells into the window minus 80px vertically and 40px horizontally, then clamps the
     * result to 4–14px. A 320×240 window gives min(160 / 15, 280 / 15) = min(10, 18) = 10.
     */
    private int cellSize() {
        int maxGridHeight = this.height - 80;
        int maxGridWidth = this.width - 40;
        int cellFromHeight = maxGridHeight / gridSize;
        int cellFromWidth = maxGridWidth / gridSize;
        return Math.max(4, Math.min(MAX_CELL, Math.min(cellFromHeight, cellFromWidth)));
    }

    /**
     * Both modes use 15 rows, so switching mode never changes gridSize.
     */
    private static final int[] GRID_SIZES = { 15, 15 };
    private static final String[] MODE_NAMES = { "Crosshair", "Target CH" };
    private static final int NUM_MODES = 2;

    private final Screen parent;
    private final CrosshairConfig cfg = CrosshairConfig.getInstance();

    /**
     * 0 is the normal crosshair and 1 the target crosshair. Every per-mode choice in this class
     * branches on this value.
     */
    private int mode = 0;
    private int gridSize = 15;
    /**
     * Working copy of the grid. It is always a clone, so painting never changes PRESETS or the
     * config arrays directly.
     */
    private int[] pixels;

    /**
     * Set by a click inside the grid and cleared on release, so a drag paints only if it began on
     * the grid. paintValue records whether that drag sets or clears cells.
     */
    private boolean painting = false;
    private boolean paintValue = true;

    /**
     * -1 means the value has not yet been read from the config. Once read, it is shared by every
     * instance for the life of the game, and setCurrentPreset keeps it equal to the config field.
     */
    private static int currentPresetCrosshair = -1;
    private static int currentPresetTarget = -1;

    private Button btnMode;
    private Button btnUseCustom;
    private Button btnPreset;

    // Cada fila es una máscara de bits: el bit n corresponde a la columna n
    private static final int[][] PRESETS = {
        {0, 0, 0, 128, 1712, 1168, 128, 4088, 128, 1168, 1712, 128, 0, 0, 0},
        {0, 0, 0, 448, 1584, 1584, 2056, 2056, 2056, 1584, 1584, 448, 0, 0, 0},
        {0, 0, 0, 0, 1712, 1168, 0, 1712, 0, 1168, 1712, 0, 0, 0, 0},
        {0, 0, 0, 0, 2056, 3096, 1904, 0, 1040, 1584, 992, 448, 0, 0, 0},
        {0, 0, 0, 0, 864, 1168, 1040, 1040, 544, 320, 128, 0, 0, 0, 0},
        {0, 0, 0, 0, 448, 544, 1040, 15518, 1040, 544, 448, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 448, 992, 992, 992, 448, 0, 0, 0, 0, 0},
        {0, 0, 0, 128, 1712, 1168, 0, 3768, 0, 1168, 1712, 128, 0, 0, 0},
        {0, 0, 0, 0, 320, 544, 1168, 448, 1168, 544, 320, 0, 0, 0, 0},
        {0, 0, 0, 0, 448, 128, 1040, 1584, 1040, 128, 448, 0, 0, 0, 0},
    };

    public PixelEditorScreen(Screen parent) {
        super(Translation.comp("editor.title"));
        this.parent = parent;
        // Pixels are loaded at construction so the grid exists before the first render or click.
        loadForCurrentState();
    }

    private int getCurrentPreset() {
        if (mode == 0) { if (currentPresetCrosshair == -1) currentPresetCrosshair = cfg.activeCrosshairPreset; return currentPresetCrosshair; }
        else             { if (currentPresetTarget    == -1) currentPresetTarget    = cfg.activeTargetPreset;    return currentPresetTarget;    }
    }
    private void setCurrentPreset(int val) {
        if (mode == 0) { currentPresetCrosshair = val; cfg.activeCrosshairPreset = val; }
        else             { currentPresetTarget    = val; cfg.activeTargetPreset    = val; }
        // Saves at once, so the chosen preset persists even if the screen is closed without
        // pressing Save.
        CrosshairConfig.save();
    }

    private void loadForCurrentState() {
        gridSize = GRID_SIZES[mode];
        int preset = getCurrentPreset();
        // Preset 0 is the custom grid. Presets 1 to 10 index PRESETS[preset - 1], so a stored
        // index must stay within 0–10.
        if (preset == 0) { loadCurrent(); }
        else { pixels = PRESETS[preset - 1].clone(); }
    }

    @Override
    protected void init() {
        int bw = 160;
        int cx = width / 2;
        // Calcular si hay espacio para botones abajo
        int cell = cellSize();
        int gridBottom = gridTop() + gridSize * cell + 20;
        int buttonArea = height - gridBottom;
        // The three button rows sit 60, 40 and 20px above this line, each 18px tall.
        int bottom = height - 4;
        // Si no hay espacio suficiente, alinear abajo directamente
        if (buttonArea < 60) bottom = height - 4;

        // This lambda uses btnUseCustom and btnPreset, which are assigned later in init. That
        // works because it only runs on a click, after both exist.
        btnMode = this.addRenderableWidget(Button.builder(modeText(), btn -> {
            // Stores custom edits before the grid is replaced with the other mode's grid.
            if (getCurrentPreset() == 0) saveToConfig();
            mode = (mode + 1) % NUM_MODES;
            gridSize = GRID_SIZES[mode];
            loadForCurrentState();
            btn.setMessage(modeText());
            // Both of these labels depend on mode, so they are refreshed together with this one.
            btnUseCustom.setMessage(useCustomText());
            btnPreset.setMessage(presetText());
        }).bounds(cx - bw - 2, bottom - 60, bw, 18).build());

        // Clear only empties the working copy; the config changes only when the grid is saved.
        addRenderableWidget(Button.builder(Translation.comp("editor.clear"), btn -> { pixels = new int[gridSize]; }).bounds(cx + 2, bottom - 60, 60, 18).build());
        // Save writes the grid only while the custom preset is selected, so a built-in grid is
        // never copied into the custom slot.
        addRenderableWidget(Button.builder(Translation.comp("editor.save"), btn -> { if (getCurrentPreset() == 0) saveToConfig(); this.onClose(); }).bounds(cx + 66, bottom - 60, bw, 18).build());

        // Flips the current mode's flag in the config and saves at once; the grid is left
        // unchanged.
        btnUseCustom = this.addRenderableWidget(Button.builder(useCustomText(), btn -> {
            toggleUseCustom();
            btn.setMessage(useCustomText());
            CrosshairConfig.save();
        }).bounds(cx - bw - 2, bottom - 40, (bw + 32) * 2, 18).build());

        btnPreset = this.addRenderableWidget(Button.builder(presetText(), btn -> {
            // Stores custom edits before leaving preset 0. Edits made to a built-in preset are
            // dropped when moving to the next one.
            if (getCurrentPreset() == 0) saveToConfig();
            // Cycles 0, 1, …, 10 and back to 0: from 10, (10 + 1) % 11 = 0, which reloads the
            // custom grid from the config.
            int next = (getCurrentPreset() + 1) % 11;
            setCurrentPreset(next);
            if (next == 0) { loadCurrent(); } else { pixels = PRESETS[next - 1].clone(); }
            btn.setMessage(presetText());
        }).bounds(cx - bw - 2, bottom - 20, (bw + 32) * 2, 18).build());
    }

    private Component presetText() {
        int p = getCurrentPreset();
        String lbl = Translation.get("editor.preset");
        String none = Translation.get("editor.preset.none");
        // Shows the "none" label for the custom grid, and otherwise something like "3/10".
        return Component.literal(lbl + (p == 0 ? none : String.valueOf(p) + "/10"));
    }

    private Component modeText() {
        // The mode names reuse the color.tab translation keys.
        String modeName = mode == 0 ? Translation.get("color.tab.normal") : Translation.get("color.tab.target");
        return Component.literal(Translation.get("editor.mode") + "§b" + modeName);
    }

    private Component useCustomText() {
        boolean on = mode == 0 ? cfg.useCustomCrosshair : cfg.useCustomCrosshairTarget;
        String label = Translation.get("editor.custom") + (mode == 0 ? Translation.get("color.tab.normal") : Translation.get("color.tab.target"));
        return Component.literal(label + ": " + (on ? "§aON" : "§cOFF"));
    }

    private void toggleUseCustom() {
        if (mode == 0) cfg.useCustomCrosshair = !cfg.useCustomCrosshair;
        else            cfg.useCustomCrosshairTarget = !cfg.useCustomCrosshairTarget;
    }

    private void loadCurrent() {
        gridSize = GRID_SIZES[mode];
        int[] src = (mode == 0) ? cfg.crosshairPixels : cfg.crosshairTargetPixels;
        // Falls back to an empty grid when the config array is null or does not have exactly
        // gridSize rows.
        pixels = (src != null && src.length == gridSize) ? src.clone() : new int[gridSize];
    }

    private void saveToConfig() {
        // Clones the grid so that further painting does not change the config's array before the
        // next save.
        if (mode == 0) cfg.crosshairPixels = pixels.clone();
        else            cfg.crosshairTargetPixels = pixels.clone();
        CrosshairConfig.save();
    }

    private int gridLeft() { return this.width / 2 - gridSize * cellSize() / 2; }
    /**
     * Centers the grid vertically with 70px reserved below it, never placing it above y 14. At
     * 240px height with 10px cells, (240 - 150 - 70) / 2 = 10, so 14 is used.
     */
    private int gridTop()  { return Math.max(14, (height - gridSize * cellSize() - 70) / 2); }

    private boolean getPixel(int row, int col) {
        // Out-of-range cells read as off instead of throwing.
        if (row < 0 || row >= gridSize || col < 0 || col >= gridSize) return false;
        return (pixels[row] & (1 << col)) != 0;
    }

    private void setPixel(int row, int col, boolean val) {
        // Out-of-range writes are ignored, so the part of a drag that leaves the grid changes
        // nothing.
        if (row < 0 || row >= gridSize || col < 0 || col >= gridSize) return;
        if (val) pixels[row] |= (1 << col);
        else     pixels[row] &= ~(1 << col);
    }

    /**
     * Uses floor rather than an int cast so that a point just left of or above the grid maps to -1
     * instead of 0 and is rejected.
     */
    private int pixelCol(double mx) { return (int)Math.floor((mx - gridLeft()) / cellSize()); }
    private int pixelRow(double my) { return (int)Math.floor((my - gridTop()) / cellSize());  }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mx, int my, float pt) {
        super.extractRenderState(ctx, mx, my, pt);
        int gx = gridLeft(), gy = gridTop();
        // Middle cell index, which is 7 for 15 rows. That cell is drawn brighter when off to mark
        // the center.
        int center = gridSize / 2;
        int cell = cellSize();
        for (int row = 0; row < gridSize; row++) {
            for (int col = 0; col < gridSize; col++) {
                int x = gx + col * cell, y = gy + row * cell;
                boolean on = getPixel(row, col);
                // Lit cells are opaque white. Off cells are faint, and the off center cell is
                // slightly less faint.
                int bg = (row == center && col == center) ? (on ? 0xFFFFFFFF : 0x55FFFFFF) : (on ? 0xFFFFFFFF : 0x22FFFFFF);
                // Each cell is drawn 1px smaller than its pitch to leave a gap. The next two fills
                // add highlights along its top and left edges.
                ctx.fill(x, y, x + cell - 1, y + cell - 1, bg);
                ctx.fill(x, y, x + cell - 1, y + 1, 0x33FFFFFF);
                ctx.fill(x, y, x + 1, y + cell - 1, 0x33FFFFFF);
            }
        }
        int gw = gridSize * cell;
        // Four 1px lines frame the grid just outside its cells.
        ctx.fill(gx - 1, gy - 1, gx + gw, gy, 0xFFAAAAAA);
        ctx.fill(gx - 1, gy + gw, gx + gw, gy + gw + 1, 0xFFAAAAAA);
        ctx.fill(gx - 1, gy - 1, gx, gy + gw + 1, 0xFFAAAAAA);
        ctx.fill(gx + gw, gy - 1, gx + gw + 1, gy + gw + 1, 0xFFAAAAAA);
        ctx.centeredText(font, this.title, width / 2, 10, 0xFFFFFFFF);
        // The info text sits 6px below the grid.
        ctx.centeredText(font, Translation.comp("editor.info"), width / 2, gy + gw + 6, 0xFFAAAAAA);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean consumed) {
        double mx = event.x();
        double my = event.y();
        int button = event.button();
        int col = pixelCol(mx), row = pixelRow(my);
        // Clicks outside the grid are passed to super so the buttons still receive them.
        if (col < 0 || col >= gridSize || row < 0 || row >= gridSize) return super.mouseClicked(event, consumed);
        // The left button (0) paints; any other button erases.
        paintValue = (button == 0);
        setPixel(row, col, paintValue);
        painting = true;
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        // Continues painting with the value chosen when the button was pressed.
        if (painting) { double mx = event.x(); double my = event.y(); setPixel(pixelRow(my), pixelCol(mx), paintValue); return true; }
        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) { painting = false; return super.mouseReleased(event); }

    /**
     * Returns without saving. Custom edits are lost unless Save, a mode switch or a preset change
     * stored them first.
     */
    @Override public void onClose() { if (minecraft != null) minecraft.setScreenAndShow(parent); }
    /**
     * Returning false means the editor does not pause a single-player game.
     */
    @Override public boolean isPauseScreen() { return false; }
}
