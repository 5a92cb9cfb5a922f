// Stand-in for the host's class com.mojang.blaze3d.platform.NativeImage.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;
import javax.imageio.ImageIO;
import org.lwjgl.opengl.GL33C;
import org.lwjgl.system.MemoryUtil;

/** A width x height image of ABGR int pixels (little-endian RGBA bytes). */
public final class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    /**
     * The calloc flag is ignored and the pixels sit in a zeroed Java array, whereas the game's
     * class allocates native memory that is zeroed only when calloc is true.
     */
    public NativeImage(int width, int height, boolean calloc) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid size " + width + "x" + height);
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** Decodes a PNG (any ImageIO format), turning ARGB into ABGR. */
    public static NativeImage read(InputStream in) throws IOException {
        BufferedImage src = ImageIO.read(in);
        if (src == null) throw new IOException("Not a readable image");
        NativeImage image = new NativeImage(src.getWidth(), src.getHeight(), false);
        for (int y = 0; y < image.height; y++)
            for (int x = 0; x < image.width; x++) {
                int argb = src.getRGB(x, y);
                image.pixels[x + y * image.width] = argb & 0xFF00FF00 | argb >> 16 & 0xFF | (argb & 0xFF) << 16;
            }
        return image;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getPixelRGBA(int x, int y) { return pixels()[index(x, y)]; }

    public void setPixelRGBA(int x, int y, int abgr) { pixels()[index(x, y)] = abgr; }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height)
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside of image bounds (" + width + ", " + height + ")");
        return x + y * width;
    }

    private int[] pixels() {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        return pixels;
    }

    /** Uploads the whole image at (x, y) of the given level of the bound GL_TEXTURE_2D. */
    public void upload(int level, int x, int y, boolean mipmap) {
        // No render-thread check is made here, whereas the game's upload checks that it runs on
        // the render thread.
        IntBuffer buffer = MemoryUtil.memAllocInt(width * height).put(pixels()).flip();
        try {
            GL33C.glPixelStorei(GL33C.GL_UNPACK_ROW_LENGTH, 0);
            GL33C.glPixelStorei(GL33C.GL_UNPACK_SKIP_PIXELS, 0);
            GL33C.glPixelStorei(GL33C.GL_UNPACK_SKIP_ROWS, 0);
            GL33C.glPixelStorei(GL33C.GL_UNPACK_ALIGNMENT, 4);
            GL33C.glTexSubImage2D(GL33C.GL_TEXTURE_2D, level, x, y, width, height, GL33C.GL_RGBA, GL33C.GL_UNSIGNED_BYTE, buffer);
            if (mipmap) GL33C.glGenerateMipmap(GL33C.GL_TEXTURE_2D);
        } finally {
            MemoryUtil.memFree(buffer);
        }
    }

    @Override
    public void close() {
        pixels = null;
    }
}
