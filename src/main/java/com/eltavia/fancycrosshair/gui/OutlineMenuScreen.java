/*
 * Edits the crosshair outline: an on/off toggle, a thickness that cycles through 1 to 3 pixels,
 * and red, green and blue sliders. Every change is written to the shared CrosshairConfig and saved
 * immediately. Row spacing and button height shrink to fit short windows. The render pass draws a
 * color swatch beside the column using the current config values.
 */
package com.eltavia.fancycrosshair.gui;

import com.eltavia.fancycrosshair.config.CrosshairConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Menú de borde del crosshair — usa anclaje central responsive.
 */
public class OutlineMenuScreen extends Screen {

    private static final int BH = 20;
    private static final int SPACING = 26;

    private final Screen parent;
    private final CrosshairConfig cfg = CrosshairConfig.getInstance();

    public OutlineMenuScreen(Screen parent) {
        super(Translation.comp("outline.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // The column is at most 260px wide and keeps a 20px margin on each side.
        int bw = Math.min(260, width - 40);
        int cx = width / 2;
        int totalButtons = 6;
        int availableHeight = height - 50;
        // Six slots share height - 50. On a 240px window (240 - 50) / 6 = 31, so the 26px default
        // holds. At 140px the spacing drops to 15 and the buttons shrink to 13px.
        int spacing = Math.min(SPACING, availableHeight / totalButtons);
        int btnHeight = Math.min(BH, spacing - 2);
        // On a 240px window this gives (240 - 156 - 30) / 2 = 27. The 16px floor keeps the first
        // row below the title drawn at y 4.
        int y = Math.max(16, (height - totalButtons * spacing - 30) / 2);

        // Enabled
        addRenderableWidget(Button.builder(
                toggleText("outline.enabled", cfg.outlineEnabled),
                btn -> { cfg.outlineEnabled = !cfg.outlineEnabled; btn.setMessage(toggleText("outline.enabled", cfg.outlineEnabled)); CrosshairConfig.save(); })
            .bounds(cx - bw / 2, y, bw, btnHeight).build());
        y += spacing;

        // Thickness
        addRenderableWidget(Button.builder(
                Component.literal(Translation.get("outline.thickness") + ": " + cfg.outlineThickness + "px"),
                btn -> { cfg.outlineThickness = cfg.outlineThickness >= 3 ? 1 : cfg.outlineThickness + 1;
                         // The assignment above cycles the thickness 1, 2, 3, 1: any value of 3 or
                         // more resets to 1, and any lower value steps up by one. The label is
                         // then rebuilt from the new value.
                         btn.setMessage(Component.literal(Translation.get("outline.thickness") + ": " + cfg.outlineThickness + "px"));
                         CrosshairConfig.save(); })
            .bounds(cx - bw / 2, y, bw, btnHeight).build());
        // The color sliders below run from 0 to 1 in steps of 1/255 and display the channel as 0
        // to 255. Each move stores the snapped value and saves the config.
        y += spacing;

        // R slider
        addRenderableWidget(new FancySlider(cx - bw / 2, y, bw, btnHeight, "R",
            0f, 1f, cfg.outlineR, 1f / 255f,
            v -> { cfg.outlineR = v; CrosshairConfig.save(); },
            v -> String.format("%.0f", v * 255)));
        y += spacing;

        // G slider
        addRenderableWidget(new FancySlider(cx - bw / 2, y, bw, btnHeight, "G",
            0f, 1f, cfg.outlineG, 1f / 255f,
            v -> { cfg.outlineG = v; CrosshairConfig.save(); },
            v -> String.format("%.0f", v * 255)));
        y += spacing;

        // B slider
        addRenderableWidget(new FancySlider(cx - bw / 2, y, bw, btnHeight, "B",
            0f, 1f, cfg.outlineB, 1f / 255f,
            v -> { cfg.outlineB = v; CrosshairConfig.save(); },
            v -> String.format("%.0f", v * 255)));
        // Back is pinned to the bottom edge instead of following y, but it still counts as one of
        // the six slots used to compute spacing.
        y += spacing;

        // Back
        addRenderableWidget(Button.builder(CommonComponents.GUI_BACK, btn -> this.onClose())
            .bounds(cx - bw / 2, height - btnHeight - 4, bw, btnHeight).build());
    }

    private static Component toggleText(String key, boolean on) {
        String lbl = Translation.get(key);
        String st = on ? "§aON" : "§cOFF";
        return Component.literal(lbl + ": " + st);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mx, int my, float pt) {
        super.extractRenderState(ctx, mx, my, pt);
        ctx.centeredText(font, this.title, width / 2, 4, 0xFFFFFFFF);

        int bw = Math.min(260, width - 40);
        // The swatch sits 6px to the right of the button column and roughly centered vertically.
        int px = width / 2 + bw / 2 + 6;
        int py = height / 2 - 8;
        // Each channel is scaled to 0–255, truncated, masked to one byte, and packed as opaque
        // ARGB. For example, R 1, G 0.5, B 0 gives 255, 127, 0, which is 0xFFFF7F00.
        int previewColor = 0xFF000000 | ((int)(cfg.outlineR * 255) & 0xFF) << 16
                                      | ((int)(cfg.outlineG * 255) & 0xFF) << 8
                                      | ((int)(cfg.outlineB * 255) & 0xFF);
        // A white 14px square with a 12px colored square inside it gives the swatch a 1px white
        // frame.
        ctx.fill(px, py, px + 14, py + 14, 0xFFFFFFFF);
        ctx.fill(px + 1, py + 1, px + 13, py + 13, previewColor);
    }

    /**
     * Back and Escape both return to the parent. Nothing needs saving because each control has
     * already saved its change.
     */
    @Override public void onClose() { if (minecraft != null) minecraft.setScreenAndShow(parent); }
    @Override public boolean isPauseScreen() { return false; }
}
