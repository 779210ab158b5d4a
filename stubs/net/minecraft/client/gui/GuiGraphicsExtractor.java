// Stand-in for the game's GUI draw list: draws straight into an image (host side: image()).
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;

/**
 * Each draw call takes a fresh Graphics2D that copies the pose stack's current matrix and the ARGB
 * colour, so a pose change affects only the calls made after it.
 */
public class GuiGraphicsExtractor {
    private final BufferedImage image;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public GuiGraphicsExtractor(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public BufferedImage image() { return image; }

    public int guiWidth() { return image.getWidth(); }

    public int guiHeight() { return image.getHeight(); }

    public Matrix3x2fStack pose() { return pose; }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        Graphics2D g = graphics(color);
        g.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
        g.dispose();
    }

    // As in the game, text whose colour has no alpha is not drawn
    public void text(Font font, String text, int x, int y, int color) {
        if ((color >>> 24) == 0) return;
        Graphics2D g = graphics(color);
        g.setFont(Font.AWT_FONT);
        g.drawString(Font.plain(text), x, y + Font.METRICS.getAscent());
        g.dispose();
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        String s = text.getString();
        text(font, s, x - font.width(s) / 2, y, color);
    }

    // Sprites are not loaded here: a placeholder rectangle in the sprite's colour
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + height, color);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int textureWidth, int textureHeight,
                           int u, int v, int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + height, color);
    }

    private Graphics2D graphics(int color) {
        Graphics2D g = image.createGraphics();
        g.setTransform(new AffineTransform(pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m20(), pose.m21()));
        g.setColor(new Color(color, true));
        return g;
    }
}
