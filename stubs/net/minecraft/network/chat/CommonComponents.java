// Stand-in for the game's common button texts, in English.
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component GUI_DONE = Component.literal("Done");
    public static final Component GUI_BACK = Component.literal("Back");
}
