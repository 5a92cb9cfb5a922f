// Stand-in for the host's class net.irisshaders.iris.targets.RenderTargets.
package net.irisshaders.iris.targets;

/** Only a parameter type here. */
public class RenderTargets {
}
