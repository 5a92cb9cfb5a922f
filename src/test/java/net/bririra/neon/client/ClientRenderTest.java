/*
 * Checks client rendering of neon blocks: whole frames are drawn with placed signs and blades and
 * their vertices grouped by texture, and the model wrappers ConnectedModel, GlowModel and
 * SignFaceModel are fed hand-built quads whose vertex ints are read back as floats. Sign art gets
 * its own dynamic texture, shared by equal art and cached up to 256 entries. Tint handlers, PBR
 * material texels and texture release on reload are also covered. Most tests call Main.start()
 * first, and place() writes to the server level at y 64, z 0.
 */
package net.bririra.neon.client;

import static net.bririra.neon.NeonModelData.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.opengl.GL11C.*;

import java.util.*;
import net.bririra.neon.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource.Vertex;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.*;
import org.junit.jupiter.api.Test;

class ClientRenderTest {
    /**
     * LIT is packed light with block and sky both at 15; the colours are ARGB.
     */
    static final int LIT = 0xF000F0, CYAN = 0xFF30EBFF, PINK = 0xFFFF42A4;
    static final Minecraft MC = Minecraft.getInstance();

    static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath("bririra_neon", path);
    }

    static BlockState state(String name, Direction facing) {
        return BririraNeon.CATALOG.get(name).get().defaultBlockState().setValue(NeonBlock.FACING, facing);
    }

    static NeonBlockEntity place(int x, BlockState state) {
        Main.serverLevel.setBlock(new BlockPos(x, 64, 0), state, 3);
        return (NeonBlockEntity) Main.serverLevel.getBlockEntity(new BlockPos(x, 64, 0));
    }

    static SignArt art(int i) {
        var px = new int[1024];
        px[33] = 0xFF000000 | i;
        return new SignArt(px);
    }

    /**
     * Filled by draw() with one entry per texture in the last frame; stock() reads from it
     * afterwards.
     */
    static final Map<ResourceLocation, List<Vertex>> drawn = new HashMap<>();

    static ResourceLocation draw(ResourceLocation not) {
        drawn.clear();
        Main.frame(0, 0).vertices().forEach((type, v) -> drawn.put(type.texture(), v));
        // Skipping `not` lets a second art texture be found while the first is still on screen.
        var id = drawn.keySet().stream().filter(k -> k.getPath().startsWith("dynamic/") && !k.equals(not)).findFirst().orElseThrow();
        assertTrue(id.toString().matches("bririra_neon:dynamic/sign_art/\\d+"));
        return id;
    }

    static List<Vertex> stock(String name) throws Exception {
        var id = rl("textures/block/" + name + ".png");
        // Opening the resource throws if the stock texture file is missing, before its vertices
        // are looked up.
        MC.getResourceManager().open(id).close();
        return drawn.get(id);
    }

    static void check(List<Vertex> quad, float plane, int color, int light, int nx, int nz) {
        assertEquals(4, quad.size());
        for (var v : quad) {
            // Quads facing along z lie on a z plane and those facing along x on an x plane, given
            // in sixteenths of a block.
            assertEquals(plane / 16, nx == 0 ? v.z() : v.x(), 1e-5);
            assertEquals(List.of(color, light, nx, nz), List.of(v.color(), v.light(), Math.round(v.nx()), Math.round(v.nz())));
        }
    }

    @Test
    void aFrameDrawsSignsWithAndWithoutArt() throws Exception {
        Main.start();
        var sign = place(0, state("cyan_sign", NORTH));
        place(2, state("cyan_sign", EAST));
        var blade = place(4, state("pink_blade", NORTH));
        sign.setArt(art(0x112233));
        var id = draw(null);
        // The art texture plus one stock texture for each other block type makes three.
        assertEquals(3, drawn.size());
        // The art quad on the north-facing sign has colour -1, so it is untinted, unlike the stock
        // quads.
        check(drawn.get(id), 11.97f, -1, LIT, 0, -1);
        check(stock("amber_market"), 4.03f, CYAN, LIT, 1, 0);
        var blades = stock("amber_metro");
        // A blade draws one face on each side, mirrored about the block's middle: 6.44 and 9.56
        // add up to 16.
        check(blades.subList(0, 4), 6.44f, PINK, LIT, -1, 0);
        check(blades.subList(4, 8), 9.56f, PINK, LIT, 1, 0);

        var texture = assertInstanceOf(SignArtTexture.class, MC.getTextureManager().getTexture(id));
        var texels = new int[1024];
        texture.bind();
        glGetTexImage(GL_TEXTURE_2D, 0, GL_RGBA, GL_UNSIGNED_BYTE, texels);
        // Read back as RGBA bytes into little-endian ints, ARGB 0xFF112233 comes out as
        // 0xFF332211; the unpainted texel stays 0.
        assertEquals(List.of(0, 0xFF332211), List.of(texels[0], texels[33]));

        place(6, state("cyan_sign", NORTH)).setArt(art(0x112233));
        blade.applySettings(new LightSettings(0, -1, true));
        // A second sign with equal art reuses the same texture, so its two quads now give eight
        // vertices.
        assertEquals(id, draw(null));
        assertEquals(8, drawn.get(id).size());
        // These settings switch the blade to the metro_glow0 texture with block light 14 instead
        // of 15.
        check(stock("metro_glow0").subList(0, 4), 6.44f, PINK, 14 << 4 | 15 << 20, -1, 0);

        place(0, state("cyan_sign", NORTH).setValue(NeonBlock.LIT, false));
        place(2, state("cyan_sign", NORTH).setValue(NeonBlock.LIT, false));
        // Unlit art gets a texture of its own, distinct from the one the lit sign at x 6 still
        // uses, with a dark grey tint and sky light only.
        check(drawn.get(draw(id)), 11.97f, 0xFF252525, 15 << 20, 0, -1);
        // Unlit stock signs switch to the _off texture but keep the cyan tint.
        check(stock("amber_market_off"), 11.97f, CYAN, 15 << 20, 0, -1);
    }

    @Test
    void tintsOfBlocksAndItems() throws Exception {
        Main.start();
        var pos = new BlockPos(0, 64, 0);
        var state = state("pink_strip", NORTH);
        place(0, state).setColor(0x123456);
        var level = Main.serverLevel.client();
        var blocks = MC.getBlockColors();
        // Tint index 0 takes the block entity's colour when a level and position lead to it,
        // otherwise the block's pink; index 1 is untinted.
        assertEquals(List.of(0xFF123456, PINK, PINK, -1), List.of(blocks.getColor(state, level, pos, 0), blocks.getColor(state, null, null, 0),
                blocks.getColor(state, level, pos.above(), 0), blocks.getColor(state, level, pos, 1)));
        var items = MC.getItemColors();
        var stack = new ItemStack(state.getBlock());
        assertEquals(PINK, items.getColor(stack, 0));
        stack.set(DataComponents.DYED_COLOR, new DyedItemColor(0xABCDEF, false));
        // The dyed-colour component overrides the default tint, made fully opaque.
        assertEquals(0xFFABCDEF, items.getColor(stack, 0));
        var palette = new ItemStack(BririraNeon.PALETTE.get());
        PaletteItem.setColor(palette, 0x0000FF);
        assertEquals(0xFF0000FF, items.getColor(palette, 0));
        assertEquals(-1, items.getColor(stack, 1));
    }

    static TextureAtlasSprite sprite(String path, float u0, float v0) {
        return new TextureAtlasSprite(rl(path), u0, u0 + .25f, v0, v0 + .25f);
    }

    /** Corners (i / 4, .5, 1 / 8), uv (3 / 8, 1 / 16). */
    static BakedQuad quad(String sprite, int tint) {
        // Eight ints per vertex: position, colour and uv as float bits, then packed light and
        // packed normal; the sprite covers u .25 to .5 and v 0 to .25.
        var v = new int[32];
        for (int i = 0; i < 4; i++) {
            float[] f = {i / 4f, .5f, .125f, 0, .375f, .0625f};
            for (int k = 0; k < 6; k++) v[i * 8 + k] = Float.floatToRawIntBits(f[k]);
            v[i * 8 + 6] = LIT;
            v[i * 8 + 7] = 0x55811000;
        }
        return new BakedQuad(v, tint, NORTH, sprite(sprite, .25f, 0), false, false);
    }

    static float at(BakedQuad quad, int index) {
        return Float.intBitsToFloat(quad.getVertices()[index]);
    }

    static BakedModel inner(String block, String variant) throws Exception {
        // GlowModel wraps the baked model, and its private originalModel field holds the wrapped
        // one.
        var field = BakedModelWrapper.class.getDeclaredField("originalModel");
        field.setAccessible(true);
        return (BakedModel) field.get((GlowModel) Main.bakedModels.get(new ModelResourceLocation(rl(block), variant)));
    }

    static <T> ModelData data(ModelProperty<T> key, T value) {
        return ModelData.builder().with(key, value).build();
    }

    @Test
    void connectedModelPicksAndTurnsMeshes() throws Exception {
        Main.start();
        var south = ConnectedNeonBlock.withJoining(state("cyan_strip", SOUTH), true);
        place(1, south);
        place(0, south);
        for (var sign : List.of("pink_sign", "ice_blade"))
            assertInstanceOf(SignFaceModel.class, inner(sign, "facing=west,light_level=3,lit=false"));
        var level = Main.serverLevel.client();
        var pos = new BlockPos(0, 64, 0);
        var md = inner("cyan_strip", south.variant()).getModelData(level, pos, south, level.getBlockEntity(pos).getModelData());
        // The neighbour at x 1 shows as LEFT for the south-facing strip at x 0, with glow 4
        // carried in the same model data.
        assertEquals(List.of(ConnectedNeonBlock.LEFT, 4), List.of(md.get(CONNECTIONS), md.get(GLOW)));

        BakedQuad q = quad("block/a", 0), fixed = quad("block/b", 0), unlit = quad("block/c", 0);
        // Indexed first by lit (1) or unlit (0), then by a 4-bit connection mask; only mask 5 has
        // content.
        var meshes = new BakedModel[2][16];
        for (var row : meshes) Arrays.fill(row, new SimpleBakedModel(List.of()));
        meshes[1][5] = (state, side, random) -> side == EAST ? List.of(q) : List.of();
        meshes[0][5] = new SimpleBakedModel(List.of(unlit));
        BlockState east = state("cyan_strip", EAST), north = state("cyan_strip", NORTH);
        var model = new ConnectedModel(new SimpleBakedModel(List.of(fixed)), meshes);
        var five = data(CONNECTIONS, 5);
        // Meshes face north; for an east-facing block the request for side SOUTH maps back to mesh
        // side EAST, and a quarter turn moves (x, z) = (i / 4, .125) to (.875, i / 4).
        var turned = model.getQuads(east, SOUTH, null, five, null).get(0);
        // Turning the other way for west, side NORTH maps to mesh side EAST and (x, z) becomes
        // (.125, 1 - i / 4).
        var west = model.getQuads(state("cyan_strip", WEST), NORTH, null, five, null).get(0);
        for (int i = 0; i < 4; i++) {
            assertEquals(List.of(.875f, i / 4f, .125f, 1 - i / 4f), List.of(at(turned, i * 8), at(turned, i * 8 + 2), at(west, i * 8), at(west, i * 8 + 2)));
            // The packed normal is turned along with the positions.
            assertEquals(List.of(0x5500107F, 0x55001081), List.of(turned.getVertices()[i * 8 + 7], west.getVertices()[i * 8 + 7]));
        }
        assertEquals(List.of(EAST, WEST), List.of(turned.getDirection(), west.getDirection()));
        // A north-facing block needs no turn, so the mesh quad comes back unchanged.
        assertSame(q, model.getQuads(north, EAST, null, five, null).get(0));
        assertSame(unlit, model.getQuads(north.setValue(NeonBlock.LIT, false), null, null, five, null).get(0));
        // FIXED or missing connection data falls back to the base model.
        assertSame(fixed, model.getQuads(east, null, null, data(CONNECTIONS, ConnectedNeonBlock.FIXED), null).get(0));
        assertSame(fixed, model.getQuads(east, null, null, ModelData.EMPTY, null).get(0));
    }

    @Test
    void glowAndSignFaceLayers() throws Exception {
        Main.start();
        var levels = new TextureAtlasSprite[4];
        // Four glow levels, each a quarter-wide sprite at u level / 4, v .5.
        for (int i = 0; i < 4; i++) levels[i] = sprite("block/market_glow" + i, i / 4f, .5f);
        var quads = List.of(quad("block/cyan_market", 0), quad("block/cyan_market", -1), quad("block/cyan_frame", 0));
        var model = new GlowModel(new SimpleBakedModel(quads), Map.of("market", levels));
        var lit = state("cyan_sign", NORTH);
        for (int level = 0; level < 4; level++) {
            var out = model.getQuads(lit, null, null, data(GLOW, level), null);
            var q = out.get(0);
            assertSame(levels[level], q.getSprite());
            // Vertex 2's uv moves from the old sprite to the new one: u .375 lies halfway across
            // .25 to .5, giving level / 4 + .125, and v .0625 lies a quarter into 0 to .25, giving
            // .5625.
            assertEquals(List.of(level / 4f + .125f, .5625f), List.of(at(q, 20), at(q, 21)));
            // Level 0 clears the light and keeps shading; levels 1 to 3 get full light without
            // shading.
            assertEquals(List.of(level == 0 ? 0 : LIT, level == 0), List.of(q.getVertices()[22], q.isShade()));
            // Only the first quad changes; the untinted market quad and the frame pass through
            // untouched.
            assertEquals(quads.subList(1, 3), out.subList(1, 3));
        }
        // Glow 4 and unlit states leave every quad as it is.
        assertEquals(quads, model.getQuads(lit, null, null, data(GLOW, 4), null));
        assertEquals(quads, model.getQuads(lit.setValue(NeonBlock.LIT, false), null, null, data(GLOW, 2), null));

        var face = new SignFaceModel(new SimpleBakedModel(List.of(quads.get(0), quad("block/ice_metro_side", 0), quads.get(2))));
        // The sign face model keeps only the frame quad, with or without model data.
        assertEquals(List.of(quads.get(2)), face.getQuads(lit, null, null));
        assertEquals(List.of(quads.get(2)), face.getQuads(lit, UP, null, ModelData.EMPTY, null));
    }

    @Test
    void materialTexels() {
        var art = art(0x112233);
        var half = new SignArtMaterial(art, true, 2);
        // Albedo is pixel 33 in ABGR; the empty pixel's specular has no alpha, a lit painted pixel
        // at level 2 gets 124, half the 248 of the two-argument constructor, and unlit gets 0.
        assertEquals(List.of(0xFF332211, 0xAB9, 124 << 24 | 0xAB9, 0xAB9, 248 << 24 | 0xAB9), List.of(half.albedoAbgr(33),
                half.specularAbgr(0), half.specularAbgr(33), new SignArtMaterial(art, false, 4).specularAbgr(33), new SignArtMaterial(art, true).specularAbgr(33)));
        assertThrows(IllegalArgumentException.class, () -> new SignArtMaterial(art, true, 5));
    }

    @Test
    void cacheKeeps256AndReloadReleasesAll() throws Exception {
        Main.start();
        // Reloading first empties the cache so its count starts from zero.
        Main.reloadResources();
        var sign = place(0, state("cyan_sign", NORTH));
        var textures = MC.getTextureManager();
        var ids = new ArrayList<ResourceLocation>();
        for (int i = 0; i < 258; i++) {
            // Run 256 repeats the art of run 0; all other runs use new art.
            sign.setArt(art(i == 256 ? 0 : i));
            ids.add(draw(null));
            if (i == 255) assertNotNull(textures.getTexture(ids.get(0)));
        }
        // Art seen before gets its old texture back, which also makes it the most recently used.
        assertEquals(ids.get(0), ids.get(256));
        // Run 257 brings the 257th distinct art, so the least recently used entry, run 1's, is
        // released while runs 0 and 2 stay.
        assertNull(textures.getTexture(ids.get(1)));
        for (var id : List.of(ids.get(0), ids.get(2), ids.get(257))) assertNotNull(textures.getTexture(id));
        int gl = textures.getTexture(ids.get(2)).getId();
        Main.reloadResources();
        assertTrue(ids.stream().allMatch(id -> textures.getTexture(id) == null));
        // Reloading frees the GL texture as well as the id.
        assertFalse(glIsTexture(gl));
    }
}
