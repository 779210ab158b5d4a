// Stand-in for the game's player: attack strength that recharges tick by tick, and blocking.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    private int attackStrengthTicker;
    private double attackSpeed = 4.0;
    private boolean blocking;

    public void tick() { attackStrengthTicker++; }

    public void resetAttackStrengthTicker() { attackStrengthTicker = 0; }

    public float getCurrentItemAttackStrengthDelay() { return (float) (20.0 / attackSpeed); }

    public float getAttackStrengthScale(float partialTick) {
        return Math.max(0f, Math.min(1f, (attackStrengthTicker + partialTick) / getCurrentItemAttackStrengthDelay()));
    }

    public void setAttackSpeed(double attackSpeed) { this.attackSpeed = attackSpeed; }

    public boolean isBlocking() { return blocking; }

    /**
     * Blocking is a plain flag here, while the game derives it from the item in use.
     */
    public void setBlocking(boolean blocking) { this.blocking = blocking; }
}
