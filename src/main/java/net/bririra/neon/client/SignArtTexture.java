/*
 * Builds a 32 by 32 GPU texture from a SignArtMaterial's colours. load writes texel i at (i % 32,
 * i / 32), so i = 33 lands at (1, 1). It uploads with filtering off, and close frees the texture
 * id.
 */
package net.bririra.neon.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.TextureUtil;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.server.packs.resources.ResourceManager;
import net.bririra.neon.SignArt;
import net.bririra.neon.SignArtMaterial;

public final class SignArtTexture extends AbstractTexture {
	public final SignArtMaterial material;

	public SignArtTexture(SignArtMaterial material) {
		this.material = material;
	}

	@Override
	public void load(ResourceManager resources) {
		try (var image = new NativeImage(32, 32, false)) {
			for (int i = 0; i < SignArt.PIXELS; i++)
				image.setPixelRGBA(i % 32, i / 32, material.albedoAbgr(i));
			TextureUtil.prepareImage(getId(), 32, 32);
			setFilter(false, false);
			image.upload(0, 0, 0, false);
		}
	}

	@Override
	public void close() {
		releaseId();
	}
}
