/*
 * Builds an RGB light volume 48 blocks on a side around the camera from lit neon block entities,
 * and uploads it into a pair of 3D float textures. Every fifth client tick, tick gathers light
 * sources and block opacity, skips the work when the snapshot content is unchanged, and hands the
 * build to a single background thread. The finished result waits in PENDING until frame uploads it
 * on the render thread. The two texture slots alternate so shaders can fade from the previous
 * volume to the current one using blend(). An epoch counter drops results built for a level that
 * is no longer loaded.
 */
package net.bririra.neon.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.bririra.neon.NeonBlock;
import net.bririra.neon.NeonBlockEntity;
import net.bririra.neon.lighting.LightSnapshot;
import net.bririra.neon.lighting.RgbLightVolume;

import org.joml.Vector3f;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL33C;

public final class AfterlightLighting {
    private static final int SIZE = 48;
    private static final int COUNT = SIZE * SIZE * SIZE;
    /**
     * Filled by loaded() and pruned every tick of entities that were removed or belong to another
     * level.
     */
    private static final Set<NeonBlockEntity> LOADED = new HashSet<>();
    private static final ExecutorService WORK = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "Afterlight RGB lighting");
        t.setDaemon(true);
        return t;
    });
    /**
     * Holds at most one finished result. A newer result overwrites one that was never consumed,
     * and frame takes it with getAndSet so each result is uploaded only once.
     */
    private static final AtomicReference<Completed> PENDING = new AtomicReference<>();
    /**
     * Set before a job is queued and cleared by the worker in a finally block, so only one build
     * runs at a time and a failed build still frees the slot.
     */
    private static volatile boolean busy;
    /**
     * Bumped on every level change. Jobs capture it when submitted, and frame rejects any result
     * whose epoch no longer matches.
     */
    private static long epoch;
    private static ClientLevel level;
    private static int ticks;
    /**
     * Slot (0 or 1) of the texture that holds current; slot 1 - front holds previous.
     */
    private static int front;
    private static final int[] textures = new int[2];
    private static LightSnapshot lastSnapshot;
    private static RgbLightVolume.Result previous;
    private static long transitionStarted;
    private static RgbLightVolume.Result current;
    /**
     * Staging buffer of COUNT RGBA floats, shared by texture creation and by frame uploads.
     */
    private static final FloatBuffer UPLOAD = BufferUtils.createFloatBuffer(COUNT * 4);

    private AfterlightLighting() {
    }

    public static void loaded(NeonBlockEntity entity) {
        LOADED.add(entity);
    }

    public static void tick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // A level switch resets everything tied to the old level, including any result still
        // pending.
        if (level != mc.level) {
            level = mc.level;
            epoch++;
            current = previous = null;
            lastSnapshot = null;
            PENDING.set(null);
            LOADED.removeIf(entity -> entity.getLevel() != level || entity.isRemoved());
        }
        // Pruning runs on every tick, because entities can be removed without any level change.
        LOADED.removeIf(entity -> entity.isRemoved() || entity.getLevel() != level);
        // Because of short-circuiting, ticks only advances once a level, the first texture and a
        // camera all exist. No tick does any work until texture() has created slot 0.
        if (level == null || textures[0] == 0 || mc.getCameraEntity() == null || ++ticks % 5 != 0 || busy) return;

        BlockPos center = mc.gameRenderer.getMainCamera().getBlockPosition();
        // The origin snaps to a 4-block grid and is then shifted back by half of SIZE so the
        // camera sits near the centre. For example, x=37 gives 9*4-24=12, so the box covers x
        // 12..59. floorDiv keeps negative positions right: x=-1 gives -28.
        int ox = Math.floorDiv(center.getX(), 4) * 4 - 24;
        int oy = Math.floorDiv(center.getY(), 4) * 4 - 24;
        int oz = Math.floorDiv(center.getZ(), 4) * 4 - 24;

        // Keeps lit entities with a positive light level inside the box, sorts them nearest first,
        // and caps the list at 96. The packed-position tiebreak keeps the order fixed when
        // distances are equal.
        List<NeonBlockEntity> lights = LOADED.stream()
                .filter(entity -> entity.getBlockState().getValue(NeonBlock.LIT)
                        && entity.getBlockState().getValue(NeonBlock.LIGHT_LEVEL) > 0)
                .filter(entity -> entity.getBlockPos().getX() >= ox && entity.getBlockPos().getX() < ox + SIZE
                        && entity.getBlockPos().getY() >= oy && entity.getBlockPos().getY() < oy + SIZE
                        && entity.getBlockPos().getZ() >= oz && entity.getBlockPos().getZ() < oz + SIZE)
                .sorted(Comparator.comparingDouble((NeonBlockEntity entity) -> entity.getBlockPos().distSqr(center))
                        .thenComparingLong(entity -> entity.getBlockPos().asLong()))
                .limit(96)
                .toList();
        ArrayList<RgbLightVolume.Source> sources = new ArrayList<>();
        for (NeonBlockEntity e : lights) {
            BlockPos p = e.getBlockPos();
            sources.add(new RgbLightVolume.Source(p.getX(), p.getY(), p.getZ(), e.color(), e.getBlockState().getLightEmission(level, p)));
        }

        byte[] opacity = new byte[COUNT];
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        if (!sources.isEmpty()) {
            // Opacity is only sampled when there are lights; unloaded or out-of-world cells count as fully opaque.
            for (int i = 0, z = 0; z < SIZE; z++) for (int y = 0; y < SIZE; y++) for (int x = 0; x < SIZE; x++, i++) {
                pos.set(ox + x, oy + y, oz + z);
                opacity[i] = (byte) (!level.hasChunkAt(pos) || level.isOutsideBuildHeight(pos) ? 15
                        : level.getBlockState(pos).getLightBlock(level, pos));
            }
        }
        LightSnapshot snapshot = new LightSnapshot(SIZE, ox, oy, oz, opacity, sources);
        // When the content matches the last snapshot, no job is queued and lastSnapshot is left as
        // it is.
        if (snapshot.sameContent(lastSnapshot)) return;
        lastSnapshot = snapshot;
        // Captures the epoch at submission, so a build that finishes after a level change is
        // thrown away in frame.
        long jobEpoch = epoch;
        busy = true;
        WORK.execute(() -> {
            try {
                PENDING.set(new Completed(jobEpoch, snapshot.build()));
            } finally {
                busy = false;
            }
        });
    }

    public static int texture() {
        return texture(front);
    }

    public static int previousTexture() {
        return texture(1 - front);
    }

    /**
     * Creates the slot's texture lazily on the render thread as a zero-filled 48³ RGBA16F texture
     * with linear filtering and edge clamping. It restores the previously bound 3D texture
     * afterwards.
     */
    private static int texture(int slot) {
        RenderSystem.assertOnRenderThread();
        if (textures[slot] == 0) {
            textures[slot] = GL33C.glGenTextures();
            int old = GL33C.glGetInteger(GL33C.GL_TEXTURE_BINDING_3D);
            GL33C.glBindTexture(GL33C.GL_TEXTURE_3D, textures[slot]);
            GL33C.glTexParameteri(GL33C.GL_TEXTURE_3D, GL33C.GL_TEXTURE_MIN_FILTER, GL33C.GL_LINEAR);
            GL33C.glTexParameteri(GL33C.GL_TEXTURE_3D, GL33C.GL_TEXTURE_MAG_FILTER, GL33C.GL_LINEAR);
            for (int axis : new int[]{GL33C.GL_TEXTURE_WRAP_S, GL33C.GL_TEXTURE_WRAP_T, GL33C.GL_TEXTURE_WRAP_R}) {
                GL33C.glTexParameteri(GL33C.GL_TEXTURE_3D, axis, GL33C.GL_CLAMP_TO_EDGE);
            }
            // UPLOAD is reused across calls, so it is zeroed explicitly here rather than trusting
            // whatever it held before.
            UPLOAD.clear();
            while (UPLOAD.hasRemaining()) UPLOAD.put(0f);
            UPLOAD.flip();
            GL33C.glTexImage3D(GL33C.GL_TEXTURE_3D, 0, GL33C.GL_RGBA16F, SIZE, SIZE, SIZE, 0, GL33C.GL_RGBA, GL33C.GL_FLOAT, UPLOAD);
            GL33C.glBindTexture(GL33C.GL_TEXTURE_3D, old);
        }
        return textures[slot];
    }

    public static void frame(RenderFrameEvent.Pre event) {
        Completed done = PENDING.getAndSet(null);
        if (done == null || done.epoch != epoch || Minecraft.getInstance().level != level) return;
        previous = current;
        // The first result after a reset goes into the front slot without a flip. Later results
        // flip slots, so the texture of the old current becomes previousTexture().
        if (current != null) front = 1 - front;
        int id = texture();
        int old = GL33C.glGetInteger(GL33C.GL_TEXTURE_BINDING_3D);
        GL33C.glBindTexture(GL33C.GL_TEXTURE_3D, id);
        UPLOAD.clear();
        UPLOAD.put(done.result.rgba()).flip();
        GL33C.glTexSubImage3D(GL33C.GL_TEXTURE_3D, 0, 0, 0, 0, SIZE, SIZE, SIZE, GL33C.GL_RGBA, GL33C.GL_FLOAT, UPLOAD);
        GL33C.glBindTexture(GL33C.GL_TEXTURE_3D, old);
        current = done.result;
        // Restarts the fade clock that blend() reads.
        transitionStarted = System.nanoTime();
    }

    public static Vector3f origin() { return origin(current); }

    public static Vector3f previousOrigin() { return origin(previous); }

    /**
     * Returns the offset from the camera, not a world position. A null volume gives a zero vector,
     * which pairs with the zero size reported for it.
     */
    private static Vector3f origin(RgbLightVolume.Result volume) {
        Vec3 camera = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
        return volume == null
                ? new Vector3f()
                : new Vector3f((float) (volume.x() - camera.x), (float) (volume.y() - camera.y),
                (float) (volume.z() - camera.z));
    }

    public static double blend() {
        // Ramps from 0 to 1 over 180 ms after each upload; for example, 90 ms after an upload it
        // returns 0.5.
        return Math.clamp((System.nanoTime() - transitionStarted) / 180_000_000.0, 0, 1);
    }

    /**
     * A size of zero marks a missing volume.
     */
    public static Vector3f previousSize() { return new Vector3f(previous == null ? 0 : SIZE); }

    public static Vector3f size() { return new Vector3f(current == null ? 0 : SIZE); }

    private record Completed(long epoch, RgbLightVolume.Result result) {
    }
}
