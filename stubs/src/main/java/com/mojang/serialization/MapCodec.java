// Stand-in for the host's class com.mojang.serialization.MapCodec.
package com.mojang.serialization;

import java.util.function.Function;

/** Holds the factory a block codec rebuilds the block with. */
public final class MapCodec<A> {
    private final Function<?, A> factory;

    public MapCodec(Function<?, A> factory) {
        this.factory = factory;
    }

    public Function<?, A> factory() {
        return factory;
    }
}
