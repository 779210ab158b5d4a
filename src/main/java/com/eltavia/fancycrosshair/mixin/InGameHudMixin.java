/*
 * Takes over crosshair drawing: at the start of extractCrosshair, when the mod is enabled and a
 * player and level exist, it draws the custom crosshair at the screen centre, then the overlays,
 * then cancels the vanilla crosshair. In first person the overlays are the attack cooldown in
 * pixel, bar or vanilla style, an elytra icon, a shield icon for blocking players, and the damage
 * numbers after HitTracker advances. When the mod is disabled or no world is loaded, it returns
 * without cancelling, so the vanilla crosshair is drawn as usual. Cooldown size and opacity follow
 * the target settings while aiming at a living entity.
 */
package com.eltavia.fancycrosshair.mixin;

import com.eltavia.fancycrosshair.HitTracker;
import com.eltavia.fancycrosshair.config.CrosshairConfig;
import com.eltavia.fancycrosshair.render.CrosshairOverlayRenderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Hud.class)
public class InGameHudMixin {

    @Inject(method = "extractCrosshair", at = @At("HEAD"), cancellable = true)
    private void fancycrosshair$replaceCrosshair(GuiGraphicsExtractor ctx, DeltaTracker deltaTracker, CallbackInfo ci) {
        CrosshairConfig cfg = CrosshairConfig.getInstance();
        if (!cfg.enabled) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;

        // Integer halves of the GUI size; with an odd width such as 427 the centre lands at 213.
        int cx = ctx.guiWidth()  / 2;
        int cy = ctx.guiHeight() / 2;

        // Render our custom crosshair FIRST (under our control)
        CrosshairOverlayRenderer.drawSolidCrosshair(ctx, cx, cy);

        // Render cooldown, shield, etc. AFTER
        renderOverlays(ctx, cx, cy, cfg, mc);

        // Cancel vanilla so it's not drawn double or on top
        ci.cancel();
    }

    private static void renderOverlays(GuiGraphicsExtractor ctx, int cx, int cy,
                                        CrosshairConfig cfg, Minecraft mc) {
        // Outside first person this returns before HitTracker.tick and the damage numbers, so
        // those stop updating, yet the custom crosshair is still drawn and vanilla stays
        // cancelled.
        if (!mc.options.getCameraType().isFirstPerson()) return;

        if (cfg.crosshairShowCooldown) {
            // Attack strength runs from 0 just after a swing up to 1.0 when fully charged.
            float cooldown = mc.player.getAttackStrengthScale(0.0f);
            boolean hasTarget = mc.hitResult != null
                    && mc.hitResult.getType() == HitResult.Type.ENTITY
                    && ((EntityHitResult) mc.hitResult).getEntity() instanceof LivingEntity;

            // A null mode is treated as VANILLA; the upper-casing makes the match
            // case-insensitive, and any unrecognised string also falls to the vanilla branch.
            String cdMode = cfg.cooldownMode != null ? cfg.cooldownMode.toUpperCase() : "VANILLA";

            if ("PIXEL".equals(cdMode)) {
                // Shown while the attack is recharging, and also at full charge whenever the
                // crosshair rests on a living entity.
                if (cooldown < 1.0f || hasTarget) {
                    float rawScale = hasTarget && cfg.crosshairTargetEnabled
                            ? cfg.crosshairTargetScale : cfg.crosshairScale;
                    // Damps the configured scale to 40% of its distance from 1, e.g. 2.0 becomes
                    // 1.4 and 0.5 becomes 0.8.
                    float scale = 1.0f + (rawScale - 1.0f) * 0.40f;
                    float opacity = (hasTarget && cfg.crosshairTargetEnabled)
                            ? cfg.crosshairTargetOpacity : cfg.crosshairOpacity;
                    // Converts opacity in 0..1 to an 8-bit alpha, e.g. 1.0 gives 255 and 0.5 gives
                    // 127; the mask keeps only the low 8 bits.
                    int alpha = ((int) (opacity * 255)) & 0xFF;

                    // Pixel mode draws only when the cooldown grid has exactly 15 entries;
                    // otherwise nothing appears in this mode.
                    if (cfg.cooldownPixels != null && cfg.cooldownPixels.length == 15) {
                        CrosshairOverlayRenderer
                                .drawCooldownPixels(ctx, cx, cy, cfg.cooldownPixels,
                                        cooldown, cfg.cooldownDynamicColor,
                                        cfg.cooldownR, cfg.cooldownG, cfg.cooldownB,
                                        scale, alpha);
                    }
                }
            } else if ("BAR".equals(cdMode)) {
                if (cooldown < 1.0f || hasTarget) {
                    float rawScale = hasTarget && cfg.crosshairTargetEnabled
                            ? cfg.crosshairTargetScale : cfg.crosshairScale;
                    float scale = 1.0f + (rawScale - 1.0f) * 0.40f;
                    float opacity = (hasTarget && cfg.crosshairTargetEnabled)
                            ? cfg.crosshairTargetOpacity : cfg.crosshairOpacity;
                    int alpha = ((int) (opacity * 255)) & 0xFF;

                    // With scale 1.4 the bar is 18 wide (18.2 truncated) and 2 tall (2.8
                    // truncated) and sits 12 pixels below centre; the max calls keep it at least 1
                    // tall and at least 9 below.
                    int barWidth  = (int) (13.0f * scale);
                    int barHeight = Math.max(1, (int) (2.0f * scale));
                    int bx = cx - barWidth / 2;
                    int by = cy + Math.max(9, (int) (9.0f * scale));

                    // The background is black with alpha at opacity times 136, and it extends one
                    // pixel past the bar on each side to form a border.
                    int bgAlpha = ((int) (opacity * 136)) & 0xFF;
                    ctx.fill(bx - 1, by - 1, bx + barWidth + 1, by + barHeight + 1, bgAlpha << 24);

                    // Filled part is proportional to charge, e.g. cooldown 0.5 on an 18-wide bar
                    // fills 9 pixels.
                    int fillWidth = (int) (cooldown * barWidth);
                    int barColor;
                    if (cfg.cooldownDynamicColor) {
                        // Charge below 0.5 gives 0xFF4444, from 0.5 up to 0.8 gives 0xFFAA00, and
                        // 0.8 or more gives 0x44FF44.
                        barColor = (cooldown < 0.5f) ? 0xFF4444 : (cooldown < 0.8f) ? 0xFFAA00 : 0x44FF44;
                    } else {
                        // Config colour channels in 0..1 become 8-bit values packed as 0xRRGGBB.
                        int r8 = ((int)(cfg.cooldownR * 255)) & 0xFF;
                        int g8 = ((int)(cfg.cooldownG * 255)) & 0xFF;
                        int b8 = ((int)(cfg.cooldownB * 255)) & 0xFF;
                        barColor = (r8 << 16) | (g8 << 8) | b8;
                    }
                    // Puts the opacity alpha on top of whichever RGB was chosen, so dynamic and
                    // custom colours both follow the opacity setting.
                    barColor = (alpha << 24) | (barColor & 0x00FFFFFF);
                    ctx.fill(bx, by, bx + fillWidth, by + barHeight, barColor);
                }
            } else {
                CrosshairOverlayRenderer.drawVanillaCooldown(ctx, cx, cy, cooldown, hasTarget);
            }
        }

        if (cfg.crosshairShowElytra) {
            if (mc.player.getItemBySlot(EquipmentSlot.CHEST).is(Items.ELYTRA)) {
                CrosshairOverlayRenderer.drawElytraIcon(ctx, cx, cy);
            }
        }

        // The shield icon appears only for a Player target that is currently blocking; other
        // living entities never trigger it.
        if (mc.hitResult != null && mc.hitResult.getType() == HitResult.Type.ENTITY) {
            EntityHitResult ehr = (EntityHitResult) mc.hitResult;
            if (ehr.getEntity() instanceof LivingEntity target && cfg.crosshairShowShield) {
                boolean blocking = (target instanceof Player p) && p.isBlocking();
                if (blocking) CrosshairOverlayRenderer.drawShieldIcon(ctx, cx, cy);
            }
        }

        // Advances the hit tracker once per rendered frame, just before the damage numbers are
        // drawn from its state.
        HitTracker.tick();
        CrosshairOverlayRenderer.renderDamageNumbers(ctx, ctx.guiWidth(), ctx.guiHeight());
    }
}
