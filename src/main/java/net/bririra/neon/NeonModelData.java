/*
 * Declares the keys under which a tile's connection mask and glow level reach its model.
 */
package net.bririra.neon;

import net.neoforged.neoforge.client.model.data.ModelProperty;

public final class NeonModelData {

    /**
     * Not instantiable; only its static keys are used.
     */
    private NeonModelData() {}

    /** Connection bitmask of the tile, passed to its model. */
    public static final ModelProperty<Integer> CONNECTIONS = new ModelProperty<>();

    /** The tile's glow level, passed to its model. */
    public static final ModelProperty<Integer> GLOW = new ModelProperty<>();
}
