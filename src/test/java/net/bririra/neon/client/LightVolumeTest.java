/*
 * Tests the coloured light volume: AfterlightLighting keeps a 48-cell 3D float texture around the
 * camera, replaces it when the light snapshot changes and keeps the old one as previous so shaders
 * can blend the two, while RgbLightVolume.build floods each source through an opacity grid. Each
 * cell holds linear RGB times a weight, with the weight in alpha, where light level L weighs (L /
 * 15)^2.2. Later tests cover sRGB decoding, snapshot equality and the Iris mixins that expose the
 * textures, the uniforms and the sign art specular map.
 */
package net.bririra.neon.client;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleSupplier;
import java.util.function.Supplier;

import com.google.gson.JsonParser;
import net.bririra.neon.BririraNeon;
import net.bririra.neon.NeonBlock;
import net.bririra.neon.SignArt;
import net.bririra.neon.SignArtMaterial;
import net.bririra.neon.lighting.LightSnapshot;
import net.bririra.neon.lighting.RgbLightVolume;
import net.bririra.neon.lighting.RgbLightVolume.Source;
import net.irisshaders.iris.gl.sampler.SamplerHolder;
import net.irisshaders.iris.gl.texture.TextureType;
import net.irisshaders.iris.gl.uniform.UniformHolder;
import net.irisshaders.iris.gl.uniform.UniformUpdateFrequency;
import net.irisshaders.iris.pbr.loader.PBRTextureLoader;
import net.irisshaders.iris.pbr.loader.PBRTextureLoaderRegistry;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL33C;

class LightVolumeTest {
    /**
     * Linear components of the bollard's 0x30EBFF colour.
     */
    static final float[] CYAN = {RgbLightVolume.linear(0x30), RgbLightVolume.linear(0xEB), 1};

    static float w(int level) {
        // Level 15 weighs 1 and level 14 about 0.86.
        return (float) Math.pow(level / 15.0, 2.2);
    }

    /**
     * Ticks and draws until done holds or n rounds pass; the short sleep spaces the rounds out in
     * real time.
     */
    static boolean until(int n, BooleanSupplier done) throws Exception {
        for (int i = 0; i < n && !done.getAsBoolean(); i++) {
            Main.tick();
            Main.frame(0, 0);
            Thread.sleep(5);
        }
        return done.getAsBoolean();
    }

    static float[] read(int texture, int x, int y, int z) {
        FloatBuffer all = BufferUtils.createFloatBuffer(48 * 48 * 48 * 4);
        GL33C.glBindTexture(GL33C.GL_TEXTURE_3D, texture);
        GL33C.glGetTexImage(GL33C.GL_TEXTURE_3D, 0, GL33C.GL_RGBA, GL33C.GL_FLOAT, all);
        float[] out = new float[4];
        // The texture is laid out x fastest, then y, then z, with four floats per cell.
        all.get(((z * 48 + y) * 48 + x) * 4, out);
        return out;
    }

    static void assertCell(float[] rgb, float weight, float[] cell) {
        for (int i = 0; i < 3; i++) assertEquals(rgb[i] * weight, cell[i], 2e-3);
        // Alpha carries the weight itself, so a dark cell reads all zeros.
        assertEquals(weight, cell[3], 2e-3);
    }

    @Test
    void litLightsFillTheVolumeTextureAroundTheCamera() throws Exception {
        Main.start();
        // The frame puts the camera at the player's eyes, y -60.2; origin snaps to (244, -88, -28),
        // x 272 is unloaded and y -65 is outside the world.
        Main.serverPlayer.setPos(269.5, -61.82, -1.5);
        Main.frame(0, 0);
        var pos = new BlockPos(271, -64, 3);
        var state = BririraNeon.CATALOG.get("cyan_bollard").get().defaultBlockState();
        Main.serverLevel.setBlock(pos, state, 3);
        Main.serverLevel.setBlock(pos.offset(0, 0, 1), Blocks.STONE.defaultBlockState(), 3);
        int first = AfterlightLighting.texture();
        // The volume is ready once its size reads 48.
        assertTrue(until(400, () -> AfterlightLighting.size().x == 48));
        // Unchanged snapshots are not rebuilt, so the slots do not flip.
        assertFalse(until(20, () -> AfterlightLighting.texture() != first));
        // The origin is given relative to the camera: 244 - 269.5, -88 + 60.2 and -28 + 1.5.
        assertEquals(new Vector3f(-25.5f, -27.8f, -26.5f), AfterlightLighting.origin());
        // The bollard at (271, -64, 3) is cell (27, 24, 31) from the snapped origin and shines at
        // level 15, weight 1; the cell one step north is level 14.
        assertCell(CYAN, 1, read(first, 27, 24, 31));
        assertCell(CYAN, w(14), read(first, 27, 24, 30));
        // The three dark neighbours: x 272 is unloaded, y -65 lies below the world and z 4 holds
        // stone.
        for (float[] dark : new float[][] {read(first, 28, 24, 31), read(first, 27, 23, 31), read(first, 27, 24, 32)})
            assertCell(CYAN, 0, dark);

        Main.serverLevel.setBlock(pos, state.setValue(NeonBlock.LIT, false), 3);
        // Turning the light off changes the snapshot, so a new texture is swapped in and the old
        // one kept as previous.
        assertTrue(until(400, () -> AfterlightLighting.texture() != first));
        assertCell(CYAN, 0, read(AfterlightLighting.texture(), 27, 24, 31));
        assertEquals(first, AfterlightLighting.previousTexture());
        assertEquals(new Vector3f(48), AfterlightLighting.previousSize());

        // A result built for the old level is dropped once a new world opens.
        Main.serverLevel.setBlock(pos, state, 3);
        // Ticks alone, with no frames, run until PENDING holds a result.
        var pending = AfterlightLighting.class.getDeclaredField("PENDING");
        pending.setAccessible(true);
        var result = (AtomicReference<?>) pending.get(null);
        for (int i = 0; i < 400 && result.get() == null; i++) {
            Main.tick();
            Thread.sleep(5);
        }
        assertNotNull(result.get());
        int now = AfterlightLighting.texture();
        Main.start();
        Main.frame(0, 0);
        Main.tick();
        Main.frame(0, 0);
        // The texture id and its dark cell stay as they were and size reads zero, so the result
        // built for the old level was never uploaded.
        assertEquals(now, AfterlightLighting.texture());
        assertCell(CYAN, 0, read(now, 27, 24, 31));
        assertEquals(new Vector3f(), AfterlightLighting.size());
    }

    static float[] build(int size, int ox, byte[] opacity, Source... sources) {
        // Null opacity means a fully transparent cube of size³ cells; the volume's origin is (ox,
        // 0, 0).
        if (opacity == null) opacity = new byte[size * size * size];
        return RgbLightVolume.build(size, ox, 0, 0, opacity, List.of(sources)).rgba();
    }

    static float[] at(float[] rgba, int size, int x, int y, int z) {
        // Same x-fastest layout as the GL texture.
        int i = (x + size * (y + size * z)) * 4;
        return new float[] {rgba[i], rgba[i + 1], rgba[i + 2], rgba[i + 3]};
    }

    @Test
    void volumeBuildRules() {
        // Rejected in turn: size 1, size 65, 63 opacity bytes for a 4-cube that needs 64, and 97
        // sources.
        for (int[] bad : new int[][] {{1, 1, 0}, {65, 65 * 65 * 65, 0}, {4, 63, 0}, {4, 64, 97}})
            assertThrows(IllegalArgumentException.class, () -> RgbLightVolume.build(bad[0], 0, 0, 0,
                    new byte[bad[1]], Collections.nCopies(bad[2], new Source(0, 0, 0, 0, 15))));
        float[] white = {1, 1, 1};
        // Falloff one level a step, clamped to 15; level 0 lights nothing.
        float[] line = build(16, 10, null, new Source(10, 0, 0, 0xFFFFFF, 20), new Source(12, 1, 0, 0xFFFFFF, 0));
        // The source at world x 10 is cell 0, so cell x gets level 15 - x; cell 15 would be level
        // 0 and stays dark.
        for (int x = 0; x < 16; x++) assertCell(white, x < 15 ? w(15 - x) : 0, at(line, 16, x, 0, 0));
        // A wall cell stays dark and light walks around it; opacity 3 costs three levels.
        byte[] opacity = new byte[27];
        // Index 1 is cell (1, 0, 0), a full wall; index 9 is cell (0, 0, 1) with opacity 3.
        opacity[1] = 15;
        opacity[9] = 3;
        float[] walled = build(3, 0, opacity, new Source(0, 0, 0, 0xFFFFFF, 15));
        assertCell(white, 0, at(walled, 3, 1, 0, 0));
        // Going round the wall takes four steps, via (0, 1, 0), (1, 1, 0) and (2, 1, 0), so 15 - 4
        // = 11.
        assertCell(white, w(11), at(walled, 3, 2, 0, 0));
        // Entering the opacity-3 cell costs three levels: 15 - 3 = 12.
        assertCell(white, w(12), at(walled, 3, 0, 0, 1));
        // Sources just outside the cube give nothing.
        assertArrayEquals(new float[27 * 4], build(3, 0, null, new Source(-1, 0, 0, 0xFFFFFF, 15), new Source(3, 0, 0, 0xFFFFFF, 15)));
        // Two sources add up, each flooding on its own.
        float[] two = build(3, 0, null, new Source(0, 0, 0, 0xFF0000, 15), new Source(0, 0, 0, 0x0000FF, 14));
        // Red at level 15 reaches the neighbour at 14 and blue at 14 reaches it at 13; alpha sums
        // both weights.
        assertArrayEquals(new float[] {w(14), 0, w(13), w(14) + w(13)}, at(two, 3, 1, 0, 0), 1e-6f);
    }

    @Test
    void linearDecodesSrgb() {
        assertEquals(0, RgbLightVolume.linear(0));
        assertEquals(1, RgbLightVolume.linear(255), 1e-6);
        // Low values take the linear part of the sRGB curve, c / 12.92.
        assertEquals(10 / 255.0 / 12.92, RgbLightVolume.linear(10), 1e-7);
        assertEquals(0.2158, RgbLightVolume.linear(128), 1e-4);
    }

    @Test
    void snapshotsCompareByContent() {
        var sources = new ArrayList<>(List.of(new Source(1, 2, 3, 0xFF, 9)));
        var a = new LightSnapshot(2, 1, 2, 3, new byte[8], sources);
        // Clearing the list after construction must not change the snapshot's sources.
        sources.clear();
        assertTrue(a.sameContent(new LightSnapshot(2, 1, 2, 3, new byte[8], List.of(new Source(1, 2, 3, 0xFF, 9)))));
        byte[] opaque = new byte[8];
        opaque[7] = 15;
        // Each candidate is null or differs from a in one field: size, one origin coordinate,
        // opacity or sources.
        for (var other : new LightSnapshot[] {null, new LightSnapshot(3, 1, 2, 3, new byte[8], a.sources()),
                new LightSnapshot(2, 0, 2, 3, new byte[8], a.sources()), new LightSnapshot(2, 1, 0, 3, new byte[8], a.sources()),
                new LightSnapshot(2, 1, 2, 0, new byte[8], a.sources()), new LightSnapshot(2, 1, 2, 3, opaque, a.sources()),
                new LightSnapshot(2, 1, 2, 3, new byte[8], List.of())})
            assertFalse(a.sameContent(other));
    }

    @Test
    void irisHooksAddTheVolumeSamplersUniformsAndMaterials() throws Exception {
        Main.start();
        // The mixin config must list exactly these two client mixins, in this order.
        var json = JsonParser.parseString(new String(getClass().getResourceAsStream("/bririra_neon.mixins.json").readAllBytes())).getAsJsonObject();
        var listed = new ArrayList<String>();
        json.getAsJsonArray("client").forEach(name -> listed.add(json.get("package").getAsString() + "." + name.getAsString()));
        assertEquals(List.of("net.bririra.neon.client.mixin.IrisSamplerMixin", "net.bririra.neon.client.mixin.IrisUniformMixin"), listed);

        Map<String, Object> got = new HashMap<>();
        // Records each sampler's name with its texture id, or -1 if it is not registered as a 3D
        // texture.
        SamplerHolder samplers = (type, texture, notifier, name) -> got.put(name, type == TextureType.TEXTURE_3D ? texture.getAsInt() : -1);
        for (Method m : Class.forName(listed.get(0)).getDeclaredMethods()) {
            got.clear();
            m.setAccessible(true);
            // The mixin's methods take either 3 or 7 arguments, and each must add both volume
            // samplers.
            m.invoke(null, m.getParameterCount() == 3 ? new Object[] {samplers, null, null} : new Object[] {samplers, null, null, false, false, false, null});
            assertEquals(Map.of("afterlightLightVolume", AfterlightLighting.texture(), "afterlightPreviousVolume", AfterlightLighting.previousTexture()), got);
        }
        got.clear();
        var uniforms = new UniformHolder() {
            public void uniform3f(UniformUpdateFrequency f, String name, Supplier<Vector3f> value) {
                // Only per-frame uniforms record a value; any other frequency records null and
                // fails the map comparison.
                got.put(name, f == UniformUpdateFrequency.PER_FRAME ? value.get() : null);
            }

            public void uniform1f(UniformUpdateFrequency f, String name, DoubleSupplier value) {
                got.put(name, f == UniformUpdateFrequency.PER_FRAME ? value.getAsDouble() : null);
            }
        };
        Method m = Class.forName(listed.get(1)).getDeclaredMethods()[0];
        m.setAccessible(true);
        m.invoke(null, uniforms, null, null, null, null);
        assertEquals(Map.of("afterlightVolumeOrigin", AfterlightLighting.origin(), "afterlightVolumeSize", AfterlightLighting.size(),
                "afterlightPreviousOrigin", AfterlightLighting.previousOrigin(), "afterlightPreviousSize", AfterlightLighting.previousSize(),
                "afterlightVolumeBlend", got.get("afterlightVolumeBlend")), got);
        assertEquals(AfterlightLighting.blend(), (double) got.get("afterlightVolumeBlend"), 0.05);

        int[] pixels = new int[1024];
        pixels[33] = 0xFF00FF00;
        var specular = new AbstractTexture[1];
        // Sign art gets only a specular map from the loader; receiving a normal map fails the
        // test.
        PBRTextureLoaderRegistry.INSTANCE.getLoader(SignArtTexture.class).load(new SignArtTexture(new SignArtMaterial(new SignArt(pixels), true)), null,
                new PBRTextureLoader.PBRTextureConsumer() {
                    public void acceptNormalTexture(AbstractTexture texture) {
                        fail();
                    }

                    public void acceptSpecularTexture(AbstractTexture texture) {
                        specular[0] = texture;
                    }
                });
        var image = ((DynamicTexture) specular[0]).getPixels();
        assertEquals(32, image.getWidth());
        assertEquals(32, image.getHeight());
        // Painted pixel (1, 1) gets alpha 248 over the same low bits; unpainted (2, 1) has alpha
        // 0.
        assertEquals(0xF8000AB9, image.getPixelRGBA(1, 1));
        assertEquals(0x00000AB9, image.getPixelRGBA(2, 1));
    }
}
