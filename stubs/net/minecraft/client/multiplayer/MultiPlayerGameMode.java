// Stand-in for the game's client-side attack: an attack restarts the player's attack strength.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class MultiPlayerGameMode {
    public void attack(Player player, Entity target) {
        // Unlike the game, no attack is sent to the server and nothing is hit.
        player.resetAttackStrengthTicker();
    }
}
