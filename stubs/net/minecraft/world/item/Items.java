// Stand-in for the game's item registry: the item the mod looks for.
package net.minecraft.world.item;

public final class Items {
    public static final Item ELYTRA = new Item();
}
