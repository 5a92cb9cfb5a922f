// Stand-in for the host's class net.irisshaders.iris.gl.texture.TextureType.
package net.irisshaders.iris.gl.texture;

public enum TextureType {
    TEXTURE_1D,
    TEXTURE_2D,
    TEXTURE_3D
}
