// Stand-in for the game's narrator output: there is no narrator here.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {}
