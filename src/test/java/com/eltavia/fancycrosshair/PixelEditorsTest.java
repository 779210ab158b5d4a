/*
 * Paints, erases, drag-fills and clears the two pixel editors through mouse events and checks the
 * rows saved to the config file, where each row is an int whose bit n is column n. The icon editor
 * also switches between its Normal and Target pixel sets and steps through presets, and both
 * editors are checked to ignore clicks outside their grid.
 */
package com.eltavia.fancycrosshair;

import static org.junit.jupiter.api.Assertions.*;

import com.eltavia.fancycrosshair.gui.CooldownPixelEditorScreen;
import com.eltavia.fancycrosshair.gui.CrosshairMenuScreen;
import com.eltavia.fancycrosshair.gui.PixelEditorScreen;

import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.Test;

class PixelEditorsTest extends ModTestSupport {
    // At 427 x 240 both grids have 10 px cells, 150 px wide, centred
    private static final int CELL = 10;
    /**
     * The grid is 15 cells of 10 px, so its left edge is 75 px left of centre.
     */
    private static final int LEFT = CX - 75;
    private static final int ICON_TOP = 14;
    /**
     * The cooldown grid is centred vertically, then raised by 14 px.
     */
    private static final int COOLDOWN_TOP = CY - 75 - 14;

    private static void cell(Screen editor, int top, int row, int col, int button) {
        // +5 aims at the cell's centre; button 0 paints and button 1 erases.
        click(editor, LEFT + col * CELL + 5, top + row * CELL + 5, button);
    }

    // Paints, erases and drag-fills row 2 to hold columns 0 to 3, as the editors' hint says
    private static void paintRow2(Screen editor, int top) {
        // Painting then erasing column 9 must leave it empty, so only the drag-fill shows in the
        // result.
        cell(editor, top, 2, 9, 0);
        cell(editor, top, 2, 9, 1);
        // y = top + 25 is the centre of row 2; the press paints column 0 and each drag step paints
        // the next column up to 3, giving 0b1111.
        editor.mouseClicked(mouse(LEFT + 5, top + 25, 0), false);
        for (int col = 1; col <= 3; col++) editor.mouseDragged(mouse(LEFT + col * CELL + 5, top + 25, 0), CELL, 0);
        editor.mouseReleased(mouse(LEFT + 35, top + 25, 0));
    }

    @Test
    void pixelIconEditorPaintsSavesAndPicksPresets() throws Exception {
        Screen editor = openFromMenu("✏ Pixel Icon Editor");
        assertInstanceOf(PixelEditorScreen.class, editor);
        paintRow2(editor, ICON_TOP);
        press(editor, "Save & Close");
        assertInstanceOf(CrosshairMenuScreen.class, screen());
        assertEquals(0b1111, saved().getAsJsonArray("crosshairPixels").get(2).getAsInt());

        editor = openFromMenu("✏ Pixel Icon Editor");
        cell(editor, ICON_TOP, 0, 0, 0);
        // Switching to Target saves the Normal cell painted so far; the target cell is saved with
        // Save & Close, and the earlier Normal row 2 is kept.
        assertEquals("Mode: Target", label(press(editor, "Mode: Normal")));
        assertEquals(1, saved().getAsJsonArray("crosshairPixels").get(0).getAsInt());
        cell(editor, ICON_TOP, 0, 0, 0);
        press(editor, "Save & Close");
        assertEquals(1, saved().getAsJsonArray("crosshairTargetPixels").get(0).getAsInt());
        assertEquals(0b1111, saved().getAsJsonArray("crosshairPixels").get(2).getAsInt());

        editor = openFromMenu("✏ Pixel Icon Editor");
        assertEquals("Use Custom Normal: ON", label(press(editor, "Use Custom")));
        assertTrue(saved().get("useCustomCrosshair").getAsBoolean());
        // Each preset press saves its number, and stepping 1 to 10 leaves the own pixels intact:
        // the cell painted beforehand is still saved in row 1.
        cell(editor, ICON_TOP, 1, 0, 0);
        for (int preset = 1; preset <= 10; preset++) {
            assertEquals("Preset: " + preset + "/10", label(press(editor, "Preset")));
            assertEquals(preset, saved().get("activeCrosshairPreset").getAsInt());
        }
        assertEquals(1, saved().getAsJsonArray("crosshairPixels").get(1).getAsInt());
        press(editor, "Mode: Normal");
        assertEquals(1, saved().getAsJsonArray("crosshairPixels").get(0).getAsInt());
        assertEquals(0b1111, saved().getAsJsonArray("crosshairPixels").get(2).getAsInt());
        // Mode toggles back, and one more Preset press after 10 wraps to None.
        assertEquals("Mode: Normal", label(press(editor, "Mode: Target")));
        assertEquals("Preset: None (Editable)", label(press(editor, "Preset")));
        // Clear then Save & Close empties the own rows, row 2 included.
        press(editor, "Clear");
        press(editor, "Save & Close");
        assertEquals(0, saved().getAsJsonArray("crosshairPixels").get(2).getAsInt());
    }

    @Test
    void cooldownPixelEditorPaintsClearsAndSaves() throws Exception {
        // The editor button appears only in PIXEL mode, so the mode is set first.
        cfg().cooldownMode = "PIXEL";
        press(openFromMenu("Cooldown Settings"), "✏ Cooldown Pixel Editor");
        Screen editor = screen();
        assertInstanceOf(CooldownPixelEditorScreen.class, editor);
        paintRow2(editor, COOLDOWN_TOP);
        press(editor, "Save & Close");
        assertEquals(0b1111, saved().getAsJsonArray("cooldownPixels").get(2).getAsInt());

        // Opened on its own with no parent; Clear and save still write an empty row 2.
        mc.setScreenAndShow(new CooldownPixelEditorScreen(null));
        press(screen(), "Clear");
        press(screen(), "Save & Close");
        assertEquals(0, saved().getAsJsonArray("cooldownPixels").get(2).getAsInt());
    }

    @Test
    void clicksOutsideEitherGridPaintNothing() throws Exception {
        Screen[] editors = {new PixelEditorScreen(null), new CooldownPixelEditorScreen(null)};
        int[] tops = {ICON_TOP, COOLDOWN_TOP};
        for (int i = 0; i < editors.length; i++) {
            mc.setScreenAndShow(editors[i]);
            // Three clicks just outside the grid, left of it, above it and right of it, after
            // which every saved row of both editors is still 0.
            click(editors[i], LEFT - 3, tops[i] + 5, 0);
            click(editors[i], LEFT + 5, tops[i] - 3, 0);
            click(editors[i], LEFT + 15 * CELL + 3, tops[i] + 5, 0);
            press(editors[i], "Save & Close");
        }
        for (String pixels : new String[]{"crosshairPixels", "cooldownPixels"}) {
            saved().getAsJsonArray(pixels).forEach(row -> assertEquals(0, row.getAsInt(), pixels));
        }
    }
}
