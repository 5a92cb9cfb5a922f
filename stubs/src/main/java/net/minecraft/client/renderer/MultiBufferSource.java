// Stand-in for the host's class net.minecraft.client.renderer.MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Records every vertex per render type, in the order drawn. */
    class BufferSource implements MultiBufferSource {
        /**
         * Vertices are only kept per render type for inspection and are never drawn, unlike the
         * game's BufferSource, which batches them into GPU buffers and draws them on endBatch.
         */
        private final Map<RenderType, List<Vertex>> vertices = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return new Recorder(vertices.computeIfAbsent(type, t -> new ArrayList<>()));
        }

        public Map<RenderType, List<Vertex>> vertices() {
            return vertices;
        }

        /** Position after the pose, normal after the pose's normal matrix. */
        public record Vertex(float x, float y, float z, int color, float u, float v, int overlay, int light,
                float nx, float ny, float nz) {
        }

        private static final class Recorder implements VertexConsumer {
            private final List<Vertex> out;
            private float x, y, z, u, v, nx, ny, nz;
            private int color = -1, overlay, light;

            Recorder(List<Vertex> out) {
                this.out = out;
            }

            /** Rewrites the vertex being built with the current attributes. */
            private VertexConsumer put() {
                out.set(out.size() - 1, new Vertex(x, y, z, color, u, v, overlay, light, nx, ny, nz));
                return this;
            }

            @Override
            public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
                Vector3f p = pose.transformPosition(new Vector3f(x, y, z));
                this.x = p.x;
                this.y = p.y;
                this.z = p.z;
                // An attribute left unset stays white or zero here, whereas the game's
                // BufferBuilder throws when a vertex is missing an element of its format.
                color = -1;
                u = v = nx = ny = nz = 0;
                overlay = light = 0;
                out.add(null);
                return put();
            }

            @Override
            public VertexConsumer setColor(int argb) {
                color = argb;
                return put();
            }

            @Override
            public VertexConsumer setUv(float u, float v) {
                this.u = u;
                this.v = v;
                return put();
            }

            @Override
            public VertexConsumer setOverlay(int overlay) {
                this.overlay = overlay;
                return put();
            }

            @Override
            public VertexConsumer setLight(int light) {
                this.light = light;
                return put();
            }

            @Override
            public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
                Vector3f n = pose.normal().transform(new Vector3f(x, y, z));
                nx = n.x;
                ny = n.y;
                nz = n.z;
                return put();
            }
        }
    }
}
