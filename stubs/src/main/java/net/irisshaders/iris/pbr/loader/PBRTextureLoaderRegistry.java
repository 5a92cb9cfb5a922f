// Stand-in for the host's class net.irisshaders.iris.pbr.loader.PBRTextureLoaderRegistry.
package net.irisshaders.iris.pbr.loader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.renderer.texture.AbstractTexture;

/** PBR loaders by texture class. */
public final class PBRTextureLoaderRegistry {
    public static final PBRTextureLoaderRegistry INSTANCE = new PBRTextureLoaderRegistry();
    private final Map<Class<?>, PBRTextureLoader<?>> loaders = new ConcurrentHashMap<>();

    private PBRTextureLoaderRegistry() {
    }

    public <T extends AbstractTexture> void register(Class<? extends T> type, PBRTextureLoader<T> loader) {
        loaders.put(type, loader);
    }

    public java.util.Set<Class<?>> registeredTypes() {
        return loaders.keySet();
    }

    /** The loader registered for exactly this class, or null. */
    @SuppressWarnings("unchecked")
    public <T extends AbstractTexture> PBRTextureLoader<T> getLoader(Class<T> type) {
        return (PBRTextureLoader<T>) loaders.get(type);
    }
}
