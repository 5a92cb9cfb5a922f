// Stand-in for the host's class net.minecraft.client.renderer.LightTexture.
package net.minecraft.client.renderer;

public final class LightTexture {
    public static final int FULL_BRIGHT = 0xF000F0;

    private LightTexture() {
    }

    /** Block light in bits 4-7, sky light in bits 20-23. */
    public static int pack(int block, int sky) {
        return block << 4 | sky << 20;
    }
}
