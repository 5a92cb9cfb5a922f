/*
 * Serializes a container id and optional 32×32 sign art for a custom network packet. The codec
 * writes the id as a VarInt and then the art, and reads them back in the same order. A leading
 * boolean marks whether art follows, so null art costs one byte.
 */
package net.bririra.neon;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SignArtPayload(int containerId, SignArt art) implements CustomPacketPayload {
    public static final Type<SignArtPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("bririra_neon", "sign_art"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SignArtPayload> CODEC = StreamCodec.of(SignArtPayload::write, buf -> new SignArtPayload(buf.readVarInt(), readArt(buf)));

    private static void write(RegistryFriendlyByteBuf buf, SignArtPayload payload) {
        buf.writeVarInt(payload.containerId);
        writeArt(buf, payload.art);
    }

    public static void writeArt(RegistryFriendlyByteBuf buf, SignArt art) {
        buf.writeBoolean(art != null);
        if (art != null) {
            // Non-null art always sends exactly 1024 ints in index order. readArt must read the
            // same count in the same order or the stream falls out of step.
            for (int i = 0; i < SignArt.PIXELS; i++) {
                buf.writeInt(art.pixel(i));
            }
        }
    }

    public static SignArt readArt(RegistryFriendlyByteBuf buf) {
        if (!buf.readBoolean()) {
            return null;
        }
        int[] pixels = new int[SignArt.PIXELS];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = buf.readInt();
        }
        return new SignArt(pixels);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
