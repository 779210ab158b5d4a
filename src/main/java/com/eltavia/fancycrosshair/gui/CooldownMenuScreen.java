/*
 * Builds the cooldown-indicator settings menu, whose widgets depend on the saved config: the show
 * toggle is always added, the mode cycler only while the indicator is shown, and then either color
 * controls for BAR mode or an editor button for PIXEL mode. Toggles and sliders write straight
 * into the shared CrosshairConfig instance and save at once. Changes that alter which widgets
 * exist (the show toggle and the mode cycle) clear the screen and re-run init, so the layout is
 * rebuilt from the new config. The live preview swatch is redrawn each frame from the same fields.
 */
package com.eltavia.fancycrosshair.gui;

import com.eltavia.fancycrosshair.config.CrosshairConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class CooldownMenuScreen extends Screen {

    private static final int BH = 20, SPACING = 24;

    private final Screen parent;
    /**
     * Shared config instance; every callback here mutates it in place and persists it with
     * CrosshairConfig.save().
     */
    private final CrosshairConfig cfg = CrosshairConfig.getInstance();

    public CooldownMenuScreen(Screen parent) {
        super(Translation.comp("cooldown.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int bw = Math.min(260, this.width - 40);
        int cx = this.width / 2;
        boolean show = cfg.crosshairShowCooldown;
        // Mode is compared upper-cased so a stored "bar" still matches, and null falls back to
        // VANILLA; cycleMode and the preview normalize the same way.
        String mode = cfg.cooldownMode != null ? cfg.cooldownMode.toUpperCase() : "VANILLA";

        // Calcular botones para centrar verticalmente
        int totalButtons = 2; // mostrar + volver
        // totalButtons counts the toggle and Back plus optional rows: 2 when hidden, 3 in VANILLA,
        // 4 in PIXEL, 7 in BAR. It only sizes the spacing, because Back is pinned to the bottom
        // edge.
        if (show) {
            totalButtons++; // modo
            if ("BAR".equals(mode)) {
                totalButtons += 4; // RGB sliders + Custom Dynamic
            } else if ("PIXEL".equals(mode)) {
                totalButtons++; // Pixel Editor
            }
        }

        int availableHeight = this.height - 50;
        // Spacing shrinks to fit short screens: height 200 in BAR mode gives (200-50)/7 = 21, so
        // spacing is 21 and button height 19; at height 240 it stays at the 24 cap with 20-pixel
        // buttons.
        int spacing = Math.min(SPACING, availableHeight / totalButtons);
        int btnHeight = Math.min(BH, spacing - 2);

        int startY = 16;
        // Centers the stack vertically with 30 pixels kept for Back, but never starts above y=16:
        // height 240 in BAR mode gives (240-168-30)/2 = 21.
        int y = Math.max(startY, (this.height - (totalButtons * spacing) - 30) / 2);

        // Show Cooldown Bar toggle
        addRenderableWidget(Button.builder(
                toggleText("cooldown.bar", cfg.crosshairShowCooldown), btn -> {
            cfg.crosshairShowCooldown = !cfg.crosshairShowCooldown;
            CrosshairConfig.save();
            // Clearing and re-running init rebuilds the menu, because turning the indicator on or
            // off adds or removes the mode and color rows.
            this.clearWidgets();
            this.init();
        }).bounds(cx - bw / 2, y, bw, btnHeight).tooltip(Translation.tooltip("menu.cooldown.desc")).build());
        y += spacing;

        if (show) {
            // Visualization mode cycle button
            addRenderableWidget(Button.builder(
                    modeBtnText(), btn -> {
                cycleMode();
                CrosshairConfig.save();
                // The new mode needs different rows (the three sliders and dynamic toggle for BAR,
                // the editor button for PIXEL), so the whole screen is rebuilt.
                this.clearWidgets();
                this.init();
            }).bounds(cx - bw / 2, y, bw, btnHeight).tooltip(Translation.tooltip("cooldown.mode.desc")).build());
            y += spacing;

            if ("BAR".equals(mode)) {
                // Custom Dynamic Color toggle
                addRenderableWidget(Button.builder(
                        toggleText("cooldown.dynamic", cfg.cooldownDynamicColor), btn -> {
                    cfg.cooldownDynamicColor = !cfg.cooldownDynamicColor;
                    // The dynamic toggle changes no layout, so only this button's label is
                    // refreshed instead of rebuilding.
                    btn.setMessage(toggleText("cooldown.dynamic", cfg.cooldownDynamicColor));
                    CrosshairConfig.save();
                }).bounds(cx - bw / 2, y, bw, btnHeight)
                .tooltip(Translation.tooltip("cooldown.dynamic.desc"))
                .build());
                y += spacing;

                // Custom Color RGB sliders
                addRenderableWidget(new FancySlider(cx - bw / 2, y, bw, btnHeight,
                        "R", 0f, 1f, cfg.cooldownR,
                        v -> {
                            // Sliders hold 0..1 floats and display them as 0..255, so 0.5 shows as
                            // 128; each reported value is stored and saved immediately.
                            cfg.cooldownR = v;
                            CrosshairConfig.save();
                        },
                        v -> String.format("%.0f", v * 255)));
                y += spacing;
                addRenderableWidget(new FancySlider(cx - bw / 2, y, bw, btnHeight,
                        "G", 0f, 1f, cfg.cooldownG,
                        v -> {
                            cfg.cooldownG = v;
                            CrosshairConfig.save();
                        },
                        v -> String.format("%.0f", v * 255)));
                y += spacing;
                addRenderableWidget(new FancySlider(cx - bw / 2, y, bw, btnHeight,
                        "B", 0f, 1f, cfg.cooldownB,
                        v -> {
                            cfg.cooldownB = v;
                            CrosshairConfig.save();
                        },
                        v -> String.format("%.0f", v * 255)));
                y += spacing;
            } else if ("PIXEL".equals(mode)) {
                // Open Pixel Editor screen
                addRenderableWidget(Button.builder(
                        Translation.comp("cooldown.editor"), btn -> {
                    if (this.minecraft != null) {
                        // This menu is passed as the parent so closing the editor comes back here.
                        this.minecraft.setScreenAndShow(new CooldownPixelEditorScreen(this));
                    }
                }).bounds(cx - bw / 2, y, bw, btnHeight)
                .tooltip(Translation.tooltip("cooldown.editor.desc"))
                .build());
                y += spacing;
            }
        }

        // Back button
        addRenderableWidget(Button.builder(CommonComponents.GUI_BACK, btn -> onClose())
                .bounds(cx - bw / 2, this.height - btnHeight - 10, bw, btnHeight).build());
    }

    /**
     * Lookup ignores case; null or any unrecognized mode gets the vanilla label, matching how
     * cycleMode treats it.
     */
    private Component modeBtnText() {
        String key = "cooldown.mode.vanilla";
        if ("BAR".equalsIgnoreCase(cfg.cooldownMode)) key = "cooldown.mode.bar";
        else if ("PIXEL".equalsIgnoreCase(cfg.cooldownMode)) key = "cooldown.mode.pixel";
        return Translation.comp(key);
    }

    /**
     * Cycles VANILLA to BAR to PIXEL and back to VANILLA; null or unknown modes reset to VANILLA.
     * useCustomCooldown is set on every step and is true only in PIXEL.
     */
    private void cycleMode() {
        String mode = cfg.cooldownMode != null ? cfg.cooldownMode.toUpperCase() : "VANILLA";
        switch (mode) {
            case "VANILLA" -> {
                cfg.cooldownMode = "BAR";
                cfg.useCustomCooldown = false;
            }
            case "BAR" -> {
                cfg.cooldownMode = "PIXEL";
                cfg.useCustomCooldown = true;
            }
            default -> {
                cfg.cooldownMode = "VANILLA";
                cfg.useCustomCooldown = false;
            }
        }
    }

    /**
     * Builds "Label: ON/OFF" with a section-sign color code: green for ON, red for OFF.
     */
    private static Component toggleText(String key, boolean value) {
        String label = Translation.get(key);
        String state = value ? "\u00A7aON" : "\u00A7cOFF";
        return Component.literal(label + ": " + state);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mx, int my, float delta) {
        super.extractRenderState(ctx, mx, my, delta);
        ctx.centeredText(this.font, this.title, this.width / 2, 8, 0xFFFFFFFF);

        // Live color preview (bar mode only)
        if (cfg.crosshairShowCooldown) {
            String mode = cfg.cooldownMode != null ? cfg.cooldownMode.toUpperCase() : "VANILLA";
            if ("BAR".equals(mode)) {
                int previewColor;
                // Dynamic color has no single value, so the preview shows a fixed green instead of
                // the slider color.
                if (cfg.cooldownDynamicColor) {
                    previewColor = 0xFF44FF44; // green
                } else {
                    // Packs opaque ARGB from the 0..1 floats, truncating each channel: R=1, G=0.5,
                    // B=0 gives 0xFFFF7F00; the & 0xFF masks keep each channel within one byte.
                    previewColor = (0xFF << 24)
                            | (((int)(cfg.cooldownR * 255) & 0xFF) << 16)
                            | (((int)(cfg.cooldownG * 255) & 0xFF) << 8)
                            | ((int)(cfg.cooldownB * 255) & 0xFF);
                }
                // Repeats init's button width so the 16-pixel swatch sits 6 pixels right of the
                // button column, vertically centered; the black outer square leaves a 1-pixel
                // border around the color.
                int bw = Math.min(260, this.width - 40);
                int px = this.width / 2 + bw / 2 + 6;
                int py = this.height / 2 - 8;
                ctx.fill(px, py, px + 16, py + 16, 0xFF000000);
                ctx.fill(px + 1, py + 1, px + 15, py + 15, previewColor);
            }
        }
    }

    @Override
    public void onClose() {
        // Goes back to the screen that opened this menu.
        if (this.minecraft != null) this.minecraft.setScreenAndShow(this.parent);
    }

    /**
     * Returning false keeps the game running while the menu is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
