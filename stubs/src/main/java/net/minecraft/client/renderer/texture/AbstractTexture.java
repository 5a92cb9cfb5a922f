// Stand-in for the host's class net.minecraft.client.renderer.texture.AbstractTexture.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import net.minecraft.server.packs.resources.ResourceManager;
import org.lwjgl.opengl.GL33C;

/** A GL_TEXTURE_2D whose id is generated on first use. */
public abstract class AbstractTexture implements AutoCloseable {
    protected int id = -1;

    public int getId() {
        // The GL calls go straight to GL33C here, without the game's render-thread checks.
        if (id == -1) id = GL33C.glGenTextures();
        return id;
    }

    public void bind() {
        GL33C.glBindTexture(GL33C.GL_TEXTURE_2D, getId());
    }

    /** Binds this texture and sets its min/mag filters. */
    public void setFilter(boolean blur, boolean mipmap) {
        bind();
        int min = blur ? (mipmap ? GL33C.GL_LINEAR_MIPMAP_LINEAR : GL33C.GL_LINEAR)
                : (mipmap ? GL33C.GL_NEAREST_MIPMAP_LINEAR : GL33C.GL_NEAREST);
        GL33C.glTexParameteri(GL33C.GL_TEXTURE_2D, GL33C.GL_TEXTURE_MIN_FILTER, min);
        GL33C.glTexParameteri(GL33C.GL_TEXTURE_2D, GL33C.GL_TEXTURE_MAG_FILTER, blur ? GL33C.GL_LINEAR : GL33C.GL_NEAREST);
    }

    public void releaseId() {
        if (id != -1) {
            GL33C.glDeleteTextures(id);
            id = -1;
        }
    }

    public abstract void load(ResourceManager resources) throws IOException;

    @Override
    public void close() {
        releaseId();
    }
}
