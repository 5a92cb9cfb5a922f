// Stand-in for the host's class net.minecraft.world.level.block.SoundType.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType DEEPSLATE_TILES = new SoundType();
    public static final SoundType METAL = new SoundType();
}
