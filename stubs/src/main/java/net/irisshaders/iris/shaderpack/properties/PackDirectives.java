// Stand-in for the host's class net.irisshaders.iris.shaderpack.properties.PackDirectives.
package net.irisshaders.iris.shaderpack.properties;

/** Only a parameter type here. */
public class PackDirectives {
}
