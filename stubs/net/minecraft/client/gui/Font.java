// Stand-in for the game's font: an AWT font, measured as GuiGraphicsExtractor draws it.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {
    static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    static final FontMetrics METRICS =
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(AWT_FONT);

    public int width(String text) { return METRICS.stringWidth(plain(text)); }

    // The game's § formatting codes are not drawn
    static String plain(String text) { return text.replaceAll("\u00A7.", ""); }
}
