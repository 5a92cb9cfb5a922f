// Stand-in for the host's class net.irisshaders.iris.gl.uniform.UniformHolder.
package net.irisshaders.iris.gl.uniform;

import java.util.function.DoubleSupplier;
import java.util.function.Supplier;
import org.joml.Vector3f;

/** Where Iris's uniform setup adds the uniforms of a shader program. */
public interface UniformHolder {
    void uniform3f(UniformUpdateFrequency frequency, String name, Supplier<Vector3f> value);

    void uniform1f(UniformUpdateFrequency frequency, String name, DoubleSupplier value);
}
