// Stand-in for the host's class net.minecraft.server.network.ServerGamePacketListenerImpl.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;

/** Delivers the server's packets to the client player directly. */
public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(Packet packet) {
        if (packet instanceof ClientboundContainerSetSlotPacket slot && slot.getContainerId() == -2) {
            // Container id -2 writes straight into the player inventory.
            player.client().getInventory().setItem(slot.getSlot(), slot.getItem().copy());
        }
    }
}
