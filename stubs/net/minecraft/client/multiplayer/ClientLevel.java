// Stand-in for the game's client world: the mod only checks that one is loaded.
package net.minecraft.client.multiplayer;

public class ClientLevel {}
