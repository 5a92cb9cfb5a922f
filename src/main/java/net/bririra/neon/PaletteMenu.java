/*
 * Server-checked editor for the palette stack in the hand that opened it. It remembers the
 * inventory slot and the exact ItemStack instance in it, and every write first requires that
 * instance to still be there. Moving or swapping the palette therefore ends the menu's authority.
 * Colour writes go through clickMenuButton, with the button id carrying the RGB value, and
 * configure reuses that path.
 */
package net.bririra.neon;

import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Palette editing menu bound to the inventory slot that holds the palette.
 */
public final class PaletteMenu extends AbstractContainerMenu {
  public final int initialColor;
  public final LightSettings initialSettings;
  public final int initialMode;

  private final Inventory inventory;
  private final int slot;
  private final ItemStack bound;

  public PaletteMenu(int id, Inventory inventory, InteractionHand hand, int initialColor) {
    // Slot 40 is the off-hand slot; otherwise the selected hotbar slot supplies settings and mode.
    this(id, inventory, hand, initialColor, LightSettings.get(inventory.getItem(
        hand == InteractionHand.OFF_HAND ? 40 : inventory.selected)),
        PaletteItem.mode(inventory.getItem(hand == InteractionHand.OFF_HAND ? 40 : inventory.selected)));
  }

  public PaletteMenu(int id, Inventory inventory, InteractionHand hand, int initialColor,
      LightSettings initialSettings, int initialMode) {
    super(BririraNeon.PALETTE_MENU.get(), id);
    this.inventory = inventory;
    this.slot = hand == InteractionHand.OFF_HAND ? 40 : inventory.selected;
    this.bound = inventory.getItem(slot);
    this.initialColor = initialColor & 0xFFFFFF;
    this.initialSettings = initialSettings;
    this.initialMode = initialMode;
  }

  @Override
  public boolean stillValid(Player player) {
    return player == inventory.player && player.isAlive() && !player.isSpectator()
        && inventory.getItem(slot) == bound && bound.is(BririraNeon.PALETTE.get());
  }

  /** The client requests colour; the server confirms it against a live, still-selected palette stack. */
  @Override
  public boolean clickMenuButton(Player player, int color) {
    if (player.level().isClientSide || !stillValid(player) || color < 0 || color > 0xFFFFFF) return false;
    PaletteItem.setColor(bound, color);
    inventory.setChanged();
    if (player instanceof ServerPlayer serverPlayer) {
      // Container id -2 sets the slot directly in the player inventory, so the raw index, 40 for
      // the off hand, is valid here.
      serverPlayer.connection.send(new ClientboundContainerSetSlotPacket(-2, 0, slot, bound.copy()));
    }
    player.inventoryMenu.broadcastChanges();
    return true;
  }

  /** Keeps the colour and lighting update as one authoritative operation against the live selected stack. */
  public boolean configure(Player player, int color, LightSettings settings, int mode) {
    if (player.level().isClientSide || !stillValid(player) || color < 0 || color > 0xFFFFFF) return false;
    if (mode < 0 || mode > 2) return false;
    PaletteItem.configure(bound, settings, mode);
    // Settings and mode are written before the colour, and clickMenuButton repeats the validity
    // checks, so a true result means both parts were written.
    return clickMenuButton(player, color);
  }

  @Override
  public ItemStack quickMoveStack(Player player, int index) {
    return ItemStack.EMPTY;
  }
}
