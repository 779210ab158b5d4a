/*
 * Hooks the start of the client-side attack method to report attacks on living entities to
 * HitTracker, but only while the crosshair is enabled and either the hit animation or damage
 * numbers are turned on.
 */
package com.eltavia.fancycrosshair.mixin;

import com.eltavia.fancycrosshair.HitTracker;
import com.eltavia.fancycrosshair.config.CrosshairConfig;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MultiPlayerGameMode.class)
public class ClientPlayerInteractionMixin {

    /**
     * Injected at HEAD without cancelling, so the tracker is informed before the normal attack
     * logic runs, and that logic still runs.
     */
    @Inject(method = "attack", at = @At("HEAD"))
    private void fancycrosshair$onAttack(Player player, Entity target,
                                         CallbackInfo ci) {
        CrosshairConfig cfg = CrosshairConfig.getInstance();
        if (!cfg.enabled) return;
        // Tracking is skipped only when both features are off; either one alone is enough to
        // record the hit.
        if (!cfg.hitAnimationEnabled && !cfg.damageNumbersEnabled) return;
        // Targets that are not a LivingEntity are never passed to HitTracker.
        if (target instanceof LivingEntity) {
            HitTracker.onAttack(target);
        }
    }
}
