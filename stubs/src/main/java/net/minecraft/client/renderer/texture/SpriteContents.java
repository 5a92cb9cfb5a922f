// Stand-in for the host's class net.minecraft.client.renderer.texture.SpriteContents.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record SpriteContents(ResourceLocation name) {
}
