// Stand-in for the game's mouse button: 0 is left, 1 is right.
package net.minecraft.client.input;

public record MouseButtonInfo(int button) {}
