// Stand-in for the host's class net.minecraft.client.resources.model.Material.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

/** A texture within an atlas. */
public record Material(ResourceLocation atlasLocation, ResourceLocation texture) {
}
