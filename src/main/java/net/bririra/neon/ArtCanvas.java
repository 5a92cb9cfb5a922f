/*
 * Holds a 32-pixel-wide image as a flat row-major int array (index x + 32 * y) and edits it with
 * line drawing and flood fill, keeping up to 32 earlier snapshots for undo. replace, clear and
 * fill take their own snapshot through beginStroke, while line only writes pixels, so one
 * beginStroke before several line calls lets undo remove them together.
 */
package net.bririra.neon;

import java.util.ArrayDeque;
import java.util.Arrays;

public final class ArtCanvas {
    private int[] pixels;
    private final ArrayDeque<int[]> undo = new ArrayDeque<>();

    public ArtCanvas(SignArt art) {
        pixels = art.pixels();
    }

    public SignArt art() {
        return new SignArt(pixels);
    }

    public int pixel(int x, int y) {
        return pixels[x + 32 * y];
    }

    public void beginStroke() {
        // Drops the oldest snapshot so the history never holds more than 32 entries.
        if (undo.size() == 32) undo.removeFirst();
        undo.addLast(pixels.clone());
    }

    public void undo() {
        if (!undo.isEmpty()) pixels = undo.removeLast();
    }

    public void replace(SignArt art) {
        beginStroke();
        pixels = art.pixels();
    }

    public void clear() {
        beginStroke();
        Arrays.fill(pixels, 0);
    }

    // Bresenham line, clipped to the 32x32 canvas
    public void line(int x, int y, int X, int Y, int color) {
        // Points off the canvas are stepped through but not plotted, so a clipped line still
        // reaches its endpoint. Trace (0,0) to (3,1): dx 3, dy -1, error starts at 2, plotting
        // (0,0), (1,0), (2,1), (3,1).
        int dx = Math.abs(X - x);
        int sx = x < X ? 1 : -1;
        int dy = -Math.abs(Y - y);
        int sy = y < Y ? 1 : -1;
        int error = dx + dy;
        while (true) {
            if (x >= 0 && y >= 0 && x < 32 && y < 32) {
                pixels[x + 32 * y] = color;
            }
            if (x == X && y == Y) return;
            int e = 2 * error;
            if (e >= dy) {
                error += dy;
                x += sx;
            }
            if (e <= dx) {
                error += dx;
                y += sy;
            }
        }
    }

    public void fill(int x, int y, int color) {
        int old = pixel(x, y);
        // Without this, recolored pixels would still equal old and the queue would never empty; it
        // also skips an undo entry.
        if (old == color) return;
        beginStroke();
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(x + 32 * y);
        // Pixels are recolored when enqueued, so none is enqueued twice. Neighbors past an edge
        // become -1 and are skipped; p = 33 decodes to (1, 1).
        pixels[x + 32 * y] = color;
        while (!queue.isEmpty()) {
            int p = queue.removeFirst();
            int px = p % 32;
            int py = p / 32;
            for (int next : new int[]{px > 0 ? p - 1 : -1, px < 31 ? p + 1 : -1, py > 0 ? p - 32 : -1, py < 31 ? p + 32 : -1}) {
                if (next >= 0 && pixels[next] == old) {
                    pixels[next] = color;
                    queue.add(next);
                }
            }
        }
    }
}
