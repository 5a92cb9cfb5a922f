// Stand-in for the host's class net.minecraft.client.renderer.texture.DynamicTexture.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.TextureUtil;
import net.minecraft.server.packs.resources.ResourceManager;

/** A texture holding its own NativeImage. */
public class DynamicTexture extends AbstractTexture {
    private final NativeImage pixels;

    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
    }

    public NativeImage getPixels() {
        return pixels;
    }

    @Override
    public void load(ResourceManager resources) {
        upload();
    }

    /** Allocates the GL texture at the image's size and uploads the image. */
    public void upload() {
        TextureUtil.prepareImage(getId(), pixels.getWidth(), pixels.getHeight());
        setFilter(false, false);
        pixels.upload(0, 0, 0, false);
    }

    @Override
    public void close() {
        pixels.close();
        releaseId();
    }
}
