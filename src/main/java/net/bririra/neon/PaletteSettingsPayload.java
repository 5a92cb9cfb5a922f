/*
 * Carries a palette update from client to server for the menu with the given container id. The
 * codec writes the container id, colour, glow, reach, joining flag and mode, and reads them back
 * in that order. Reach is read signed, while glow and mode are read unsigned.
 */
package net.bririra.neon;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client request to apply a palette's colour, lighting settings and apply mode. */
public record PaletteSettingsPayload(int containerId, int color, LightSettings settings, int mode)
    implements CustomPacketPayload {
  public static final Type<PaletteSettingsPayload> TYPE = new Type<>(
      ResourceLocation.fromNamespaceAndPath(BririraNeon.ID, "palette_settings"));
  public static final StreamCodec<RegistryFriendlyByteBuf, PaletteSettingsPayload> CODEC =
      StreamCodec.of((buf, payload) -> {
        buf.writeVarInt(payload.containerId);
        buf.writeInt(payload.color);
        buf.writeByte(payload.settings.glow());
        buf.writeByte(payload.settings.reach());
        buf.writeBoolean(payload.settings.joining());
        buf.writeByte(payload.mode);
      }, buf -> new PaletteSettingsPayload(buf.readVarInt(), buf.readInt(),
          new LightSettings(buf.readUnsignedByte(), buf.readByte(), buf.readBoolean()), buf.readUnsignedByte()));

  public PaletteSettingsPayload {
    // This check also runs while decoding, so a packet with a negative colour or a mode of 3 fails
    // to decode and never reaches the handler.
    if (color < 0 || color > 0xFFFFFF || mode < 0 || mode > 2) {
      throw new IllegalArgumentException("Invalid palette settings");
    }
  }

  @Override
  public Type<? extends CustomPacketPayload> type() {
    return TYPE;
  }
}
