/*
 * Boots the game once and checks everything the mod registers on both sides: entry points, blocks
 * in catalog order, items, the creative tab, the light block entity, menus, payloads, colour
 * handlers, renderers, baked models and reload listeners. It ends by running five ticks with
 * frames to show the started game advances time.
 */
package net.bririra.neon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.bririra.neon.client.GlowModel;
import net.bririra.neon.client.SignArtTexture;
import net.irisshaders.iris.pbr.loader.PBRTextureLoaderRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class StartTest {
    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(BririraNeon.ID, path);
    }

    @Test
    void startingTheGameLoadsAndRegistersTheMod() throws Exception {
        Main.start();
        // The common entry point must be constructed before the client one.
        assertEquals(List.of("bririra_neon (common: BririraNeon)", "bririra_neon (client: NeonClient)"), Main.CONSTRUCTED);
        var names = new ArrayList<>(List.of(NeonCatalog.MATERIALS));
        // The expected block order is all materials first, then every colour paired with each form
        // in turn; only the mod's namespace is compared.
        for (String color : NeonCatalog.COLORS) for (String form : NeonCatalog.FORMS) names.add(color + "_" + form);
        assertEquals(names.stream().map(StartTest::id).toList(), BuiltInRegistries.BLOCK.entries().keySet().stream()
                .filter(key -> key.getNamespace().equals(BririraNeon.ID)).toList());
        assertEquals(76, BuiltInRegistries.ITEM.entries().size());

        var tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("afterlight"));
        assertEquals(BririraNeon.CATALOG.get("cyan_blade").get().asItem(), tab.getIconItem().getItem());
        var listed = tab.getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList();
        // The tab lists the palette item first, then one entry per block in the same order.
        names.add(0, "palette");
        assertEquals(names, listed);

        var light = BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("light"));
        assertEquals(72, light.getValidBlocks().size());
        assertTrue(light.getValidBlocks().stream().allMatch(NeonBlock.class::isInstance));
        assertEquals(2, BuiltInRegistries.MENU.entries().size());
        // Server-bound payloads must be registered in exactly this order.
        assertEquals(List.of(id("sign_art"), id("palette_settings")), List.copyOf(PayloadRegistrar.TO_SERVER.keySet()));

        var mc = Minecraft.getInstance();
        assertEquals(72, mc.getBlockColors().size());
        assertEquals(73, mc.getItemColors().size());
        assertEquals(2, RegisterMenuScreensEvent.SCREENS.size());
        assertNotNull(EntityRenderersEvent.RegisterRenderers.PROVIDERS.get(BririraNeon.LIGHT_ENTITY.get()));
        assertNotNull(PBRTextureLoaderRegistry.INSTANCE.getLoader(SignArtTexture.class));
        assertEquals(592, Main.ADDITIONAL_MODELS.size());
        // Lit sign variants are wrapped in GlowModel, while the inventory model stays an unwrapped
        // SimpleBakedModel.
        assertTrue(Main.bakedModels.get(new ModelResourceLocation(id("cyan_sign"),
                "facing=north,light_level=14,lit=true")) instanceof GlowModel);
        assertTrue(Main.bakedModels.get(ModelResourceLocation.inventory(id("cyan_sign"))).getClass().getSimpleName().equals("SimpleBakedModel"));
        assertEquals(1, RegisterClientReloadListenersEvent.LISTENERS.size());

        for (int i = 0; i < 5; i++) {
            Main.tick();
            Main.frame(0, 0);
        }
        // Each tick advances game time by one, so five ticks give 5.
        assertEquals(5, Main.serverLevel.getGameTime());
    }
}
