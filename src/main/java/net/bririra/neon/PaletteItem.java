/*
 * Keeps a colour, lighting settings and an apply mode on one palette stack and moves them between
 * the stack and neon block entities. Using the item in the air opens the palette menu from the
 * server and sends the current values to the client. Using it on a light samples that light into
 * the stack when sneaking; otherwise it applies the stack to the light. Every change to the world
 * or the stack happens on the server; the client only reports success.
 */
package net.bririra.neon;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** Server-authoritative colour surface. It paints or samples, never directly touching world state on the client. */
public final class PaletteItem extends Item {
  public static final int DEFAULT_COLOR = 0xFFA743;

  private static final String MODE = "afterlight_apply";

  /** 24-bit colour stored in the item's dyed-colour component. */
  public static int color(ItemStack stack) {
    // Masks to the low 24 bits, so stored alpha bits are dropped. A stack without a dyed colour
    // reads as DEFAULT_COLOR.
    return stack.getOrDefault(DataComponents.DYED_COLOR, new DyedItemColor(DEFAULT_COLOR, false)).rgb()
        & 0xFFFFFF;
  }

  public static void setColor(ItemStack stack, int color) {
    if (color < 0 || color > 0xFFFFFF) throw new IllegalArgumentException("RGB outside 24-bit range");
    stack.set(DataComponents.DYED_COLOR, new DyedItemColor(color, false));
  }

  public static int mode(ItemStack stack) {
    // A missing key reads as 0, and any stored value outside 0..2 also gives 0, so a bad tag falls
    // back to applying both colour and lighting.
    int value = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt(MODE);
    return value >= 0 && value <= 2 ? value : 0;
  }

  public static void configure(ItemStack stack, LightSettings settings, int mode) {
    if (mode < 0 || mode > 2) throw new IllegalArgumentException("Invalid apply mode");
    settings.put(stack);
    // The tag is copied, changed and stored as a new component, so its other keys stay intact.
    CompoundTag tag = stack.get(DataComponents.CUSTOM_DATA).copyTag();
    tag.putInt(MODE, mode);
    stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
  }

  public PaletteItem(Properties properties) {
    super(properties);
  }

  @Override
  public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
    ItemStack stack = player.getItemInHand(hand);
    if (player instanceof ServerPlayer serverPlayer) {
      // The provider builds the server menu from the stack, and the lambda writes the same values
      // for the client factory in BririraNeon. The write order must match the read order there.
      serverPlayer.openMenu(new SimpleMenuProvider((id, inventory, ignored) -> new PaletteMenu(
              id, inventory, hand, color(stack), LightSettings.get(stack), mode(stack)),
          Component.translatable("bririra_neon.palette.title")), data -> {
        data.writeEnum(hand);
        data.writeVarInt(color(stack));
        LightSettings settings = LightSettings.get(stack);
        data.writeByte(settings.glow());
        data.writeByte(settings.reach());
        data.writeBoolean(settings.joining());
        data.writeByte(mode(stack));
      });
    }
    return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
  }

  /** Shift-use samples a neon block into the palette; ordinary use applies colour and/or lighting by mode. */
  @Override
  public InteractionResult useOn(UseOnContext context) {
    Player player = context.getPlayer();
    // Permission checks come first, so a spectator or a player barred from building there gets
    // FAIL even on a light. Any other block gives PASS, and the click falls through to normal
    // handling.
    if (player == null || player.isSpectator() || !player.mayBuild()
        || !player.mayUseItemAt(context.getClickedPos(), context.getClickedFace(), context.getItemInHand())) {
      return InteractionResult.FAIL;
    }
    if (!(context.getLevel().getBlockEntity(context.getClickedPos()) instanceof NeonBlockEntity light)) {
      return InteractionResult.PASS;
    }
    if (!context.getLevel().isClientSide) {
      if (player.isShiftKeyDown()) {
        // Sampling copies the light's colour and settings but keeps the palette's current mode. A
        // colour of 0x00FF7F is shown as #00FF7F.
        setColor(context.getItemInHand(), light.color());
        configure(context.getItemInHand(), light.settings(), mode(context.getItemInHand()));
        player.displayClientMessage(Component.translatable(
            "bririra_neon.palette.sampled", String.format("#%06X", light.color())), true);
      } else {
        // Each step is skipped only by the opposite mode: 1 applies colour only, 2 applies
        // lighting only, and 0 applies both.
        if (mode(context.getItemInHand()) != 2) light.setColor(color(context.getItemInHand()));
        if (mode(context.getItemInHand()) != 1) light.applySettings(LightSettings.get(context.getItemInHand()));
      }
      // Mark the inventory changed so the updated palette stack is synced.
      player.getInventory().setChanged();
      if (player instanceof ServerPlayer serverPlayer) serverPlayer.inventoryMenu.broadcastChanges();
    }
    return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
  }

  @Override
  public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> lines,
      TooltipFlag flag) {
    lines.add(Component.literal(String.format("#%06X", color(stack))).withStyle(ChatFormatting.GOLD));
    LightSettings settings = LightSettings.get(stack);
    // Glow is shown in steps of 25, so glow 3 reads 75%; a negative reach reads Auto.
    lines.add(Component.literal("Glow " + settings.glow() * 25 + "% · Light "
            + (settings.reach() < 0 ? "Auto" : settings.reach()) + " · "
            + (settings.joining() ? "Auto join" : "Fixed"))
        .withStyle(ChatFormatting.GRAY));
    String scope = switch (mode(stack)) {
      case 1 -> "Applies colour only";
      case 2 -> "Applies lighting only";
      default -> "Applies colour and lighting";
    };
    lines.add(Component.literal(scope).withStyle(ChatFormatting.GRAY));
    lines.add(Component.translatable("bririra_neon.palette.help").withStyle(ChatFormatting.GRAY));
  }
}
