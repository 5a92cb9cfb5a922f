// Stand-in for the host's class net.neoforged.neoforge.network.PacketDistributor.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /**
     * Encodes each payload with its registered codec, decodes it on the server and runs the
     * handler with the server player. A decode error drops the packet with a logged error.
     */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... others) {
        deliver(payload);
        for (CustomPacketPayload other : others) deliver(other);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload) {
        var registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.TO_SERVER.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        var buffer = new RegistryFriendlyByteBuf();
        ((net.minecraft.network.codec.StreamCodec<RegistryFriendlyByteBuf, T>) registration.codec()).encode(buffer, payload);
        T decoded;
        try {
            decoded = registration.codec().decode(buffer);
        } catch (RuntimeException e) {
            System.err.println("Error decoding payload " + payload.type().id() + ": " + e);
            return;
        }
        var server = Minecraft.getInstance().player.server();
        registration.handler().handle(decoded, () -> server);
    }
}
