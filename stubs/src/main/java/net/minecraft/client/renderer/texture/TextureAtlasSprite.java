// Stand-in for the host's class net.minecraft.client.renderer.texture.TextureAtlasSprite.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A named UV rectangle in an atlas. */
public class TextureAtlasSprite {
    private final SpriteContents contents;
    private final float u0, u1, v0, v1;

    /**
     * The UVs are given directly here, whereas the game derives them from the sprite's place in
     * the atlas.
     */
    public TextureAtlasSprite(ResourceLocation name, float u0, float u1, float v0, float v1) {
        this.contents = new SpriteContents(name);
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
    }

    public SpriteContents contents() { return contents; }

    public float getU0() { return u0; }

    public float getU1() { return u1; }

    public float getV0() { return v0; }

    public float getV1() { return v1; }

    @Override
    public String toString() {
        return "TextureAtlasSprite{" + contents.name() + ", u " + u0 + ".." + u1 + ", v " + v0 + ".." + v1 + "}";
    }
}
