/*
 * Holds a validated 32 by 32 image. The array is copied on the way in and out, so the hash is
 * computed only once.
 */
package net.bririra.neon;

import java.util.Arrays;

/** Immutable row-major ARGB image. Alpha 0 is “no material”, never a translucent colour. */
public final class SignArt {
  public static final int SIZE = 32;
  public static final int PIXELS = SIZE * SIZE;

  private final int[] pixels;
  private final int hash;

  public SignArt(int[] pixels) {
    if (pixels.length != PIXELS) throw new IllegalArgumentException("Expected a 32x32 canvas");
    this.pixels = pixels.clone();
    for (int p : this.pixels) {
      // Only 0 or a pixel with alpha 0xFF is accepted; 0x80FF0000 is rejected.
      if (p != 0 && (p >>> 24) != 0xFF) throw new IllegalArgumentException("Pixels must be opaque ARGB or transparent zero");
    }
    hash = Arrays.hashCode(this.pixels);
  }

  /**
   * The index is row times 32 plus column, from 0 to 1023.
   */
  public int pixel(int index) { return pixels[index]; }
  public int[] pixels() { return pixels.clone(); }
  @Override public int hashCode() { return hash; }
  @Override public boolean equals(Object other) {
    return other instanceof SignArt art && Arrays.equals(pixels, art.pixels);
  }
}
