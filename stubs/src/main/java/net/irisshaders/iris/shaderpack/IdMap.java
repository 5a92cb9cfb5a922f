// Stand-in for the host's class net.irisshaders.iris.shaderpack.IdMap.
package net.irisshaders.iris.shaderpack;

/** Only a parameter type here. */
public class IdMap {
}
