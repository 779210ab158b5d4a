/*
 * Edits the crosshair's scale, opacity, rainbow flag and RGB color for one of two states, normal
 * and target, chosen by tabs. The active tab decides which config fields the left-column controls
 * and the color square read and write. Switching tab clears and re-runs init, so every widget is
 * rebuilt and bound to the other set of fields. Each change is written to the shared
 * CrosshairConfig and saved at once, and the render pass adds the title and a label for the active
 * tab.
 */
package com.eltavia.fancycrosshair.gui;

import com.eltavia.fancycrosshair.config.CrosshairConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class CrosshairColorScreen extends Screen {

    private static final int BH = 20, SPACING = 24;

    private final Screen parent;
    private final CrosshairConfig cfg = CrosshairConfig.getInstance();

    private enum ColorTab { NORMAL, TARGET }
    /**
     * Kept across rebuilds because init reads it and never resets it; it starts on NORMAL each
     * time the screen is constructed.
     */
    private ColorTab activeTab = ColorTab.NORMAL;

    // Se recrea en cada init()
    private ColorSquareWidget colorSquare;

    public CrosshairColorScreen(Screen parent) {
        super(Translation.comp("color.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // ── LEFT COLUMN: Settings ──
        int leftX = 20;
        // The left column is at most 160 wide, and narrower (width/3) on small screens.
        int leftWidth = Math.min(160, this.width / 3);
        int startY = 40;

        if (activeTab == ColorTab.NORMAL) {
            // Scale ranges from 0.5 to 4.0 and is shown with one decimal, so 2.0 reads "2.0x".
            addRenderableWidget(new FancySlider(leftX, startY, leftWidth, BH,
                    Translation.get("color.scale"), 0.5f, 4.0f, cfg.crosshairScale, 0.1f,
                    v -> { cfg.crosshairScale = v; CrosshairConfig.save(); },
                    v -> String.format("%.1fx", v)));
            startY += SPACING;

            // Opacity from 0.1 to 1.0 is shown as a percent, so 0.35 reads "35%".
            addRenderableWidget(new FancySlider(leftX, startY, leftWidth, BH,
                    Translation.get("color.opacity"), 0.1f, 1.0f, cfg.crosshairOpacity, 0.1f,
                    v -> { cfg.crosshairOpacity = v; CrosshairConfig.save(); },
                    v -> String.format("%.0f%%", v * 100)));
            startY += SPACING;

            addRenderableWidget(Button.builder(
                    Component.literal(Translation.get("color.rainbow") + ": " + (cfg.crosshairRainbow ? "\u00A7aON" : "\u00A7cOFF")), btn -> {
                cfg.crosshairRainbow = !cfg.crosshairRainbow;
                // The label is rebuilt after the flip so it shows the new state without a full
                // rebuild.
                btn.setMessage(Component.literal(Translation.get("color.rainbow") + ": " + (cfg.crosshairRainbow ? "\u00A7aON" : "\u00A7cOFF")));
                CrosshairConfig.save();
            }).bounds(leftX, startY, leftWidth, BH).build());
        } else {
            // The target tab mirrors the normal controls but binds the target-state fields.
            addRenderableWidget(new FancySlider(leftX, startY, leftWidth, BH,
                    Translation.get("color.target_scale"), 0.5f, 4.0f, cfg.crosshairTargetScale, 0.1f,
                    v -> { cfg.crosshairTargetScale = v; CrosshairConfig.save(); },
                    v -> String.format("%.1fx", v)));
            startY += SPACING;

            addRenderableWidget(new FancySlider(leftX, startY, leftWidth, BH,
                    Translation.get("color.opacity"), 0.1f, 1.0f, cfg.crosshairTargetOpacity, 0.1f,
                    v -> { cfg.crosshairTargetOpacity = v; CrosshairConfig.save(); },
                    v -> String.format("%.0f%%", v * 100)));
            startY += SPACING;

            addRenderableWidget(Button.builder(
                    Component.literal(Translation.get("color.target_rainbow") + ": " + (cfg.crosshairTargetRainbow ? "\u00A7aON" : "\u00A7cOFF")), btn -> {
                cfg.crosshairTargetRainbow = !cfg.crosshairTargetRainbow;
                btn.setMessage(Component.literal(Translation.get("color.target_rainbow") + ": " + (cfg.crosshairTargetRainbow ? "\u00A7aON" : "\u00A7cOFF")));
                CrosshairConfig.save();
            }).bounds(leftX, startY, leftWidth, BH).build());
        }

        addRenderableWidget(Button.builder(CommonComponents.GUI_BACK, btn -> onClose())
                .bounds(leftX, this.height - BH - 10, leftWidth, BH).build());

        // ── RIGHT COLUMN: Color picker ──
        int rightX = leftX + leftWidth + 30;
        // The picker fits the space right of the left column, kept between 80 and 120 pixels:
        // width 427 gives rightX 192 and min(120, 195) = 120.
        int pickerSize = Math.min(120, this.width - rightX - 40);
        pickerSize = Math.max(80, pickerSize);

        // Tabs: [Normal] [Target] sobre el panel
        int tabY = 30;
        int tabWidth = 60;
        int tabSpacing = 2;
        addRenderableWidget(Button.builder(Translation.comp("color.tab.normal"),
                b -> switchTab(ColorTab.NORMAL)).bounds(rightX, tabY, tabWidth, 16).build());
        addRenderableWidget(Button.builder(Translation.comp("color.tab.target"),
                b -> switchTab(ColorTab.TARGET)).bounds(rightX + tabWidth + tabSpacing, tabY, tabWidth, 16).build());

        // ColorSquareWidget — guarda el color en la pestaña activa
        int pickerY = tabY + 22;
        // The square reports 0..255 channels, which are stored as 0..1 floats in the active tab's
        // fields: {255, 0, 51} becomes 1.0, 0.0, 0.2.
        colorSquare = new ColorSquareWidget(rightX, pickerY, pickerSize, rgb -> {
            switch (activeTab) {
                case NORMAL -> { cfg.crosshairR = rgb[0]/255f; cfg.crosshairG = rgb[1]/255f; cfg.crosshairB = rgb[2]/255f; CrosshairConfig.save(); }
                case TARGET -> { cfg.crosshairTargetR = rgb[0]/255f; cfg.crosshairTargetG = rgb[1]/255f; cfg.crosshairTargetB = rgb[2]/255f; CrosshairConfig.save(); }
            }
        });

        // Seeds the new square with the active tab's saved color so it does not open on some other
        // color.
        loadSquareColor();
        addRenderableWidget(colorSquare);
    }

    private void switchTab(ColorTab tab) {
        // Clicking the tab that is already active does nothing, avoiding a needless rebuild.
        if (activeTab == tab) return;
        activeTab = tab;
        this.clearWidgets();
        this.init();
    }

    private void loadSquareColor() {
        // Guards against a call made before init has created the square.
        if (colorSquare == null) return;
        float r, g, b;
        switch (activeTab) {
            case NORMAL -> { r = cfg.crosshairR; g = cfg.crosshairG; b = cfg.crosshairB; }
            case TARGET -> { r = cfg.crosshairTargetR; g = cfg.crosshairTargetG; b = cfg.crosshairTargetB; }
            // Lets the compiler see r, g and b assigned on every path; both tabs are handled
            // above.
            default -> { return; }
        }
        colorSquare.setColorRGBFloat(r, g, b);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mx, int my, float delta) {
        super.extractRenderState(ctx, mx, my, delta);
        ctx.centeredText(this.font, this.title, this.width / 2, 8, 0xFFFFFFFF);

        // Tab label
        String tabLabel = activeTab == ColorTab.NORMAL ? Translation.get("color.normal_label") : Translation.get("color.target_label");
        // Repeats init's column arithmetic so the label stays over the tab buttons; the two must
        // change together.
        int leftX = 20;
        int leftWidth = Math.min(160, this.width / 3);
        int rightX = leftX + leftWidth + 30;
        // rightX + 60 is roughly the middle of the two 60-wide tabs and the 2-pixel gap between
        // them.
        ctx.centeredText(this.font, Component.literal(tabLabel), rightX + 60, 50, 0xFFCCCCCC);
    }

    @Override
    public void onClose() {
        // Goes back to the screen that opened this one.
        if (this.minecraft != null) this.minecraft.setScreenAndShow(this.parent);
    }

    /**
     * Returning false keeps the game running while colors are edited.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
