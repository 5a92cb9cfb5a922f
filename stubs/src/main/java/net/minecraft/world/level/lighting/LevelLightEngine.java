// Stand-in for the host's class net.minecraft.world.level.lighting.LevelLightEngine.
package net.minecraft.world.level.lighting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

/** The stand-in does no light propagation; it records the positions it is asked to check. */
public final class LevelLightEngine {
    private final List<BlockPos> checked = new ArrayList<>();

    public void checkBlock(BlockPos pos) {
        checked.add(pos.immutable());
    }

    public List<BlockPos> checked() {
        return checked;
    }
}
