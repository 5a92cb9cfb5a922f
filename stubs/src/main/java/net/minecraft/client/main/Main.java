// Stand-in for the host's class net.minecraft.client.main.Main.
package net.minecraft.client.main;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

/** The game's start: a hidden GL window, the mods loaded as the loader does, then a world. */
public final class Main {
    /** The mod classes constructed, common ones first, with their side. */
    public static final List<String> CONSTRUCTED = new ArrayList<>();
    public static final List<ModelResourceLocation> ADDITIONAL_MODELS = new ArrayList<>();
    public static Map<ModelResourceLocation, BakedModel> bakedModels;
    public static ServerLevel serverLevel;
    public static ServerPlayer serverPlayer;
    /** The GUI painted by the last frame that had a screen open. */
    public static GuiGraphics lastGui;
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<BlockEntity>> RENDERERS = new HashMap<>();
    private static boolean loaded;
    private static IEventBus modBus;

    private Main() {
    }

    /**
     * Ignores its arguments, prints what the mods registered and runs 20 ticks and frames; the
     * game's main parses launch options and runs its loop.
     */
    public static void main(String[] args) throws Exception {
        start();
        var registered = BuiltInRegistries.BLOCK.entries().keySet().stream().filter(id -> !id.getNamespace().equals("minecraft")).toList();
        System.out.println("Constructed: " + String.join(", ", CONSTRUCTED));
        System.out.println(registered.size() + " blocks: " + registered);
        var items = BuiltInRegistries.ITEM.entries().keySet();
        System.out.println(items.size() + " items: " + items);
        BuiltInRegistries.CREATIVE_MODE_TAB.entries().forEach((id, tab) -> System.out.println("Creative tab " + id + " ("
                + tab.getDisplayName().getString() + "), icon " + tab.getIconItem().getItem() + ": "
                + tab.getDisplayItems().stream().map(stack -> stack.getItem().toString()).toList()));
        BuiltInRegistries.BLOCK_ENTITY_TYPE.entries().forEach((id, type) ->
                System.out.println("Block entity type " + id + ", valid for " + type.getValidBlocks().size() + " blocks"));
        System.out.println("Menu types: " + BuiltInRegistries.MENU.entries().keySet());
        System.out.println("Payload handlers: " + net.neoforged.neoforge.network.registration.PayloadRegistrar.TO_SERVER.keySet());
        var mc = Minecraft.getInstance();
        System.out.println("Block colour handlers: " + mc.getBlockColors().size() + ", item colour handlers: " + mc.getItemColors().size());
        System.out.println("Screens: " + RegisterMenuScreensEvent.SCREENS.size() + " menu types, block entity renderers: "
                + EntityRenderersEvent.RegisterRenderers.PROVIDERS.size());
        System.out.println("Iris PBR loaders for: " + net.irisshaders.iris.pbr.loader.PBRTextureLoaderRegistry.INSTANCE.registeredTypes().stream().map(Class::getSimpleName).toList());
        System.out.println("Additional models: " + ADDITIONAL_MODELS.size());
        long wrapped = bakedModels.values().stream().filter(model -> !(model instanceof SimpleBakedModel)).count();
        System.out.println("Baked models: " + bakedModels.size() + ", wrapped by mods: " + wrapped);
        System.out.println("Reload listeners: " + RegisterClientReloadListenersEvent.LISTENERS.size());
        for (int i = 0; i < 20; i++) {
            tick();
            frame(0, 0);
        }
        System.out.println("Ran 20 ticks and frames at game time " + serverLevel.getGameTime());
    }

    /** Boots the host once per JVM, then opens a fresh world; gives the server player. */
    public static synchronized ServerPlayer start() throws IOException {
        if (!loaded) {
            openWindow();
            loadMods();
            loaded = true;
        }
        var client = new ClientLevel();
        serverLevel = new ServerLevel(client);
        var mc = Minecraft.getInstance();
        mc.setScreen(null);
        var local = new LocalPlayer(client);
        serverPlayer = new ServerPlayer(serverLevel, local);
        mc.level = client;
        mc.player = local;
        mc.gameMode = new MultiPlayerGameMode();
        return serverPlayer;
    }

    private static void openWindow() {
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start: is there a display?");
        GLFW.glfwDefaultWindowHints();
        // The window stays hidden and asks for 3.3 core; the game's window is shown and asks for
        // 3.2 core.
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, 3);
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, 3);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_PROFILE, GLFW.GLFW_OPENGL_CORE_PROFILE);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_FORWARD_COMPAT, GLFW.GLFW_TRUE);
        long window = GLFW.glfwCreateWindow(854, 480, "Minecraft", 0, 0);
        if (window == 0) throw new IllegalStateException("No GL 3.3 core context could be made");
        GLFW.glfwMakeContextCurrent(window);
        GL.createCapabilities();
        RenderSystem.initRenderThread();
    }

    /** Finds each mods.toml, constructs the @Mod classes of its class-path root, then posts the loading events. */
    private static void loadMods() throws IOException {
        // All mods share this one bus; the loader gives each mod its own.
        modBus = BusBuilder.builder().build();
        var common = new ArrayList<Class<?>>();
        var client = new ArrayList<Class<?>>();
        var tomls = Main.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
        while (tomls.hasMoreElements()) {
            URI uri = URI.create(tomls.nextElement().toString());
            Path toml = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()).getPath("META-INF/neoforge.mods.toml") : Path.of(uri);
            var ids = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
            while (ids.find()) ModList.get().add(ids.group(1));
            Path root = toml.getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                    Class<?> type = Class.forName(name, false, Main.class.getClassLoader());
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && Modifier.isPublic(type.getModifiers())) {
                        (Arrays.asList(mod.dist()).contains(Dist.DEDICATED_SERVER) ? common : client).add(type);
                    }
                }
            } catch (ClassNotFoundException e) {
                throw new IOException(e);
            }
        }
        construct(common, modBus, "common");
        construct(client, modBus, "client");
        BuiltInRegistries.ALL.forEach((key, registry) -> modBus.post(new RegisterEvent(key, registry)));
        modBus.post(new RegisterPayloadHandlersEvent());
        // FMLCommonSetupEvent is not posted here, though the loader posts it before client setup.
        modBus.post(new FMLClientSetupEvent()).runEnqueuedWork();
        var mc = Minecraft.getInstance();
        modBus.post(new RegisterColorHandlersEvent.Block(mc.getBlockColors()));
        modBus.post(new RegisterColorHandlersEvent.Item(mc.getItemColors()));
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        ADDITIONAL_MODELS.addAll(modBus.post(new ModelEvent.RegisterAdditional()).getModels());
        bakedModels = bakeModels();
        modBus.post(new RegisterClientReloadListenersEvent());
        reloadResources();
    }

    private static void construct(List<Class<?>> mods, IEventBus modBus, String side) throws IOException {
        for (Class<?> mod : mods) {
            try {
                // Only a public constructor taking just an IEventBus works; the loader also
                // accepts mod container and dist parameters.
                mod.getConstructor(IEventBus.class).newInstance(modBus);
            } catch (ReflectiveOperationException e) {
                throw new IOException("Could not construct " + mod.getName(), e);
            }
            CONSTRUCTED.add(mod.getAnnotation(Mod.class).value() + " (" + side + ": " + mod.getSimpleName() + ")");
        }
    }

    /**
     * Every block state, item and additional model gets the host's blank model, one per model file;
     * each distinct texture gets one sprite with its own cell of a 64 x 64 grid in the block atlas.
     */
    private static Map<ModelResourceLocation, BakedModel> bakeModels() {
        var models = new LinkedHashMap<ModelResourceLocation, BakedModel>();
        var files = new HashMap<String, BakedModel>();
        BuiltInRegistries.BLOCK.entries().forEach((id, block) -> {
            for (var state : block.getStateDefinition().getPossibleStates()) {
                // Models are blank, with no quads, and never read from JSON, unlike the game's
                // baked models.
                models.put(new ModelResourceLocation(id, state.variant()), files.computeIfAbsent(id.getNamespace() + ":block/" + id.getPath(), f -> new SimpleBakedModel(List.of())));
            }
        });
        BuiltInRegistries.ITEM.entries().keySet().forEach(id ->
                models.put(ModelResourceLocation.inventory(id), files.computeIfAbsent(id.getNamespace() + ":item/" + id.getPath(), f -> new SimpleBakedModel(List.of()))));
        ADDITIONAL_MODELS.forEach(id -> models.put(id, files.computeIfAbsent(id.id().toString(), f -> new SimpleBakedModel(List.of()))));
        var sprites = new HashMap<ResourceLocation, TextureAtlasSprite>();
        java.util.function.Function<Material, TextureAtlasSprite> getter = material -> sprites.computeIfAbsent(material.texture(), texture -> {
            int cell = sprites.size();
            // Cells fill a fixed 64 x 64 grid row by row (cell 64: u 0 to 1/64, v 1/64 to 2/64);
            // the game stitches sprites by pixel size.
            float u = cell % 64 / 64f, v = cell / 64 / 64f;
            return new TextureAtlasSprite(texture, u, u + 1 / 64f, v, v + 1 / 64f);
        });
        modBus.post(new ModelEvent.ModifyBakingResult(models, getter));
        return models;
    }

    /** Calls every registered reload listener. */
    public static void reloadResources() {
        // Listeners run one by one on this thread; the game reloads in prepare and apply stages,
        // partly in the background.
        RegisterClientReloadListenersEvent.LISTENERS.forEach(listener -> listener.onResourceManagerReload(Minecraft.getInstance().getResourceManager()));
    }

    /** One client tick: ClientTickEvent.Post on the game bus, then the server tick. */
    public static void tick() {
        // Only Post is posted, though the game also posts Pre, and the server ticks here rather
        // than on its own thread.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        serverLevel.tick();
        serverLevel.client().tick();
        serverPlayer.tick();
    }

    /**
     * One frame: RenderFrameEvent.Pre, the main camera placed at the camera entity's eyes (a standing
     * player's 1.62 blocks above its feet), each client block entity that has a renderer drawn into a
     * recording buffer source, the open screen painted, then RenderFrameEvent.Post.
     */
    @SuppressWarnings("unchecked")
    public static MultiBufferSource.BufferSource frame(int mouseX, int mouseY) {
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Pre());
        var mc = Minecraft.getInstance();
        Vec3 feet = mc.getCameraEntity().position();
        mc.gameRenderer.getMainCamera().setPosition(new Vec3(feet.x, feet.y + 1.62, feet.z));
        var buffers = new MultiBufferSource.BufferSource();
        var level = serverLevel.client();
        for (BlockEntity entity : List.copyOf(level.blockEntities().values())) {
            var provider = (BlockEntityRendererProvider<BlockEntity>) EntityRenderersEvent.RegisterRenderers.PROVIDERS.get(entity.getType());
            if (provider == null) continue;
            var renderer = RENDERERS.computeIfAbsent(entity.getType(), type -> provider.create(new BlockEntityRendererProvider.Context()));
            // Sky light is fixed at 15 and block light is the state's emission; the game reads the
            // level's light at the block.
            int light = LightTexture.pack(entity.getBlockState().getLightEmission(level, entity.getBlockPos()), 15);
            // A fresh identity pose is used, where the game first moves it to the block's position
            // relative to the camera.
            renderer.render(entity, 0f, new com.mojang.blaze3d.vertex.PoseStack(), buffers, light, OverlayTexture.NO_OVERLAY);
        }
        if (mc.screen != null) {
            lastGui = new GuiGraphics(854, 480);
            mc.screen.render(lastGui, mouseX, mouseY, 0f);
        }
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Post());
        return buffers;
    }
}
