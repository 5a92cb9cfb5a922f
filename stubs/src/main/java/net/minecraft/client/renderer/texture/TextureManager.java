// Stand-in for the host's class net.minecraft.client.renderer.texture.TextureManager.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class TextureManager {
    private final ResourceManager resources;
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    public TextureManager(ResourceManager resources) {
        this.resources = resources;
    }

    /** Loads the texture and keeps it under the id, closing any texture it replaces. */
    public void register(ResourceLocation id, AbstractTexture texture) {
        try {
            texture.load(resources);
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to load texture " + id, e);
        }
        AbstractTexture old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    /** Closes and forgets the texture; does nothing for an unknown id. */
    public void release(ResourceLocation id) {
        AbstractTexture texture = textures.remove(id);
        if (texture != null) texture.close();
    }

    public AbstractTexture getTexture(ResourceLocation id) {
        return textures.get(id);
    }
}
