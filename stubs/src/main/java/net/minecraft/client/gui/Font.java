// Stand-in for the host's class net.minecraft.client.gui.Font.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

/** A small Java2D font (~9 px); GuiGraphics draws text with it. */
public class Font {
    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    private static final FontRenderContext FRC = new FontRenderContext(null, false, false);
    public final int lineHeight = 9;
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);

    public Font() {
    }

    public int width(String text) {
        return (int) Math.ceil(awt.getStringBounds(text, FRC).getWidth());
    }
}
