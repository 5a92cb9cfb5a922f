/*
 * Computes a coloured light volume for a cube of cells by flooding each light source outward
 * through an opacity grid and summing linear-space colour into an RGBA float array. build checks
 * bounds, then for each source runs a bucketed flood fill in which spread decides whether a
 * neighbour receives a brighter level. linear converts sRGB channels before they are accumulated.
 */
package net.bririra.neon.lighting;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

public final class RgbLightVolume {
    public record Source(int x, int y, int z, int rgb, int level) {}
    public record Result(int size, int x, int y, int z, float[] rgba) {}

    private RgbLightVolume() {}

    public static Result build(int size, int ox, int oy, int oz, byte[] opacity, List<Source> sources) {
        // Rejects cubes outside 2..64 cells a side, an opacity array not holding exactly size³
        // entries, or more than 96 sources, capping work at 262,144 cells per source.
        if (size < 2 || size > 64 || opacity.length != size * size * size || sources.size() > 96) {
            throw new IllegalArgumentException("Unbounded lighting snapshot");
        }
        int cells = opacity.length;
        int plane = size * size;
        // Four floats per cell, in the same index order as opacity: colour sums in the first
        // three, total weight in the fourth.
        float[] rgba = new float[cells * 4];
        // Best light level found so far for each cell in the current source's fill.
        byte[] reached = new byte[cells];
        @SuppressWarnings("unchecked")
        ArrayDeque<Integer>[] buckets = new ArrayDeque[16];
        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = new ArrayDeque<>();
        }
        for (Source source : sources) {
            int x = source.x - ox;
            int y = source.y - oy;
            int z = source.z - oz;
            // Sources outside the cube are dropped entirely, so their light never enters even if
            // they sit just beside it.
            if (x < 0 || y < 0 || z < 0 || x >= size || y >= size || z >= size) {
                continue;
            }
            int level = Math.clamp(source.level, 0, 15);
            // Cleared per source so each source floods independently and their contributions add
            // up in rgba.
            Arrays.fill(reached, (byte) 0);
            // Cell index is x + size·y + size²·z; for example, size 4 and cell (3,2,1) give 27.
            int seed = x + size * y + plane * z;
            reached[seed] = (byte) level;
            buckets[level].add(seed);
            float r = linear((source.rgb >> 16) & 0xff);
            float g = linear((source.rgb >> 8) & 0xff);
            float b = linear(source.rgb & 0xff);
            // Flood fill from the brightest level down; stale queue entries are skipped.
            for (int light = level; light > 0; light--) {
                ArrayDeque<Integer> bucket = buckets[light];
                while (!bucket.isEmpty()) {
                    int index = bucket.removeFirst();
                    // A cell may be queued several times as brighter paths arrive; only the entry
                    // matching its current level is processed.
                    if (reached[index] != light) {
                        continue;
                    }
                    // Weight rises steeply with level: 15 gives 1.0, 8 gives about 0.25.
                    float weight = (float) Math.pow(light / 15.0, 2.2);
                    int p = index * 4;
                    rgba[p] += r * weight;
                    rgba[p + 1] += g * weight;
                    rgba[p + 2] += b * weight;
                    rgba[p + 3] += weight;
                    // Decodes the index back to coordinates; for 27 in a size-4 cube, x is 3, y is
                    // 6 % 4 = 2, and z is 1.
                    int px = index % size;
                    int py = index / size % size;
                    int pz = index / plane;
                    if (px > 0) spread(index - 1, light, opacity, reached, buckets);
                    if (px + 1 < size) spread(index + 1, light, opacity, reached, buckets);
                    if (py > 0) spread(index - size, light, opacity, reached, buckets);
                    if (py + 1 < size) spread(index + size, light, opacity, reached, buckets);
                    if (pz > 0) spread(index - plane, light, opacity, reached, buckets);
                    if (pz + 1 < size) spread(index + plane, light, opacity, reached, buckets);
                }
            }
            // Only a level-0 seed can land here, since the loop stops above 0; clearing it keeps
            // it from carrying into the next source.
            buckets[0].clear();
        }
        return new Result(size, ox, oy, oz, rgba);
    }

    // Each step costs at least one level, or the neighbour's opacity if higher.
    private static void spread(
            int index,
            int light,
            byte[] opacity,
            byte[] reached,
            ArrayDeque<Integer>[] buckets) {
        // Opacity is read unsigned; for example, light 10 into opacity 3 gives 7, into opacity 0
        // gives 9, and opacity at or above the light gives 0 or less, which never beats reached
        // and so blocks.
        int next = light - Math.max(1, opacity[index] & 0xff);
        // Only a strictly brighter level updates the cell, which also stops revisits at the same
        // level.
        if (next <= reached[index]) {
            return;
        }
        reached[index] = (byte) next;
        buckets[next].add(index);
    }

    public static float linear(int component) {
        double value = component / 255.0;
        // sRGB decoding curve: linear below 0.04045 and a 2.4 power above it; for example, 128
        // maps to about 0.216.
        return (float) (value <= 0.04045 ? value / 12.92 : Math.pow((value + 0.055) / 1.055, 2.4));
    }
}
