/*
 * Keeps hit feedback state for the crosshair. An attack stamps the time for a short scale pulse
 * and queues a living target with its health. A later check compares health and turns any loss
 * into a damage number, and tick() expires old numbers. All state is held in static fields with no
 * synchronization.
 */
package com.eltavia.fancycrosshair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class HitTracker {
    private static long lastHitTime = 0;
    private static final long PULSE_DURATION_MS = 150;

    public static final long DAMAGE_DISPLAY_MS = 1800;
    private static final int MAX_DAMAGE_NUMBERS = 8;
    private static final long PENDING_HIT_MS = 600;

    private static final List<DamageNumber> damageNumbers = new ArrayList<>();

    private static final List<PendingHit> pendingHits = new ArrayList<>();

    public static void onAttack(Entity target) {
        lastHitTime = System.currentTimeMillis();
        // Queued hits older than 600 ms are dropped before the new one is added, so targets that
        // never lose health do not pile up.
        pendingHits.removeIf(hit -> lastHitTime - hit.time > PENDING_HIT_MS);

        if (target instanceof LivingEntity living) {
            // Non-living targets still start the pulse but are not queued, since there is no
            // health to compare.
            pendingHits.add(new PendingHit(living, living.getHealth(), System.currentTimeMillis()));
        }
    }

    public static void checkDamageDealt(int screenX, int screenY) {
        if (pendingHits.isEmpty()) return;

        long now = System.currentTimeMillis();
        Iterator<PendingHit> it = pendingHits.iterator();

        while (it.hasNext()) {
            PendingHit hit = it.next();
            long elapsed = now - hit.time;

            // Hits younger than 33 ms stay queued and are checked on a later call.
            if (elapsed < 33) continue;

            float currentHealth = hit.target.getHealth();
            if (currentHealth < hit.healthBefore) {
                // For example, health 20 at the attack and 14.5 now records a damage number of 5.5
                // at the given screen position.
                float realDamage = hit.healthBefore - currentHealth;
                damageNumbers.add(new DamageNumber(realDamage, now, screenX, screenY));
                // Limitar cuantos números hay al mismo tiempo
                while (damageNumbers.size() > MAX_DAMAGE_NUMBERS) {
                    // Numbers are appended at the end, so index 0 is the oldest and is evicted
                    // first once more than eight are held.
                    damageNumbers.remove(0);
                }
                it.remove();
            } else if (elapsed > PENDING_HIT_MS) {
                it.remove();
            }
        }
    }

    public static Entity getLastTarget() {
        // Resolved and expired hits are removed, so this is the newest hit still waiting for a
        // health change, or null when none is waiting.
        return pendingHits.isEmpty() ? null : pendingHits.get(pendingHits.size() - 1).target;
    }

    private static class PendingHit {
        final LivingEntity target;
        final float healthBefore;
        final long time;

        PendingHit(LivingEntity target, float healthBefore, long time) {
            this.target = target;
            this.healthBefore = healthBefore;
            this.time = time;
        }
    }

    public static float getPulseScale() {
        long elapsed = System.currentTimeMillis() - lastHitTime;
        if (elapsed > PULSE_DURATION_MS) return 1.0f;
        float t = (float) elapsed / PULSE_DURATION_MS;
        // Scale rises from 1.0 to 1.8 over the first 45 ms (30% of 150 ms), then falls back to 1.0
        // at 150 ms; 90 ms gives t = 0.6 and about 1.46.
        return t < 0.3f ? 1.0f + (t / 0.3f) * 0.8f : 1.8f - ((t - 0.3f) / 0.7f) * 0.8f;
    }

    public static boolean isPulsing() {
        return System.currentTimeMillis() - lastHitTime <= PULSE_DURATION_MS;
    }

    public static List<DamageNumber> getDamageNumbers() { return damageNumbers; }

    public static void tick() {
        long now = System.currentTimeMillis();
        damageNumbers.removeIf(dn -> now - dn.time > DAMAGE_DISPLAY_MS);
    }

    public static class DamageNumber {
        public final float damage;
        public final long time;
        public final int screenX;
        public final int screenY;

        public DamageNumber(float damage, long time, int screenX, int screenY) {
            this.damage = damage;
            this.time = time;
            this.screenX = screenX;
            this.screenY = screenY;
        }
    }
}
