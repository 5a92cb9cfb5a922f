// Stand-in for the host's class net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

public final class ClientboundContainerSetSlotPacket implements Packet {
    private final int containerId;
    private final int slot;
    private final ItemStack item;

    /**
     * stateId is dropped here; Minecraft's packet keeps it.
     */
    public ClientboundContainerSetSlotPacket(int containerId, int stateId, int slot, ItemStack item) {
        this.containerId = containerId;
        this.slot = slot;
        this.item = item.copy();
    }

    public int getContainerId() {
        return containerId;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getItem() {
        return item;
    }
}
