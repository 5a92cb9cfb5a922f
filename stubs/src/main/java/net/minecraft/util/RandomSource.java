// Stand-in for the host's class net.minecraft.util.RandomSource.
package net.minecraft.util;

/** Passed through model lookups only. */
public interface RandomSource {
}
