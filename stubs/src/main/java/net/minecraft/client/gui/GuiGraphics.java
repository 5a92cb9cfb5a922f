// Stand-in for the host's class net.minecraft.client.gui.GuiGraphics.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Paints the GUI into an ARGB image (source-over alpha blending) and records the strings drawn. */
public class GuiGraphics {
    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    private final BufferedImage image;
    private final int[] pixels;
    private final Graphics2D g2;
    private final List<String> strings = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
        g2 = image.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    public BufferedImage image() {
        return image;
    }

    public List<String> strings() {
        return Collections.unmodifiableList(strings);
    }

    public void save(Path png) throws IOException {
        if (png.getParent() != null) Files.createDirectories(png.getParent());
        ImageIO.write(image, "png", png.toFile());
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        int x0 = Math.max(0, Math.min(x1, x2)), xe = Math.min(image.getWidth(), Math.max(x1, x2));
        int y0 = Math.max(0, Math.min(y1, y2)), ye = Math.min(image.getHeight(), Math.max(y1, y2));
        for (int y = y0; y < ye; y++)
            for (int x = x0; x < xe; x++) blend(x + y * image.getWidth(), argb);
    }

    /** Vertical gradient: the first row has argbTop, the last row argbBottom. */
    public void fillGradient(int x1, int y1, int x2, int y2, int argbTop, int argbBottom) {
        if (y2 < y1) {
            int t = y1; y1 = y2; y2 = t;
            t = argbTop; argbTop = argbBottom; argbBottom = t;
        }
        int rows = y2 - y1;
        for (int row = 0; row < rows; row++) {
            // t runs from 0 on the first row to 1 on the last, so 3 rows give 0, 0.5 and 1; the
            // game's GPU gradient interpolates at pixel centres between the edges, so its end rows
            // only come close to the two colours.
            double t = rows > 1 ? row / (double) (rows - 1) : 0;
            int c = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                int a = argbTop >>> shift & 0xff, b = argbBottom >>> shift & 0xff;
                c |= (int) Math.round(a + (b - a) * t) << shift;
            }
            fill(x1, y1 + row, x2, y1 + row + 1, c);
        }
    }

    public void renderOutline(int x, int y, int width, int height, int argb) {
        fill(x, y, x + width, y + 1, argb);
        fill(x, y + height - 1, x + width, y + height, argb);
        fill(x, y + 1, x + 1, y + height - 1, argb);
        fill(x + width - 1, y + 1, x + width, y + height - 1, argb);
    }

    /** A MutableComponent's own colour, when set, replaces the RGB of argb. */
    public int drawString(Font font, Component text, int x, int y, int argb, boolean shadow) {
        if (text instanceof MutableComponent m && m.color() != -1) argb = argb & 0xff000000 | m.color() & 0xffffff;
        return drawString(font, text.getString(), x, y, argb, shadow);
    }

    public int drawString(Font font, String text, int x, int y, int argb, boolean shadow) {
        strings.add(text);
        if ((argb & 0xfc000000) == 0) argb |= 0xff000000; // as the game: no alpha means opaque
        g2.setFont(font.awt);
        if (shadow) {
            g2.setColor(new Color(argb & 0xff000000 | (argb & 0xfcfcfc) >> 2, true));
            g2.drawString(text, x + 1, y + 8);
        }
        g2.setColor(new Color(argb, true));
        g2.drawString(text, x, y + 7);
        // Returns x plus the text width even with a shadow, whereas the game's font returns one
        // pixel more when a shadow is drawn.
        return x + font.width(text);
    }

    private void blend(int i, int src) {
        int sa = src >>> 24;
        if (sa == 255) {
            pixels[i] = src;
            return;
        }
        if (sa == 0) return;
        int dst = pixels[i];
        double a = sa / 255.0, b = (dst >>> 24) / 255.0 * (1 - a), o = a + b;
        int out = (int) Math.round(o * 255) << 24;
        for (int shift = 0; shift < 24; shift += 8)
            out |= (int) Math.round(((src >>> shift & 0xff) * a + (dst >>> shift & 0xff) * b) / o) << shift;
        pixels[i] = out;
    }
}
