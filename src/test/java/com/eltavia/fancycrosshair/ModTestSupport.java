/*
 * Shared base for the mod's tests: it loads the mod once, resets the config file, screen, level,
 * player and camera before every test, and offers helpers that find widgets by label prefix, click
 * them, and read pixels from frames that ExampleHost draws. Every helper works on the single
 * Minecraft instance and the CrosshairConfig singleton, so each test sees the state resetHost
 * leaves.
 */
package com.eltavia.fancycrosshair;

import com.eltavia.fancycrosshair.config.CrosshairConfig;
import com.eltavia.fancycrosshair.gui.CrosshairMenuScreen;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import example.ExampleHost;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

// The host's side of every test: the mod loaded once, default settings, a player at full attack strength.
abstract class ModTestSupport {
    /**
     * Centre of the GUI frame; every pixel offset in the tests is measured from here.
     */
    static final int CX = Minecraft.GUI_WIDTH / 2;
    static final int CY = Minecraft.GUI_HEIGHT / 2;
    static final Minecraft mc = Minecraft.getInstance();
    private static boolean loaded;

    @BeforeAll
    static void loadMod() throws Exception {
        if (!loaded) ExampleHost.clientEntrypoint().onInitializeClient();
        loaded = true;
    }

    @BeforeEach
    void resetHost() throws IOException {
        // An empty JSON object loads as all defaults, and saving right away writes them back, so
        // tests can read a saved value before changing it.
        Files.writeString(configFile(), "{}");
        CrosshairConfig.load();
        CrosshairConfig.save();
        HitTracker.getDamageNumbers().clear();
        mc.setScreenAndShow(null);
        mc.level = new ClientLevel();
        mc.player = new Player();
        // Five ticks leaves no cooldown indicator at the default attack speed, as the HUD cooldown
        // test shows.
        chargeTo(5);
        mc.hitResult = null;
        mc.options.setCameraType(CameraType.FIRST_PERSON);
    }

    // The player's attack strength after this many ticks since its last attack
    static void chargeTo(int ticks) {
        // Resetting first makes the strength depend only on the count; 0 leaves it just reset.
        mc.player.resetAttackStrengthTicker();
        for (int i = 0; i < ticks; i++) mc.player.tick();
    }

    static CrosshairConfig cfg() { return CrosshairConfig.getInstance(); }

    static Path configFile() { return FabricLoader.getInstance().getConfigDir().resolve("fancycrosshair.json"); }

    static JsonObject saved() throws IOException {
        return JsonParser.parseString(Files.readString(configFile())).getAsJsonObject();
    }

    static Screen screen() { return mc.gui.screen(); }

    static Screen openMenu() {
        mc.setScreenAndShow(new CrosshairMenuScreen(null));
        return screen();
    }

    // The menu's button whose label starts with the text pressed; the screen shown after it
    static Screen openFromMenu(String label) {
        press(openMenu(), label);
        return screen();
    }

    static String label(AbstractWidget widget) { return ExampleHost.label(widget); }

    /**
     * The first child whose stripped label starts with the text, so "Mode" matches "Mode:
     * Vanilla"; fails the test if none does.
     */
    static AbstractWidget widget(Screen screen, String label) {
        return screen.children().stream().filter(w -> label(w).startsWith(label)).findFirst()
                .orElseThrow(() -> new AssertionError("no widget " + label));
    }

    /**
     * Clicks 2 px inside the top-left corner with the left button and returns the widget so
     * callers can read its new label.
     */
    static AbstractWidget press(Screen screen, String label) {
        AbstractWidget widget = widget(screen, label);
        click(screen, widget.getX() + 2, widget.getY() + 2, 0);
        return widget;
    }

    static MouseButtonEvent mouse(double x, double y, int button) {
        return new MouseButtonEvent(x, y, new MouseButtonInfo(button));
    }

    /**
     * Press and release at one point make one click; the boolean passed to mouseClicked is always
     * false here.
     */
    static void click(Screen screen, double x, double y, int button) {
        screen.mouseClicked(mouse(x, y, button), false);
        screen.mouseReleased(mouse(x, y, button));
    }

    static GuiGraphicsExtractor hudFrame() throws ReflectiveOperationException { return ExampleHost.extractHud(); }

    static GuiGraphicsExtractor draw(Screen screen) { return ExampleHost.extractScreen(screen); }

    static int pixel(GuiGraphicsExtractor ctx, int x, int y) { return ctx.image().getRGB(x, y); }

    /**
     * The upper bounds are exclusive: x runs from x0 to x1 − 1 and y from y0 to y1 − 1.
     */
    static int countColor(GuiGraphicsExtractor ctx, int color, int x0, int y0, int x1, int y1) {
        int count = 0;
        for (int y = y0; y < y1; y++) for (int x = x0; x < x1; x++) if (pixel(ctx, x, y) == color) count++;
        return count;
    }
}
