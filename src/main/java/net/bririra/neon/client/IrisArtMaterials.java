/*
 * Registers an Iris PBR loader for sign art textures, which builds a 32×32 specular image from the
 * texture's material and hands it on as a dynamic texture.
 */
package net.bririra.neon.client;

import com.mojang.blaze3d.platform.NativeImage;

import net.irisshaders.iris.pbr.loader.PBRTextureLoaderRegistry;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.bririra.neon.SignArt;

public final class IrisArtMaterials {
    private IrisArtMaterials() {
    }

    public static void register() {
        PBRTextureLoaderRegistry.INSTANCE.register(SignArtTexture.class, (texture, resources, consumer) -> {
            NativeImage specular = new NativeImage(32, 32, false);
            // The pixel index runs row by row: x = i % 32 and y = i / 32, so i=33 lands at (1, 1).
            for (int i = 0; i < SignArt.PIXELS; i++) specular.setPixelRGBA(i % 32, i / 32, texture.material.specularAbgr(i));
            consumer.acceptSpecularTexture(new DynamicTexture(specular));
        });
    }
}
