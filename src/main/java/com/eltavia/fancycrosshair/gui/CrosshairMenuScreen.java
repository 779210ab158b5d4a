/*
 * Builds the main settings menu as a centered two-column grid of buttons over the shared
 * CrosshairConfig instance. Each toggle button flips one boolean field, relabels itself and saves
 * the config at once, so no change waits for Done. The language button rewrites cfg.language and
 * rebuilds every widget so that all labels are fetched again through Translation. Four buttons
 * open sub-screens and pass this screen as their parent, so closing a sub-screen returns here, and
 * closing this screen returns to whatever opened it.
 */
package com.eltavia.fancycrosshair.gui;

import com.eltavia.fancycrosshair.config.CrosshairConfig;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Menú principal — usa anclaje central responsive.
 */
public class CrosshairMenuScreen extends Screen {

    /**
     * Button height. Each row advances by SPACING, which leaves a 4px vertical gap between rows.
     */
    private static final int BH = 20;
    private static final int SPACING = 24;

    private final Screen parent;
    /**
     * Captured once at construction. Every handler changes this shared instance and then calls the
     * static save.
     */
    private final CrosshairConfig cfg = CrosshairConfig.getInstance();

    public CrosshairMenuScreen(Screen parent) {
        super(Component.literal("Fancy Crosshair Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Fixed button width. A row holds two buttons with an 8px gap between them, spanning cx -
        // 134 to cx + 134.
        int bw = 130;
        int cx = width / 2;
        // Calcular altura total para centrar verticalmente
        int totalH = SPACING * 6 + BH;
        // totalH is 24 * 6 + 20 = 164. On a 240px-tall window the first row starts at (240 - 164)
        // / 2 = 38, and it never starts above 25, which keeps it clear of the title drawn at y 8.
        int y = Math.max(25, (height - totalH) / 2);

        // ── Fila 1: Enabled + Language
        addRenderableWidget(Button.builder(
                toggleText("menu.enabled", cfg.enabled),
                btn -> { cfg.enabled = !cfg.enabled; btn.setMessage(toggleText("menu.enabled", cfg.enabled)); CrosshairConfig.save(); })
            .bounds(cx - bw - 4, y, bw, BH)
            .tooltip(Translation.tooltip("menu.enabled.desc"))
            .build());

        // The label is the plain translated name rather than an ON/OFF state, because the visible
        // effect of this button is the whole menu switching language.
        addRenderableWidget(Button.builder(
                Translation.comp("menu.language"),
                btn -> {
                    // Any value other than "es" (case-insensitive), including null, switches to
                    // "es". Only "es" switches back to "en".
                    cfg.language = "es".equalsIgnoreCase(cfg.language) ? "en" : "es";
                    CrosshairConfig.save();
                    // Widgets are cleared first because init adds every widget again. init then
                    // reads all labels in the new language and recomputes the layout from the
                    // current window size.
                    this.clearWidgets(); this.init();
                })
            .bounds(cx + 4, y, bw, BH)
            .tooltip(Translation.tooltip("menu.language.desc"))
            .build());

        y += SPACING;

        // ── Fila 2: Elytra + Shield
        addRenderableWidget(Button.builder(
                toggleText("menu.elytra", cfg.crosshairShowElytra),
                btn -> { cfg.crosshairShowElytra = !cfg.crosshairShowElytra; btn.setMessage(toggleText("menu.elytra", cfg.crosshairShowElytra)); CrosshairConfig.save(); })
            .bounds(cx - bw - 4, y, bw, BH)
            .tooltip(Translation.tooltip("menu.elytra.desc"))
            .build());

        addRenderableWidget(Button.builder(
                toggleText("menu.shield", cfg.crosshairShowShield),
                btn -> { cfg.crosshairShowShield = !cfg.crosshairShowShield; btn.setMessage(toggleText("menu.shield", cfg.crosshairShowShield)); CrosshairConfig.save(); })
            .bounds(cx + 4, y, bw, BH)
            .tooltip(Translation.tooltip("menu.shield.desc"))
            .build());

        y += SPACING;

        // ── Fila 3: Pulse + Crosshair Target
        addRenderableWidget(Button.builder(
                toggleText("menu.pulse", cfg.hitAnimationEnabled),
                btn -> { cfg.hitAnimationEnabled = !cfg.hitAnimationEnabled; btn.setMessage(toggleText("menu.pulse", cfg.hitAnimationEnabled)); CrosshairConfig.save(); })
            .bounds(cx - bw - 4, y, bw, BH)
            .tooltip(Translation.tooltip("menu.pulse.desc"))
            .build());

        addRenderableWidget(Button.builder(
                toggleText("menu.target", cfg.crosshairTargetEnabled),
                btn -> { cfg.crosshairTargetEnabled = !cfg.crosshairTargetEnabled; btn.setMessage(toggleText("menu.target", cfg.crosshairTargetEnabled)); CrosshairConfig.save(); })
            .bounds(cx + 4, y, bw, BH)
            .tooltip(Translation.tooltip("menu.target.desc"))
            .build());

        y += SPACING;

        // ── Fila 4: Outline + Cooldown
        addRenderableWidget(Button.builder(Translation.comp("menu.outline"),
                btn -> { if (minecraft != null) minecraft.setScreenAndShow(new OutlineMenuScreen(this)); })
            .bounds(cx - bw - 4, y, bw, BH)
            .tooltip(Translation.tooltip("menu.outline.desc"))
            .build());
        // Like the outline button above, this passes the menu as parent so the sub-screen returns
        // here. Nothing happens if the client reference is null.
        addRenderableWidget(Button.builder(Translation.comp("menu.cooldown"),
                btn -> { if (minecraft != null) minecraft.setScreenAndShow(new CooldownMenuScreen(this)); })
            .bounds(cx + 4, y, bw, BH)
            .tooltip(Translation.tooltip("menu.cooldown.desc"))
            .build());

        y += SPACING;

        // ── Fila 5: Pixel Editor + Color Mode
        addRenderableWidget(Button.builder(Translation.comp("menu.editor"),
                btn -> { if (minecraft != null) minecraft.setScreenAndShow(new PixelEditorScreen(this)); })
            .bounds(cx - bw - 4, y, bw, BH)
            .tooltip(Translation.tooltip("menu.editor.desc"))
            .build());
        addRenderableWidget(Button.builder(Translation.comp("menu.color"),
                btn -> { if (minecraft != null) minecraft.setScreenAndShow(new CrosshairColorScreen(this)); })
            .bounds(cx + 4, y, bw, BH)
            .tooltip(Translation.tooltip("menu.color.desc"))
            .build());

        // The extra 4px sets Done a little apart from the option rows.
        y += SPACING + 4;

        // ── Fila 6: Done
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE,
                btn -> this.onClose())
            .bounds(cx - bw, y, bw * 2 + 8, BH)
            .build());
    }

    /**
     * Builds a boolean option's label as the translated name, a colon, and ON or OFF. The
     * section-sign codes set the text color in Minecraft text formatting.
     */
    private static Component toggleText(String key, boolean on) {
        String lbl = Translation.get(key);
        String st = on ? "\u00A7aON" : "\u00A7cOFF";
        return Component.literal(lbl + ": " + st);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mx, int my, float pt) {
        // super runs first so that the title drawn afterwards is not covered by anything super
        // draws.
        super.extractRenderState(ctx, mx, my, pt);
        // The title sits at y 8, above the first row, which starts at y 25 or lower.
        ctx.centeredText(font, Translation.comp("menu.title"), width / 2, 8, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        // Goes back to the opening screen. Nothing needs saving here because every button already
        // saved its own change.
        if (minecraft != null) minecraft.setScreenAndShow(parent);
    }

    /**
     * Returning false means opening the menu does not pause a single-player game.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
