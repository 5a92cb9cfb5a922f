// Stand-in for the host's class com.mojang.blaze3d.platform.TextureUtil.
package com.mojang.blaze3d.platform;

import java.nio.ByteBuffer;
import org.lwjgl.opengl.GL33C;

public final class TextureUtil {
    private TextureUtil() {
    }

    /** Binds the texture and allocates one RGBA8 level of the given size. */
    public static void prepareImage(int id, int width, int height) {
        GL33C.glBindTexture(GL33C.GL_TEXTURE_2D, id);
        GL33C.glTexParameteri(GL33C.GL_TEXTURE_2D, GL33C.GL_TEXTURE_MAX_LEVEL, 0);
        GL33C.glTexImage2D(GL33C.GL_TEXTURE_2D, 0, GL33C.GL_RGBA8, width, height, 0, GL33C.GL_RGBA, GL33C.GL_UNSIGNED_BYTE, (ByteBuffer) null);
    }
}
