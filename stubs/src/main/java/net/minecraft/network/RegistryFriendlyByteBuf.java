// Stand-in for the host's class net.minecraft.network.RegistryFriendlyByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    /** A fresh growing buffer. */
    public RegistryFriendlyByteBuf() {
        this(Unpooled.buffer());
    }
}
