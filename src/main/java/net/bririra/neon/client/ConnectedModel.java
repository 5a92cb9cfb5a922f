/*
 * Picks a pre-baked variant by lit state and connection mask, then rotates its quads to match the
 * block's horizontal facing. getModelData stores the mask from the block's connections(). getQuads
 * reads the mask back, maps the requested side into the variant's unrotated frame, fetches quads
 * there, and turns them back about the vertical axis. Rotated quads are cached per source quad and
 * step count.
 */
package net.bririra.neon.client;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.IQuadTransformer;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.bririra.neon.ConnectedNeonBlock;
import net.bririra.neon.NeonBlock;
import net.bririra.neon.NeonModelData;

public final class ConnectedModel extends BakedModelWrapper<BakedModel> {
    private final BakedModel[][] models;
    /**
     * Keyed by quad identity. Each array holds rotations indexed by step count; index 0 is never
     * filled, because unrotated quads are returned as they are.
     */
    private final Map<BakedQuad, BakedQuad[]> rotations = new IdentityHashMap<>();

    public ConnectedModel(BakedModel fixed, BakedModel[][] models) {
        super(fixed);
        this.models = models;
    }

    @Override
    public ModelData getModelData(BlockAndTintGetter world, BlockPos pos, BlockState state, ModelData data) {
        return super.getModelData(world, pos, state, data).derive()
                .with(NeonModelData.CONNECTIONS, ((ConnectedNeonBlock) state.getBlock()).connections(state, world, pos))
                .build();
    }

    @Override
    public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData data, RenderType type) {
        Integer mask = data.get(NeonModelData.CONNECTIONS);
        // Missing data, a null state or the mask FIXED fall back to the wrapped fixed model.
        if (mask == null || mask == ConnectedNeonBlock.FIXED || state == null) {
            return super.getQuads(state, side, random, data, type);
        }

        // Quarter turns clockwise from north; for example, WEST gives 3.
        int steps = switch (state.getValue(NeonBlock.FACING)) {
            case EAST -> 1;
            case SOUTH -> 2;
            case WEST -> 3;
            default -> 0;
        };
        Direction local = side;
        // Turns the requested side counterclockwise to find the matching face of the unrotated
        // variant. For example, facing EAST with side SOUTH queries EAST. A null side (general
        // quads) stays null.
        for (int i = 0; i < steps && local != null; i++) {
            local = Rotation.COUNTERCLOCKWISE_90.rotate(local);
        }

        // The outer index is 1 when lit and 0 otherwise; the mask indexes the inner array
        // directly.
        List<BakedQuad> quads = models[state.getValue(NeonBlock.LIT) ? 1 : 0][mask].getQuads(state, local, random, data, type);
        return steps == 0 ? quads : quads.stream().map(quad -> rotate(quad, steps)).toList();
    }

    private BakedQuad rotate(BakedQuad quad, int steps) {
        // The whole lookup and build runs under the lock, so concurrent callers never build or
        // publish the same entry twice.
        synchronized (rotations) {
            BakedQuad[] cached = rotations.computeIfAbsent(quad, ignored -> new BakedQuad[4]);
            if (cached[steps] != null) return cached[steps];

            int[] vertices = quad.getVertices().clone();
            Direction direction = quad.getDirection();
            for (int i = 0; i < steps; i++) {
                direction = Rotation.CLOCKWISE_90.rotate(direction);
                for (int v = 0; v < 4; v++) {
                    // Each turn maps (x, z) to (1 - z, x), a clockwise quarter turn about the
                    // block centre seen from above. For example, corner (0, 0) moves to (1, 0).
                    int p = v * IQuadTransformer.STRIDE + IQuadTransformer.POSITION;
                    float x = Float.intBitsToFloat(vertices[p]);
                    float z = Float.intBitsToFloat(vertices[p + 2]);
                    vertices[p] = Float.floatToRawIntBits(1.0f - z);
                    vertices[p + 2] = Float.floatToRawIntBits(x);

                    int normal = v * IQuadTransformer.STRIDE + IQuadTransformer.NORMAL;
                    int packed = vertices[normal];
                    // The normal's signed x sits in the low byte and its z in bits 16-23. The same
                    // turn gives nx' = -nz and nz' = nx, while the mask leaves y and the top byte
                    // alone. For example, a north normal (0, 0, -1) becomes east (1, 0, 0).
                    int nx = (byte) packed;
                    int nz = (byte) (packed >>> 16);
                    vertices[normal] = (packed & ~0x00FF00FF) | (-nz & 0xFF) | ((nx & 0xFF) << 16);
                }
            }

            cached[steps] = new BakedQuad(vertices, quad.getTintIndex(), direction, quad.getSprite(), quad.isShade(), quad.hasAmbientOcclusion());
            return cached[steps];
        }
    }
}
