// Stand-in for the host's class net.neoforged.neoforge.client.model.IQuadTransformer.
package net.neoforged.neoforge.client.model;

/** Int offsets into BakedQuad.getVertices(), per vertex of STRIDE ints. */
public interface IQuadTransformer {
    int STRIDE = 8;
    int POSITION = 0;
    int COLOR = 3;
    int UV0 = 4;
    int UV2 = 6;
    int NORMAL = 7;
}
