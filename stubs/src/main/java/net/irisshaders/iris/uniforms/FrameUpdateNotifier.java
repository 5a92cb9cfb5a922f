// Stand-in for the host's class net.irisshaders.iris.uniforms.FrameUpdateNotifier.
package net.irisshaders.iris.uniforms;

/** Only a parameter type here. */
public class FrameUpdateNotifier {
}
