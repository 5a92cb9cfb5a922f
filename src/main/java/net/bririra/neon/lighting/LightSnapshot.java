/*
 * Captures the inputs of a light volume so two captures can be compared by content and either can
 * be turned into a lit volume through RgbLightVolume.build.
 */
package net.bririra.neon.lighting;

import java.util.Arrays;
import java.util.List;

public record LightSnapshot(
        int size,
        int x,
        int y,
        int z,
        byte[] opacity,
        List<RgbLightVolume.Source> sources) {
    /**
     * Copies sources into an unmodifiable list; opacity is kept by reference, so later writes to
     * that array show through.
     */
    public LightSnapshot {
        sources = List.copyOf(sources);
    }

    /**
     * Compares opacity with Arrays.equals because the record's generated equals would compare
     * array identity.
     */
    public boolean sameContent(LightSnapshot other) {
        return other != null
                && this.size == other.size
                && this.x == other.x
                && this.y == other.y
                && this.z == other.z
                && this.sources.equals(other.sources)
                && Arrays.equals(this.opacity, other.opacity);
    }

    public RgbLightVolume.Result build() {
        return RgbLightVolume.build(this.size, this.x, this.y, this.z, this.opacity, this.sources);
    }
}
