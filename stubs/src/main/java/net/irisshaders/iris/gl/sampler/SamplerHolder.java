// Stand-in for the host's class net.irisshaders.iris.gl.sampler.SamplerHolder.
package net.irisshaders.iris.gl.sampler;

import java.util.function.IntSupplier;
import net.irisshaders.iris.gl.texture.TextureType;

/** Where Iris's sampler setup adds the samplers of a shader program. */
public interface SamplerHolder {
    /** A sampler whose texture id is read from the supplier each time it is bound; notifier may be null. */
    void addDynamicSampler(TextureType type, IntSupplier texture, Object notifier, String name);
}
