// Stand-in for the game's item type.
package net.minecraft.world.item;

public class Item {}
