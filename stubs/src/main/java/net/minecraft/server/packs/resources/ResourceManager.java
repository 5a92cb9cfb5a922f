// Stand-in for the host's class net.minecraft.server.packs.resources.ResourceManager.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** assets/<namespace>/<path> from the class path. */
    ResourceManager CLASS_PATH = id -> {
        // Reads only class-path assets, not Minecraft's stacked resource packs.
        InputStream stream = ResourceManager.class.getClassLoader()
                .getResourceAsStream("assets/" + id.getNamespace() + "/" + id.getPath());
        if (stream == null) throw new FileNotFoundException(id.toString());
        return stream;
    };

    InputStream open(ResourceLocation id) throws IOException;
}
