// Stand-in for the host's class net.irisshaders.iris.pbr.loader.PBRTextureLoader.
package net.irisshaders.iris.pbr.loader;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.server.packs.resources.ResourceManager;

/** Builds the normal and specular textures that go with a texture of type T. */
@FunctionalInterface
public interface PBRTextureLoader<T extends AbstractTexture> {
    void load(T texture, ResourceManager resources, PBRTextureConsumer consumer);

    interface PBRTextureConsumer {
        void acceptNormalTexture(AbstractTexture texture);

        void acceptSpecularTexture(AbstractTexture texture);
    }
}
