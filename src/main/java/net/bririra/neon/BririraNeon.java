/*
 * Registers the mod's blocks, block items, creative tab, light block entity type and two menu
 * types through deferred registers, and installs two client-to-server payload handlers. The static
 * initializer fills the registers when the class loads, and the constructor then attaches each
 * register to the mod event bus, so every entry must be added before it runs. CATALOG is read by
 * the block entity type and the creative tab, and it keeps registration order: materials first,
 * then each colour crossed with each form.
 */
package net.bririra.neon;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.HandlerThread;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Mod entry point. Owns every registry of the mod. */
@Mod(BririraNeon.ID)
public final class BririraNeon {
  public static final String ID = "bririra_neon";

  public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(ID);
  public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ID);
  /**
   * Insertion order is kept so that the creative tab lists materials first and then lights grouped
   * by colour. Keys are registry names such as cyan_blade.
   */
  public static final Map<String, DeferredBlock<Block>> CATALOG = new LinkedHashMap<>();
  private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, ID);
  private static final DeferredRegister<BlockEntityType<?>> ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, ID);
  private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, ID);

  public static final Supplier<Item> PALETTE = ITEMS.register("palette",
      () -> new PaletteItem(new Item.Properties().stacksTo(1)));

  /**
   * The buffer is read in exactly the order PaletteItem.use writes it: hand, colour as a var-int,
   * glow as an unsigned byte, reach as a signed byte so negative values survive, the joining flag,
   * then the mode. Changing one side alone misreads every later field.
   */
  public static final Supplier<MenuType<PaletteMenu>> PALETTE_MENU = MENUS.register("palette",
      () -> IMenuTypeExtension.create((id, inv, data) -> new PaletteMenu(id, inv,
          data.readEnum(InteractionHand.class), data.readVarInt(),
          new LightSettings(data.readUnsignedByte(), data.readByte(), data.readBoolean()),
          data.readUnsignedByte())));
  /**
   * The fields are read in this fixed order, so whoever opens the menu must write position, art,
   * colour and flag in the same order.
   */
  public static final Supplier<MenuType<SignArtMenu>> SIGN_ART_MENU = MENUS.register("sign_art",
      () -> IMenuTypeExtension.create((id, inv, data) -> new SignArtMenu(id, inv, data.readBlockPos(),
          SignArtPayload.readArt(data), data.readInt(), data.readBoolean())));

  /**
   * The supplier runs only when the block entity registry fires, after the static block has filled
   * CATALOG. Plain material blocks fail the instanceof test, so only lights, connected ones
   * included, are valid for this type.
   */
  public static final Supplier<BlockEntityType<NeonBlockEntity>> LIGHT_ENTITY = ENTITIES.register("light",
      () -> BlockEntityType.Builder.of(NeonBlockEntity::new, CATALOG.entrySet().stream()
          .filter(entry -> entry.getValue().get() instanceof NeonBlock)
          .map(entry -> entry.getValue().get()).toArray(Block[]::new)).build(null));

  static {
    // Plain material blocks first, then one light per colour and form.
    for (String material : NeonCatalog.MATERIALS) {
      register(material, () -> new Block(BlockBehaviour.Properties.of()
          .strength(1.8f, 6.0f).requiresCorrectToolForDrops().sound(SoundType.DEEPSLATE_TILES)));
    }
    for (String color : NeonCatalog.COLORS) {
      for (String form : NeonCatalog.FORMS) {
        // Each light is named colour then form, so cyan and blade give cyan_blade. It emits the
        // state's LIGHT_LEVEL while LIT is true and 0 otherwise.
        register(color + "_" + form, () -> createLight(form, NeonCatalog.color(color),
            BlockBehaviour.Properties.of().strength(1.5f, 6.0f).requiresCorrectToolForDrops()
                .sound(SoundType.METAL).noOcclusion().dynamicShape()
                .lightLevel(state -> state.getValue(NeonBlock.LIT) ? state.getValue(NeonBlock.LIGHT_LEVEL) : 0)));
      }
    }
    // The icon looks up cyan_blade, so that colour and form pair must stay in the catalog. The
    // palette is listed first, then every catalog block in order.
    TABS.register("afterlight", () ->
        CreativeModeTab.builder().title(Component.translatable("itemGroup.bririra_neon"))
            .icon(() -> CATALOG.get("cyan_blade").get().asItem().getDefaultInstance())
            .displayItems((parameters, output) -> {
              output.accept(PALETTE.get());
              CATALOG.values().forEach(block -> output.accept(block.get()));
            }).build());
  }

  /** Picks the block class for a light form. */
  private static NeonBlock createLight(String form, int color, BlockBehaviour.Properties properties) {
    return switch (form) {
      // Any form other than these three, including an unknown string, becomes a plain NeonBlock.
      case "strip", "elbow", "channel" -> new ConnectedNeonBlock(form, color, properties);
      default -> new NeonBlock(form, color, properties);
    };
  }

  private static void register(String name, Supplier<Block> factory) {
    // The same DeferredBlock is stored and captured by the item supplier, which resolves it only
    // at item registration, after the blocks exist.
    DeferredBlock<Block> block = BLOCKS.register(name, factory);
    CATALOG.put(name, block);
    ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
  }

  public BririraNeon(IEventBus bus) {
    // Both handlers run on the main thread and act only when the open menu has the expected type
    // and its container id matches the payload. Packets for a closed or replaced menu are ignored.
    bus.addListener((RegisterPayloadHandlersEvent event) -> event.registrar("1").executesOn(HandlerThread.MAIN)
        .playToServer(SignArtPayload.TYPE, SignArtPayload.CODEC, (payload, context) -> {
          Player player = context.player();
          if (player.containerMenu instanceof SignArtMenu menu && menu.containerId == payload.containerId()) {
            menu.save(player, payload.art());
          }
        })
        .playToServer(PaletteSettingsPayload.TYPE, PaletteSettingsPayload.CODEC, (payload, context) -> {
          Player player = context.player();
          if (player.containerMenu instanceof PaletteMenu menu
              && menu.containerId == payload.containerId()
              && menu.configure(player, payload.color(), payload.settings(), payload.mode())
              && player instanceof ServerPlayer serverPlayer) {
            // configure returns true only after the palette was validated and written, so a
            // rejected request leaves the menu open.
            serverPlayer.closeContainer();
          }
        }));
    BLOCKS.register(bus);
    ITEMS.register(bus);
    TABS.register(bus);
    ENTITIES.register(bus);
    MENUS.register(bus);
  }
}
