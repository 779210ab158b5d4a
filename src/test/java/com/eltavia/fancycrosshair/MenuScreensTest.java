/*
 * Drives the settings screens as a user would, through ModTestSupport's press and click at widget
 * coordinates, and checks both the labels the widgets show and the values saved() reads back from
 * the config file after each change. Labels are matched by prefix, so a test can name a button
 * without its current state or arrow. The colour square is also tested on its own through its
 * callback, with no screen around it.
 */
package com.eltavia.fancycrosshair;

import static org.junit.jupiter.api.Assertions.*;

import com.eltavia.fancycrosshair.gui.ColorSquareWidget;
import com.eltavia.fancycrosshair.gui.CooldownMenuScreen;
import com.eltavia.fancycrosshair.gui.CooldownPixelEditorScreen;
import com.eltavia.fancycrosshair.gui.CrosshairColorScreen;
import com.eltavia.fancycrosshair.gui.CrosshairMenuScreen;
import com.eltavia.fancycrosshair.gui.OutlineMenuScreen;
import com.eltavia.fancycrosshair.gui.PixelEditorScreen;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.Test;

class MenuScreensTest extends ModTestSupport {

    /**
     * Labels in child order, with formatting codes stripped.
     */
    private static List<String> labels(Screen screen) {
        return screen.children().stream().map(ModTestSupport::label).toList();
    }

    @Test
    void mainMenuTogglesFlipRelabelAndSave() throws Exception {
        Screen menu = openMenu();
        String[][] toggles = {
                {"Enabled", "enabled"}, {"Show Elytra Icon", "crosshairShowElytra"},
                {"Show Shield Icon", "crosshairShowShield"}, {"Hit Pulse", "hitAnimationEnabled"},
                {"Target Crosshair", "crosshairTargetEnabled"}};
        for (String[] toggle : toggles) {
            // Reads the saved value before the press, so each toggle is checked from its default;
            // the label then shows the new state, so a button that was ON reads OFF.
            boolean before = saved().get(toggle[1]).getAsBoolean();
            AbstractWidget button = press(menu, toggle[0]);
            assertEquals(!before, saved().get(toggle[1]).getAsBoolean(), toggle[0]);
            assertEquals(toggle[0] + ": " + (before ? "OFF" : "ON"), label(button));
        }
    }

    @Test
    void languageSwitchesEveryLabelAndIsSaved() throws Exception {
        // Spanish follows English; every main menu label changes except Done, and the submenus and
        // both pixel editors follow.
        press(openMenu(), "Language: English");
        assertEquals("es", saved().get("language").getAsString());
        assertEquals(List.of("Activado: ON", "Idioma: Español", "Mostrar Icono de Elytra: ON",
                "Mostrar Icono de Escudo: ON", "Pulso al Golpear: OFF", "Retícula de Objetivo: OFF",
                "Ajustes de Borde →", "Ajustes de Cooldown →", "✏ Editor de Píxeles", "🎨 Color y Tamaño →", "Done"),
                labels(screen()));
        assertTrue(labels(openFromMenu("Ajustes de Borde")).contains("Borde: OFF"));
        assertTrue(labels(openFromMenu("Ajustes de Cooldown")).contains("Barra de Cooldown: ON"));
        assertTrue(labels(openFromMenu("🎨 Color y Tamaño")).contains("Tamaño: 1.0x"));
        assertTrue(labels(openFromMenu("✏ Editor de Píxeles")).contains("Diseño: Ninguno (Editable)"));
        mc.setScreenAndShow(new CooldownPixelEditorScreen(null));
        assertEquals(List.of("Limpiar", "Guardar y Cerrar"), labels(screen()));

        // Pressing again returns to English and saves "en".
        press(openMenu(), "Idioma: Español");
        assertEquals("en", saved().get("language").getAsString());
        assertEquals("Enabled: ON", labels(screen()).get(0));
    }

    @Test
    void everyScreenDrawsItsTitle() {
        Screen[] screens = {new CrosshairMenuScreen(null), new CrosshairColorScreen(null), new OutlineMenuScreen(null),
                new CooldownMenuScreen(null), new PixelEditorScreen(null), new CooldownPixelEditorScreen(null)};
        for (Screen screen : screens) {
            mc.setScreenAndShow(screen);
            // A white pixel in the top 14 rows is taken as the drawn title.
            assertTrue(countColor(draw(screen), 0xFFFFFFFF, 0, 0, screen.width, 14) > 0, screen.getClass().getSimpleName());
        }
    }

    @Test
    void colorAndSizeSetTheActiveTab() throws Exception {
        Screen screen = openFromMenu("🎨 Color & Size");
        assertInstanceOf(CrosshairColorScreen.class, screen);

        AbstractWidget scale = widget(screen, "Scale");
        // The track is taken as starting 4 px in and 134 px wide over 0.5 to 4.0; aiming at 2.34
        // puts the click inside the 2.3 step, which both the saved value and the label show.
        click(screen, scale.getX() + 4 + (2.34 - 0.5) / 3.5 * 134, scale.getY() + 5, 0);
        assertEquals(2.3f, saved().get("crosshairScale").getAsFloat(), 1e-4);
        assertEquals("Scale: 2.3x", label(scale));

        AbstractWidget opacity = widget(screen, "Opacity");
        // Pressed near the left end and dragged to 0.5 / 0.9 of the track, opacity ends at 0.6,
        // that is 0.5 above the track's low end.
        screen.mouseClicked(mouse(opacity.getX() + 5, opacity.getY() + 5, 0), false);
        screen.mouseDragged(mouse(opacity.getX() + 4 + 0.5 / 0.9 * 134, opacity.getY() + 5, 0), 50, 0);
        screen.mouseReleased(mouse(0, 0, 0));
        assertEquals(0.6f, saved().get("crosshairOpacity").getAsFloat(), 1e-4);
        assertEquals("Opacity: 60%", label(opacity));

        assertEquals("Rainbow: ON", label(press(screen, "Rainbow")));
        assertTrue(saved().get("crosshairRainbow").getAsBoolean());

        // On the Target tab the square writes the target colour fields and leaves crosshairG at
        // its default 1.
        press(screen, "Target");
        assertTrue(labels(screen).contains("Target Rainbow: OFF"));
        ColorSquareWidget square = (ColorSquareWidget) screen.children().stream()
                .filter(w -> w instanceof ColorSquareWidget).findFirst().orElseThrow();
        click(screen, square.getX() + 120, square.getY() + 60, 0);
        assertEquals(0.5f, saved().get("crosshairTargetR").getAsFloat(), 0.01);
        assertEquals(0f, saved().get("crosshairTargetG").getAsFloat());
        assertEquals(1f, saved().get("crosshairG").getAsFloat());
    }

    @Test
    void colorSquareMapsClicksToSaturationBrightnessAndHue() {
        int[][] chosen = new int[1][];
        // The callback stores the chosen RGB in a one-element array so the lambda can write it.
        ColorSquareWidget square = new ColorSquareWidget(0, 0, 100, rgb -> chosen[0] = rgb);
        // x 25, y 50 of 100 gives saturation 0.25 and brightness 0.5 at hue 0: red 128 and the
        // others 128 × 0.75 = 96.
        square.mouseClicked(mouse(25, 50, 0), false);
        square.mouseReleased(mouse(25, 50, 0));
        assertArrayEquals(new int[]{128, 96, 96}, chosen[0]);

        // y 110 is below the square, in the hue strip; x 33 of 100 picks a hue near one third,
        // green, keeping the same saturation and brightness.
        square.mouseClicked(mouse(33, 100 + 4 + 6, 0), false);
        square.mouseReleased(mouse(33, 110, 0));
        assertArrayEquals(new int[]{96, 128, 96}, chosen[0]);

        square.mouseClicked(mouse(50, 50, 0), false);
        // A drag far outside is clamped to full saturation and brightness on the same hue; the
        // right button is not handled, so mouseClicked returns false.
        square.mouseDragged(mouse(150, -20, 0), 100, -70);
        assertArrayEquals(new int[]{0, 255, 0}, chosen[0]);
        assertFalse(square.mouseClicked(mouse(50, 50, 1), false));
    }

    @Test
    void outlineSettingsToggleCycleAndColorThePreview() throws Exception {
        Screen screen = openFromMenu("Outline Settings");
        assertInstanceOf(OutlineMenuScreen.class, screen);
        // Outline starts off; thickness then cycles from 1 through 2 and 3 and wraps to 1, each
        // step saved.
        assertEquals("Outline: ON", label(press(screen, "Outline")));
        assertTrue(saved().get("outlineEnabled").getAsBoolean());

        for (int px : new int[]{2, 3, 1}) {
            assertEquals("Thickness: " + px + "px", label(press(screen, "Thickness")));
            assertEquals(px, saved().get("outlineThickness").getAsInt());
        }

        AbstractWidget red = widget(screen, "R");
        // A click 258 px into the R slider reaches 255, and the preview right of centre turns pure
        // red.
        click(screen, red.getX() + 258, red.getY() + 5, 0);
        assertEquals("R: 255", label(red));
        assertEquals(0xFFFF0000, pixel(draw(screen), CX + 130 + 6 + 7, CY));
    }

    @Test
    void cooldownSettingsCycleModesWithTheirOwnControls() throws Exception {
        Screen screen = openFromMenu("Cooldown Settings");
        assertInstanceOf(CooldownMenuScreen.class, screen);
        // Each mode shows its own controls: VANILLA none, BAR dynamic colour and RGB sliders,
        // PIXEL an editor button.
        assertEquals(List.of("Cooldown Bar: ON", "Mode: Vanilla", "Back"), labels(screen));

        press(screen, "Mode");
        assertEquals("BAR", saved().get("cooldownMode").getAsString());
        assertEquals(List.of("Cooldown Bar: ON", "Mode: Custom Bar", "Dynamic Color: ON", "R: 51", "G: 255", "B: 51", "Back"),
                labels(screen));
        press(screen, "Dynamic Color");
        assertFalse(saved().get("cooldownDynamicColor").getAsBoolean());
        // With dynamic colour off the preview shows the fixed bar colour from the RGB sliders.
        assertEquals(0xFF33FF33, pixel(draw(screen), CX + 130 + 6 + 8, CY));

        press(screen, "Mode");
        assertEquals(List.of("Cooldown Bar: ON", "Mode: Pixel Art", "✏ Cooldown Pixel Editor", "Back"), labels(screen));
        press(screen, "✏ Cooldown Pixel Editor");
        assertInstanceOf(CooldownPixelEditorScreen.class, screen());

        // The editor replaced the menu, so it is shown again before cycling from PIXEL back to
        // VANILLA.
        mc.setScreenAndShow(screen);
        press(screen, "Mode");
        assertEquals("VANILLA", saved().get("cooldownMode").getAsString());
        // Turning the bar off hides the mode and its controls altogether.
        press(screen, "Cooldown Bar");
        assertEquals(List.of("Cooldown Bar: OFF", "Back"), labels(screen));
        assertFalse(saved().get("crosshairShowCooldown").getAsBoolean());
    }
}
