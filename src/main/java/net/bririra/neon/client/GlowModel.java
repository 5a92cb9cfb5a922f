/*
 * Wraps a model and, when the block is lit and its model data carries a GLOW level, swaps each
 * tinted quad's sprite for one from a profile. The profile is chosen by the sprite-name suffix
 * after the last underscore. The glow level then picks the sprite within that profile's array.
 * Retextured quads are cached per source quad and level.
 */
package net.bririra.neon.client;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.IQuadTransformer;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.bririra.neon.LightSettings;
import net.bririra.neon.NeonBlock;
import net.bririra.neon.NeonModelData;

public final class GlowModel extends BakedModelWrapper<BakedModel> {
    /**
     * Keyed by sprite-name suffix. Each array is indexed by glow levels 0 to 3, since level 4
     * never reaches retexture.
     */
    private final Map<String, TextureAtlasSprite[]> profiles;
    private final Map<BakedQuad, BakedQuad[]> cache = Collections.synchronizedMap(new IdentityHashMap<>());

    public GlowModel(BakedModel model, Map<String, TextureAtlasSprite[]> profiles) {
        super(model);
        this.profiles = profiles;
    }

    @Override
    public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData data, RenderType type) {
        List<BakedQuad> quads = super.getQuads(state, side, random, data, type);
        Integer glow = data.get(NeonModelData.GLOW);
        // Unlit blocks, missing data, a null state or full glow return the wrapped quads unchanged.
        if (glow == null || glow == LightSettings.MAX_GLOW || state == null || !state.getValue(NeonBlock.LIT)) return quads;
        return quads.stream().map(quad -> retexture(quad, glow)).toList();
    }

    private BakedQuad retexture(BakedQuad quad, int glow) {
        if (!quad.isTinted()) return quad;
        String name = quad.getSprite().contents().name().getPath();
        // For example, "a_b_core" gives "core"; with no underscore, lastIndexOf returns -1 and the
        // whole name is used.
        String kind = name.substring(name.lastIndexOf('_') + 1);
        TextureAtlasSprite[] sprites = profiles.get(kind);
        if (sprites == null) return quad;

        synchronized (cache) {
            // The map is already synchronized, but the explicit lock makes the lookup, build and
            // store one atomic step.
            BakedQuad[] levels = cache.computeIfAbsent(quad, ignored -> new BakedQuad[4]);
            if (levels[glow] != null) return levels[glow];

            TextureAtlasSprite old = quad.getSprite();
            TextureAtlasSprite sprite = sprites[glow];
            int[] vertices = quad.getVertices().clone();
            for (int i = 0; i < 4; i++) {
                int uv = i * IQuadTransformer.STRIDE + IQuadTransformer.UV0;
                // Each UV is normalised within the old sprite's bounds and then scaled into the
                // new sprite's bounds. For example, u=0.375 in an old range of 0.25..0.5 is the
                // fraction 0.5, which becomes 0.875 in a new range of 0.75..1.0.
                float u = (Float.intBitsToFloat(vertices[uv]) - old.getU0()) / (old.getU1() - old.getU0());
                float v = (Float.intBitsToFloat(vertices[uv + 1]) - old.getV0()) / (old.getV1() - old.getV0());
                vertices[uv] = Float.floatToRawIntBits(sprite.getU0() + u * (sprite.getU1() - sprite.getU0()));
                vertices[uv + 1] = Float.floatToRawIntBits(sprite.getV0() + v * (sprite.getV1() - sprite.getV0()));
                // Level 0 clears the quad's packed lightmap coordinates; other levels keep them.
                if (glow == 0) vertices[i * IQuadTransformer.STRIDE + IQuadTransformer.UV2] = 0;
            }

            // Level 0 forces shading and ambient occlusion on; other levels keep the source quad's
            // flags.
            levels[glow] = new BakedQuad(vertices, quad.getTintIndex(), quad.getDirection(), sprite, glow == 0 || quad.isShade(), glow == 0 || quad.hasAmbientOcclusion());
            return levels[glow];
        }
    }
}
