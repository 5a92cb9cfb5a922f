/*
 * Wraps a sign's baked model so that both getQuads overloads pass their result through frame.
 * Every quad request therefore gets the same filtered list. Filtering works on the quad's sprite
 * path rather than its position, so any quad textured with a matching sprite is removed, whichever
 * face it lies on.
 */
package net.bririra.neon.client;

import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Removes the model's panel quads (sprites whose path contains "_market" or "_metro"), keeping only the frame;
 * {@link SignArtRenderer} draws the panel.
 */
public final class SignFaceModel extends BakedModelWrapper<BakedModel> {
	public SignFaceModel(BakedModel original) {
		super(original);
	}

	private static List<BakedQuad> frame(List<BakedQuad> quads) {
		// Works from the sprite contents' name path. The list from toList cannot be modified.
		return quads.stream().filter(quad -> {
			var sprite = quad.getSprite().contents().name().getPath();
			return !sprite.contains("_market") && !sprite.contains("_metro");
		}).toList();
	}

	@Override
	public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random) {
		return frame(super.getQuads(state, side, random));
	}

	@Override
	public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData data, RenderType type) {
		return frame(super.getQuads(state, side, random, data, type));
	}
}
