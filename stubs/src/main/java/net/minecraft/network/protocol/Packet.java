// Stand-in for the host's class net.minecraft.network.protocol.Packet.
package net.minecraft.network.protocol;

/** A packet the server sends to the client. */
public interface Packet {
}
