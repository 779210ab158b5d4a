// Stand-in for the game's HUD: draws the plain vanilla crosshair (public here, for the host).
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

public class Hud {
    public void extractCrosshair(GuiGraphicsExtractor ctx, DeltaTracker deltaTracker) {
        int cx = ctx.guiWidth() / 2;
        int cy = ctx.guiHeight() / 2;
        ctx.fill(cx - 7, cy, cx + 8, cy + 1, 0xFFFFFFFF);
        ctx.fill(cx, cy - 7, cx + 1, cy + 8, 0xFFFFFFFF);
    }
}
