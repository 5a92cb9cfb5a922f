/*
 * Registers the client side of the neon blocks when the mod loads on a client. Mod-bus listeners
 * supply tint colours, menu screens, the light block-entity renderer, and Iris art materials when
 * Iris is present. During model loading they request the extra connected and glow-profile meshes,
 * then wrap each of the mod's block models in sign-face, connected and glow layers. Game-bus
 * listeners drive the per-tick and per-frame lighting and sign-art work. The sign-art cache is
 * cleared on every resource reload.
 */
package net.bririra.neon.client;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Objects;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.item.component.DyedItemColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.bririra.neon.NeonBlock;
import net.bririra.neon.NeonBlockEntity;
import net.bririra.neon.NeonCatalog;
import net.bririra.neon.BririraNeon;
import net.bririra.neon.PaletteItem;

/** Client entry point: registers tints, screens, renderers and the connected/glow model wrappers. */
@Mod(value = "bririra_neon", dist = Dist.CLIENT)
public final class NeonClient {
    public NeonClient(final IEventBus bus) {
        bus.addListener(NeonClient::blocks);
        bus.addListener(NeonClient::items);
        bus.addListener(NeonClient::screens);
        // Iris materials are registered only when that mod is loaded; enqueueWork defers the call
        // to the main thread after the parallel setup phase.
        bus.addListener((final FMLClientSetupEvent event) -> {
            if (ModList.get().isLoaded("iris")) event.enqueueWork(IrisArtMaterials::register);
        });
        bus.addListener((final EntityRenderersEvent.RegisterRenderers event) -> event.registerBlockEntityRenderer(BririraNeon.LIGHT_ENTITY.get(), SignArtRenderer::new));
        // Each colour requests 3 families × 16 masks × 2 states = 96 meshes, plus 4 × 4 = 16
        // glow-profile models in total; these names must match the lookup in the baking listener
        // exactly, or that listener throws.
        bus.addListener((final ModelEvent.RegisterAdditional event) -> {
            for (final String colour : NeonCatalog.COLORS)
                for (final String family : new String[] { "channel", "strip", "elbow" })
                    for (var mask = 0; mask < 16; mask++)
                        for (final String state : new String[] { "on", "off" })
                            event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(
                                    "bririra_neon", "block/" + colour + "_" + family + "_connect" + mask + "_" + state)));
            for (final String material : new String[] { "tube", "market", "metro", "holo" })
                for (var level = 0; level < 4; level++)
                    event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(
                            "bririra_neon", "block/glow_profile_" + material + "_" + level)));
        });
        bus.addListener((final ModelEvent.ModifyBakingResult event) -> {
            // Maps each glow material to four atlas sprites indexed by glow level 0–3, handed
            // unchanged to every GlowModel.
            final var glowSprites = new HashMap<String, TextureAtlasSprite[]>();
            for (final String material : new String[] { "tube", "market", "metro", "holo" }) {
                final var sprites = new TextureAtlasSprite[4];
                for (var level = 0; level < 4; level++)
                    sprites[level] = event.getTextureGetter().apply(new Material(TextureAtlas.LOCATION_BLOCKS, ResourceLocation.fromNamespaceAndPath(
                            "bririra_neon", "block/" + material + "_glow" + level)));
                glowSprites.put(material, sprites);
            }
            final var connectedModels = new HashMap<String, BakedModel[][]>();
            for (final String colour : NeonCatalog.COLORS) {
                for (final String family : new String[] { "channel", "strip", "elbow" }) {
                    // Indexed as [lit][mask], where lit 1 is the "on" mesh and mask runs 0–15.
                    final var meshes = new BakedModel[2][16];
                    for (var lit = 0; lit < 2; lit++)
                        for (var mask = 0; mask < 16; mask++) {
                            final var id = ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(
                                    "bririra_neon", "block/" + colour + "_" + family + "_connect" + mask + "_" + (lit == 1 ? "on" : "off")));
                            // A missing mesh stops model loading with the offending id instead of
                            // leaving a null for ConnectedModel to hit later.
                            meshes[lit][mask] = Objects.requireNonNull(event.getModels().get(id), "Missing connected mesh " + id);
                        }
                    connectedModels.put(colour + "_" + family, meshes);
                }
            }
            // Keyed by identity, so baked models shared by several ids get one wrapper, and every
            // id keeps pointing at the same object.
            final var wrappers = new IdentityHashMap<BakedModel, BakedModel>();
            event.getModels().replaceAll((id, original) -> {
                final String path = id.id().getPath();
                // Only this mod's block models are wrapped; inventory variants, the connected
                // meshes and the glow profiles stay as baked.
                if (!id.id().getNamespace().equals("bririra_neon") || id.variant().equals("inventory")
                        || path.contains("_connect") || path.contains("glow_profile_")) return original;
                // For example "block/amber_channel_on" becomes "amber_channel", which matches the
                // colour_family keys of connectedModels.
                final String baseKey = path.replaceFirst("^block/", "").replaceFirst("_(on|off)$", "");
                return wrappers.computeIfAbsent(original, unused -> {
                    var model = original;
                    // Layers nest with the sign face innermost, the connected wrapper around it
                    // and GlowModel outermost; every wrapped model gets the glow layer.
                    if (path.contains("_sign") || path.contains("_blade")) model = new SignFaceModel(model);
                    if (connectedModels.containsKey(baseKey)) model = new ConnectedModel(model, connectedModels.get(baseKey));
                    return new GlowModel(model, glowSprites);
                });
            });
        });
        bus.addListener((final RegisterClientReloadListenersEvent event) -> event.registerReloadListener((ResourceManagerReloadListener) manager -> SignArtRenderer.clearCache()));
        // Gives the shared block-entity code a client-only check without it referring to this
        // package directly.
        NeonBlockEntity.clientLoaded = AfterlightLighting::loaded;
        NeoForge.EVENT_BUS.addListener(AfterlightLighting::tick);
        NeoForge.EVENT_BUS.addListener(AfterlightLighting::frame);
        NeoForge.EVENT_BUS.addListener(SignArtRenderer::endFrame);
    }

    /**
     * Tint index 0 takes the colour stored in the NeonBlockEntity, falling back to the block's
     * default when there is no level, no position or no such entity. Other indices stay white, and
     * the alpha byte is forced to opaque.
     */
    private static void blocks(final RegisterColorHandlersEvent.Block event) {
        for (final var entry : BririraNeon.CATALOG.values())
            if (entry.get() instanceof final NeonBlock block)
                event.register((state, world, pos, tint) -> tint != 0 ? 0xffffffff
                        : 0xff000000 | (world != null && pos != null
                                && world.getBlockEntity(pos) instanceof final NeonBlockEntity light ? light.color() : block.defaultColor),
                        block);
    }

    /**
     * Item tint 0 uses the stack's dyed colour, or the block default if the component is absent.
     * The palette item is tinted by its stored colour.
     */
    private static void items(final RegisterColorHandlersEvent.Item event) {
        for (final var entry : BririraNeon.CATALOG.values())
            if (entry.get() instanceof final NeonBlock block)
                event.register((stack, tint) -> tint != 0 ? 0xffffffff
                        : 0xff000000 | stack.getOrDefault(DataComponents.DYED_COLOR, new DyedItemColor(block.defaultColor, false)).rgb(),
                        block.asItem());
        event.register((stack, tint) -> tint == 0 ? 0xff000000 | PaletteItem.color(stack) : 0xffffffff, BririraNeon.PALETTE.get());
    }

    /**
     * Binds each menu type to the screen that the client opens for it.
     */
    private static void screens(final RegisterMenuScreensEvent event) {
        event.register(BririraNeon.PALETTE_MENU.get(), (menu, inventory, title) -> new PaletteScreen(menu, inventory, title));
        event.register(BririraNeon.SIGN_ART_MENU.get(), (menu, inventory, title) -> new SignArtScreen(menu, inventory, title));
    }
}
