// Stand-in for the host's class net.irisshaders.iris.pipeline.WorldRenderingPipeline.
package net.irisshaders.iris.pipeline;

/** Only a parameter type here. */
public interface WorldRenderingPipeline {
}
