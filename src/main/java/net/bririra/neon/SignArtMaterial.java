/*
 * Turns sign art pixels into ABGR texels for an albedo layer and a specular layer that carries
 * emission in its alpha.
 */
package net.bririra.neon;

/** PBR layers derived from sign art. */
public record SignArtMaterial(SignArt art, boolean lit, int glow) {
  /** Full emissive value written to the specular alpha channel. */
  public static final int EMISSION = 248;

  public SignArtMaterial(SignArt art, boolean lit) {
    this(art, lit, LightSettings.MAX_GLOW);
  }

  public SignArtMaterial {
    if (glow < 0 || glow > LightSettings.MAX_GLOW) throw new IllegalArgumentException("Invalid emission");
  }

  public int albedoAbgr(int index) {
    int p = art.pixel(index);
    // Alpha and green stay, red and blue swap: 0xFF112233 becomes 0xFF332211.
    return (p & 0xFF00FF00) | ((p & 0xFF) << 16) | ((p >>> 16) & 0xFF);
  }

  public int specularAbgr(int index) {
    // Only lit, non-empty pixels emit, scaled by glow in quarters: glow 2 gives 248*2/4 = 124.
    int emission = lit && art.pixel(index) != 0 ? EMISSION * glow / LightSettings.MAX_GLOW : 0;
    // Emission in the alpha channel, fixed values in the lower channels.
    return (emission << 24) | 0x00000A00 | 0x000000B9;
  }
}
