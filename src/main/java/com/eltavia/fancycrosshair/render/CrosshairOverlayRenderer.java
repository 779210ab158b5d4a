/*
 * Draws HUD elements around the screen centre: a crosshair that switches from its normal style to
 * a target style when the hit result is a living entity, icons and a cooldown bar built from
 * bitmask grids, vanilla cooldown sprites, and damage numbers that float upward. Every method
 * reads settings from the shared CrosshairConfig instance on each call, so setting changes show on
 * the next frame. HitTracker supplies the hit pulse scale, the last struck entity and the list of
 * damage numbers. Scaled drawing pushes the pose matrix, translates to the given centre, scales,
 * and pops at the end, so the transform never leaks into later HUD drawing.
 */
package com.eltavia.fancycrosshair.render;

import com.eltavia.fancycrosshair.HitTracker;
import com.eltavia.fancycrosshair.config.CrosshairConfig;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Has only static methods and constants and keeps no per-instance state.
 */
public class CrosshairOverlayRenderer {

    // Main crosshair, switching to the target style when aiming at a living entity
    public static void drawSolidCrosshair(GuiGraphicsExtractor ctx, int cx, int cy) {
        // Config is fetched on each call rather than cached, so edits apply right away.
        CrosshairConfig cfg = CrosshairConfig.getInstance();
        Minecraft mc = Minecraft.getInstance();

        // Hide crosshair when not in first-person mode
        if (mc != null && !mc.options.getCameraType().isFirstPerson()) return;

        // The cast to EntityHitResult runs only after getType() has reported ENTITY, because &&
        // short-circuits. A null Minecraft instance gets past the camera check above but leaves
        // hasTarget false.
        boolean hasTarget = cfg.crosshairTargetEnabled
                && mc != null
                && mc.hitResult != null
                && mc.hitResult.getType() == HitResult.Type.ENTITY
                && ((EntityHitResult) mc.hitResult).getEntity() instanceof LivingEntity;

        if (hasTarget) {
            // Rainbow mode ignores the stored RGB. Opacity then replaces whatever alpha the colour
            // had.
            int color = cfg.crosshairTargetRainbow
                    ? getRainbowColor()
                    : toColor(cfg.crosshairTargetR, cfg.crosshairTargetG, cfg.crosshairTargetB);
            color = applyOpacity(color, cfg.crosshairTargetOpacity);
            // With the hit animation on, the configured scale is multiplied by the current pulse
            // factor. For example, 1.5 times a pulse of 1.2 draws at 1.8.
            float scale = cfg.crosshairTargetScale * (cfg.hitAnimationEnabled ? HitTracker.getPulseScale() : 1.0f);
            int[] pixels = getActiveTargetPixels(cfg);
            // A preset or custom grid is used only when the custom toggle is on and a grid is
            // present. Otherwise the plain plus is drawn.
            if (cfg.useCustomCrosshairTarget && pixels != null) {
                drawCustomCrosshair(ctx, cx, cy, pixels, color, scale);
            } else {
                drawDefaultCrosshair(ctx, cx, cy, color, scale);
            }
        } else {
            int color = cfg.crosshairRainbow
                    ? getRainbowColor()
                    : toColor(cfg.crosshairR, cfg.crosshairG, cfg.crosshairB);
            color = applyOpacity(color, cfg.crosshairOpacity);
            float scale = cfg.crosshairScale * (cfg.hitAnimationEnabled ? HitTracker.getPulseScale() : 1.0f);
            int[] pixels = getActiveCrosshairPixels(cfg);
            if (cfg.useCustomCrosshair && pixels != null) {
                drawCustomCrosshair(ctx, cx, cy, pixels, color, scale);
            } else {
                drawDefaultCrosshair(ctx, cx, cy, color, scale);
            }
        }
    }

    /**
     * Maps opacity from 0..1 to an alpha byte and keeps the RGB bits. For example, 0.5 gives 127
     * (0x7F). Values past 1 wrap instead of clamping: 1.5 gives 382, which masks to 126.
     */
    private static int applyOpacity(int color, float opacity) {
        int alpha = ((int)(opacity * 255f)) & 0xFF;
        return (alpha << 24) | (color & 0x00FFFFFF);
    }

    // Presets — bitmask rows (bit N = column, 15 rows total): R=bit14 … L=bit0
    private static final int[][] PRESETS = {
            { 0, 0, 0, 128, 1712, 1168, 128, 4088, 128, 1168, 1712, 128, 0, 0, 0 },
            { 0, 0, 0, 448, 1584, 1584, 2056, 2056, 2056, 1584, 1584, 448, 0, 0, 0 },
            { 0, 0, 0, 0, 1712, 1168, 0, 1712, 0, 1168, 1712, 0, 0, 0, 0 },
            { 0, 0, 0, 0, 2056, 3096, 1904, 0, 1040, 1584, 992, 448, 0, 0, 0 },
            { 0, 0, 0, 0, 864, 1168, 1040, 1040, 544, 320, 128, 0, 0, 0, 0 },
            { 0, 0, 0, 0, 448, 544, 1040, 15518, 1040, 544, 448, 0, 0, 0, 0 },
            { 0, 0, 0, 0, 0, 448, 992, 992, 992, 448, 0, 0, 0, 0, 0 },
            { 0, 0, 0, 128, 1712, 1168, 0, 3768, 0, 1168, 1712, 128, 0, 0, 0 },
            { 0, 0, 0, 0, 320, 544, 1168, 448, 1168, 544, 320, 0, 0, 0, 0 },
            { 0, 0, 0, 0, 448, 128, 1040, 1584, 1040, 128, 448, 0, 0, 0, 0 },
    };

    /**
     * Preset numbers 1 to 10 select PRESETS[n-1]. Zero or any other value falls back to the user's
     * own grid, which may be null.
     */
    private static int[] getActiveCrosshairPixels(CrosshairConfig cfg) {
        if (cfg.activeCrosshairPreset > 0 && cfg.activeCrosshairPreset <= 10) {
            return PRESETS[cfg.activeCrosshairPreset - 1];
        }
        return cfg.crosshairPixels;
    }

    /**
     * Same selection as for the normal crosshair, but using the target preset and the target grid.
     */
    private static int[] getActiveTargetPixels(CrosshairConfig cfg) {
        if (cfg.activeTargetPreset > 0 && cfg.activeTargetPreset <= 10) {
            return PRESETS[cfg.activeTargetPreset - 1];
        }
        return cfg.crosshairTargetPixels;
    }

    private static int getRainbowColor() {
        // Hue runs through a full cycle every 3000 ms. For example, 1500 ms into a cycle gives hue
        // 0.5, and all callers share the same hue at the same moment.
        float hue = (System.currentTimeMillis() % 3000L) / 3000f;
        return 0xFF000000 | (Color.HSBtoRGB(hue, 1f, 1f) & 0x00FFFFFF);
    }

    /**
     * Scales each 0..1 channel to 0..255 and truncates, so 0.5 becomes 127. Alpha starts fully
     * opaque for callers to replace.
     */
    private static int toColor(float r, float g, float b) {
        return 0xFF000000
                | (((int)(r * 255f)) & 0xFF) << 16
                | (((int)(g * 255f)) & 0xFF) << 8
                |  ((int)(b * 255f)) & 0xFF;
    }

    /**
     * Draws a plus from two one-pixel bars spanning -4 to 5 in the scaled space, crossing at the
     * origin pixel. The outline goes first so the main colour covers it.
     */
    private static void drawDefaultCrosshair(GuiGraphicsExtractor ctx, int cx, int cy, int color, float scale) {
        CrosshairConfig cfg = CrosshairConfig.getInstance();
        ctx.pose().pushMatrix();
        ctx.pose().translate(cx, cy);
        ctx.pose().scale(scale, scale);
        int s = 1;
        if (cfg.outlineEnabled) {
            int outlineColor = getOutlineColor(cfg);
            int t = cfg.outlineThickness;
            // Each outline bar is the main bar grown by t on every side. With t=1, the horizontal
            // outline covers x -5..6 and y -1..2.
            ctx.fill(-4*s - t, -t, 5*s + t, s + t, outlineColor);
            ctx.fill(-t, -4*s - t, s + t, 5*s + t, outlineColor);
        }
        ctx.fill(-4*s, 0, 5*s, s, color);
        ctx.fill(0, -4*s, s, 5*s, color);
        ctx.pose().popMatrix();
    }

    /**
     * Runs two passes over the 15x15 grid: first outlines around every set pixel, then the fills.
     * The fill pass paints over outline strips that fall on neighbouring set pixels. Rows past 15
     * are ignored, and a shorter array simply draws fewer rows.
     */
    private static void drawCustomCrosshair(GuiGraphicsExtractor ctx, int cx, int cy, int[] pixels, int color, float scale) {
        CrosshairConfig cfg = CrosshairConfig.getInstance();
        ctx.pose().pushMatrix();
        ctx.pose().translate(cx, cy);
        ctx.pose().scale(scale, scale);
        int s = 1;

        if (cfg.outlineEnabled) {
            int outlineColor = getOutlineColor(cfg);
            int t = cfg.outlineThickness;
            for (int row = 0; row < 15 && row < pixels.length; row++) {
                for (int col = 0; col < 15; col++) {
                    if ((pixels[row] & (1 << col)) != 0) {
                        // Column 7 and row 7 map to the origin, so the grid spans -7..7 around the
                        // centre.
                        int px = (col - 7) * s;
                        int py = (row - 7) * s;
                        // The four strips of thickness t touch only the pixel's edges, so the
                        // diagonal corners of the outline stay empty.
                        ctx.fill(px - t, py, px, py + s, outlineColor);             // left
                        ctx.fill(px + s, py, px + s + t, py + s, outlineColor);     // right
                        ctx.fill(px, py - t, px + s, py, outlineColor);              // top
                        ctx.fill(px, py + s, px + s, py + s + t, outlineColor);     // bottom
                    }
                }
            }
        }

        for (int row = 0; row < 15 && row < pixels.length; row++) {
            for (int col = 0; col < 15; col++) {
                if ((pixels[row] & (1 << col)) != 0) {
                    ctx.fill((col - 7) * s, (row - 7) * s,
                             (col - 7) * s + s, (row - 7) * s + s, color);
                }
            }
        }
        ctx.pose().popMatrix();
    }

    /**
     * Alpha comes from the normal crosshair opacity even when the target style is drawing.
     */
    private static int getOutlineColor(CrosshairConfig cfg) {
        int r = ((int)(cfg.outlineR * 255f)) & 0xFF;
        int g = ((int)(cfg.outlineG * 255f)) & 0xFF;
        int b = ((int)(cfg.outlineB * 255f)) & 0xFF;
        int alpha = ((int)(cfg.crosshairOpacity * 255f)) & 0xFF;
        return (alpha << 24) | (r << 16) | (g << 8) | b;
    }

    // Elytra icon below the crosshair
    public static void drawElytraIcon(GuiGraphicsExtractor ctx, int cx, int cy) {
        CrosshairConfig cfg = CrosshairConfig.getInstance();
        int[] pixels = cfg.elytraPixels;
        // The grid must have exactly 16 rows. Any other length, or null, draws nothing.
        if (pixels == null || pixels.length != 16) return;

        int s = 1;
        // Subtracting 8 centres the 16 columns on cx, and the icon starts 7 pixels below the
        // centre. It is drawn unscaled in opaque white.
        int ox = cx - 8;
        int oy = cy + 7;
        int color = 0xFFFFFFFF;

        for (int row = 0; row < 16; row++) {
            for (int col = 0; col < 16; col++) {
                if ((pixels[row] & (1 << col)) != 0) {
                    fillPixel(ctx, ox + col * s, oy + row * s, color);
                }
            }
        }
    }

    // Shield icon below the crosshair
    public static void drawShieldIcon(GuiGraphicsExtractor ctx, int cx, int cy) {
        CrosshairConfig cfg = CrosshairConfig.getInstance();
        int[] pixels = cfg.shieldPixels;
        // Needs exactly 15 rows. The offset of 7 centres its 15 columns on cx.
        if (pixels == null || pixels.length != 15) return;

        int s = 1;
        int ox = cx - 7;
        int oy = cy + 7;
        int color = 0xFFFFFFFF;

        for (int row = 0; row < 15; row++) {
            for (int col = 0; col < 15; col++) {
                if ((pixels[row] & (1 << col)) != 0) {
                    fillPixel(ctx, ox + col * s, oy + row * s, color);
                }
            }
        }
    }
    // Cooldown indicator drawn from a 15x15 bitmask below the crosshair:
    // - set pixels fill column by column (top to bottom within a column) as progress grows
    // - unfilled pixels are drawn as a faint white background
    public static void drawCooldownPixels(GuiGraphicsExtractor ctx, int cx, int cy,
            int[] pixels, float progress, boolean dynamicColor,
            float fixedR, float fixedG, float fixedB, float scale, int alpha) {
        int color;
        if (dynamicColor) {
            // Thresholds for dynamic colour: below 0.5 is red, 0.5 up to 0.8 is orange, and 0.8
            // and above is green. The alpha is shifted in unmasked, so it is expected to stay
            // within 0..255.
            int rgb = progress < 0.5f ? 0xFF4444 : progress < 0.8f ? 0xFFAA00 : 0x44FF44;
            color = (alpha << 24) | rgb;
        } else {
            color = (alpha << 24)
                    | (((int)(fixedR * 255f)) & 0xFF) << 16
                    | (((int)(fixedG * 255f)) & 0xFF) << 8
                    |  ((int)(fixedB * 255f)) & 0xFF;
        }
        // The unfilled background uses 27% of the given alpha, so 255 gives 68.
        int bgAlpha = (int)(alpha * 0.27f);
        int bgColor = (bgAlpha << 24) | 0xFFFFFF;

        // Counts the set bits inside the 15x15 window first, so progress can be turned into a
        // pixel count. An empty mask returns before anything is drawn.
        int totalPixels = 0;
        for (int row = 0; row < 15 && row < pixels.length; row++)
            for (int col = 0; col < 15; col++)
                if ((pixels[row] & (1 << col)) != 0)
                    totalPixels++;
        if (totalPixels == 0) return;

        // Truncates, so a pixel turns coloured only once its whole share is reached. For example,
        // 0.5 of 45 set pixels colours 22.
        int filledCount = (int)(progress * totalPixels);
        int drawn = 0;
        int s = 1;

        // The gap below the centre grows with scale but never drops under 11. Scale 2 gives 22,
        // and scale 0.5 gives 5, raised to 11.
        int yOffset = (int)(11f * scale);
        yOffset = Math.max(11, yOffset);
        int offsetY = cy + yOffset;

        ctx.pose().pushMatrix();
        ctx.pose().translate(cx, offsetY);
        ctx.pose().scale(scale, scale);
        // Columns are the outer loop, so drawn counts set pixels in column-major order. The first
        // filledCount pixels in that order take the fill colour.
        for (int col = 0; col < 15; col++) {
            for (int row = 0; row < 15 && row < pixels.length; row++) {
                if ((pixels[row] & (1 << col)) != 0) {
                    int pixelColor = drawn < filledCount ? color : bgColor;
                    ctx.fill((col - 7) * s, (row - 7) * s,
                            (col - 7) * s + s, (row - 7) * s + s,
                            pixelColor);
                    drawn++;
                }
            }
        }
        ctx.pose().popMatrix();
    }

    // Damage numbers
    public static void renderDamageNumbers(GuiGraphicsExtractor ctx, int screenWidth, int screenHeight) {
        CrosshairConfig cfg = CrosshairConfig.getInstance();
        if (!cfg.damageNumbersEnabled) return;
        
        Minecraft mc = Minecraft.getInstance();
        // Without a player there is no hit to show, so nothing is drawn or recorded.
        if (mc == null || mc.player == null) return;
        
        // Entity that was last hit
        Entity target = HitTracker.getLastTarget();
        
        // Default screen position (center of screen)
        int targetScreenX = screenWidth / 2;
        // This fallback position is used when there is no tracked target or when the target is
        // behind the camera.
        int targetScreenY = (screenHeight / 2) - 20; // Slightly above center
        
        // If we have a specific target entity, convert world position to screen position
        if (target != null) {
            // The partial tick blends the entity's previous and current positions, so the number
            // follows smooth motion between ticks.
            float tickDelta = mc.getDeltaTracker().getGameTimeDeltaPartialTick(true);
            
            // Get camera position and rotation
            Vec3 cameraPos = mc.gameRenderer.mainCamera().position();
            float cameraYaw = mc.gameRenderer.mainCamera().yRot();
            float cameraPitch = mc.gameRenderer.mainCamera().xRot();
            
            // Interpolated entity position (use head height)
            double entityX = target.xOld + (target.getX() - target.xOld) * tickDelta;
            // Adding the bounding-box height anchors the number at the top of the entity, not at
            // its feet.
            double entityY = target.yOld + (target.getY() - target.yOld) * tickDelta + target.getBbHeight();
            double entityZ = target.zOld + (target.getZ() - target.zOld) * tickDelta;
            
            // Convert to screen position using projection
            // Simple perspective projection
            double dx = entityX - cameraPos.x;
            double dy = entityY - cameraPos.y;
            double dz = entityZ - cameraPos.z;
            
            // Rotate by camera yaw
            double yawRad = Math.toRadians(-cameraYaw);
            // Rotates the camera-relative offset around the vertical axis by the negated yaw,
            // bringing it into a yaw-aligned frame.
            double rotX = dx * Math.cos(yawRad) - dz * Math.sin(yawRad);
            double rotZ = dx * Math.sin(yawRad) + dz * Math.cos(yawRad);
            
            // Rotate by camera pitch
            double pitchRad = Math.toRadians(-cameraPitch);
            // Applies the pitch rotation next. depth is the distance along the view direction, and
            // rotY is the vertical offset on screen.
            double rotY = dy * Math.cos(pitchRad) - rotZ * Math.sin(pitchRad);
            double depth = dy * Math.sin(pitchRad) + rotZ * Math.cos(pitchRad);
            
            // Project to screen coordinates if in front of camera
            if (depth > 0.1) {
                // scale is the pixels per unit of offset at depth 1: half the screen height
                // divided by tan(fov/2). With a height of 480 and fov 70, that is 240 / 0.700,
                // about 343.
                double fov = mc.options.fov().get();
                double scale = (screenHeight / 2.0) / Math.tan(Math.toRadians(fov / 2.0));
                
                // Divides by depth for perspective. For example, rotX=1 and depth=10 at scale 343
                // puts the point 34 pixels from the horizontal centre.
                targetScreenX = (int)(screenWidth / 2.0 - (rotX / depth) * scale);
                targetScreenY = (int)(screenHeight / 2.0 - (rotY / depth) * scale);
            }
        }
        
        // Check if player dealt damage this frame and show it at the target's screen position
        HitTracker.checkDamageDealt(targetScreenX, targetScreenY);
        
        // A single timestamp is shared by every number in this frame, so they all animate
        // consistently.
        long now = System.currentTimeMillis();
        
        for (HitTracker.DamageNumber dn : HitTracker.getDamageNumbers()) {
            // Calculate animation progress
            long elapsed = now - dn.time;
            // t is the fraction of the display time that has passed, 0 when the number appears. At
            // t=1 it has risen 30 pixels.
            float t = (float) elapsed / HitTracker.DAMAGE_DISPLAY_MS;
            
            // Vertical offset (float upward)
            int yOffset = (int)(t * 30); // Float upward 30 pixels
            
            // Always use white for damage numbers
            int color = 0xFFFFFFFF;
            
            // Format damage number (show decimal if needed)
            String text;
            // Whole values print without decimals, so 4.0 shows as "4". Others print with one
            // decimal, rounded half up by String.format, so 4.25 shows as "4.3". The decimal
            // separator follows the default locale.
            if (dn.damage == (int)dn.damage) {
                text = String.valueOf((int)dn.damage);
            } else {
                text = String.format("%.1f", dn.damage);
            }
            
            // Draw text centered on the stored position
            int textWidth = mc.font.width(text);
            // Each number stays at the screen position recorded when it was created. Only the
            // upward offset changes over time.
            ctx.text(mc.font, text, dn.screenX - (textWidth / 2), dn.screenY - yOffset, color);
        }
    }

    /**
     * Fills a single 1x1 rectangle in the current pose space.
     */
    private static void fillPixel(GuiGraphicsExtractor ctx, int x, int y, int color) {
        ctx.fill(x, y, x + 1, y + 1, color);
    }

    // Vanilla-style cooldown indicator sprites
    private static final Identifier CROSSHAIR_ATTACK_INDICATOR_FULL_SPRITE =
            Identifier.fromNamespaceAndPath("minecraft", "hud/crosshair_attack_indicator_full");
    /**
     * The background sprite is drawn at 16x4.
     */
    private static final Identifier CROSSHAIR_ATTACK_INDICATOR_BACKGROUND_SPRITE =
            Identifier.fromNamespaceAndPath("minecraft", "hud/crosshair_attack_indicator_background");
    /**
     * The progress sprite is drawn from a 16x4 source, clipped to the current width.
     */
    private static final Identifier CROSSHAIR_ATTACK_INDICATOR_PROGRESS_SPRITE =
            Identifier.fromNamespaceAndPath("minecraft", "hud/crosshair_attack_indicator_progress");

    /**
     * Draws the vanilla cooldown indicator at a scaled position.
     * Full = "full" sprite; charging = "background" + "progress" sprite clipped to a width that follows the cooldown.
     */
    public static void drawVanillaCooldown(GuiGraphicsExtractor ctx, int cx, int cy, float cooldown, boolean hasTarget) {
        CrosshairConfig cfg = CrosshairConfig.getInstance();
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        boolean showFull = false;

        // Prefers the client's crosshair pick entity and falls back to the entity in the hit
        // result.
        Entity targetEntity = mc.crosshairPickEntity;

        if (targetEntity == null && mc.hitResult instanceof EntityHitResult ehr) {
            targetEntity = ehr.getEntity();
        }

        if (hasTarget && targetEntity instanceof LivingEntity living) {
            // The full sprite needs a living target, a fully charged cooldown, and an attack
            // strength delay from the held item greater than 5.
            if (living.isAlive() && cooldown >= 1.0f && mc.player.getCurrentItemAttackStrengthDelay() > 5.0f) {
                showFull = true;
            }
        }

        // The target scale applies only when the target style is enabled. Otherwise the normal
        // crosshair scale sets the offset.
        float rawScale = (hasTarget && cfg.crosshairTargetEnabled) ? cfg.crosshairTargetScale : cfg.crosshairScale;
        int yOffset = (int)(9f * rawScale);
        // The sprite sits at least 9 pixels below the centre, and further at larger scales. Scale
        // 2 gives 18.
        yOffset = Math.max(9, yOffset);

        boolean useTargetColor = hasTarget && cfg.crosshairTargetEnabled;
        int crosshairColor = useTargetColor
                ? (cfg.crosshairTargetRainbow ? getRainbowColor() : toColor(cfg.crosshairTargetR, cfg.crosshairTargetG, cfg.crosshairTargetB))
                : (cfg.crosshairRainbow ? getRainbowColor() : toColor(cfg.crosshairR, cfg.crosshairG, cfg.crosshairB));
        float opacity = useTargetColor ? cfg.crosshairTargetOpacity : cfg.crosshairOpacity;

        int alpha = ((int)(opacity * 255f)) & 0xFF;
        int argbColor = (alpha << 24) | (crosshairColor & 0x00FFFFFF);

        // Damps the crosshair scale to 40% of its difference from 1. Scale 2 gives 1.4, and scale
        // 0.5 gives 0.8.
        float cdScale = 1.0f + (rawScale - 1.0f) * 0.4f;

        ctx.pose().pushMatrix();
        ctx.pose().translate(cx, cy + yOffset);
        ctx.pose().scale(cdScale, cdScale);

        // An x of -8 centres the 16-wide sprites on cx.
        int rx = -8, ry = 0;

        // When the cooldown is full but showFull is false, neither branch runs and nothing is
        // drawn.
        if (showFull) {
            ctx.blitSprite(RenderPipelines.GUI_TEXTURED, CROSSHAIR_ATTACK_INDICATOR_FULL_SPRITE, rx, ry, 16, 16, argbColor);
        } else if (cooldown < 1.0f) {
            // Width follows the cooldown, truncated. For example, 0.5 gives 8 of the 16 columns,
            // and 0.95 gives 16.
            int progressWidth = (int)(cooldown * 17.0f);
            ctx.blitSprite(RenderPipelines.GUI_TEXTURED, CROSSHAIR_ATTACK_INDICATOR_BACKGROUND_SPRITE, rx, ry, 16, 4, argbColor);
            // This overload takes the 16x4 sprite size and a u,v of 0,0, then draws only
            // progressWidth columns starting from the left edge.
            ctx.blitSprite(RenderPipelines.GUI_TEXTURED, CROSSHAIR_ATTACK_INDICATOR_PROGRESS_SPRITE, 16, 4, 0, 0, rx, ry, progressWidth, 4, argbColor);
        }

        ctx.pose().popMatrix();
    }
}
