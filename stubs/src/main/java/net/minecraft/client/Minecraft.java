// Stand-in for the host's class net.minecraft.client.Minecraft.
package net.minecraft.client;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;

/** The client: its level, player, open screen and managers. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Font font = new Font();
    private final ResourceManager resourceManager = ResourceManager.CLASS_PATH;
    private TextureManager textureManager;
    private final BlockColors blockColors = new BlockColors();
    private final ItemColors itemColors = new ItemColors();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public TextureManager getTextureManager() {
        if (textureManager == null) textureManager = new TextureManager(resourceManager);
        return textureManager;
    }

    public BlockColors getBlockColors() {
        return blockColors;
    }

    public ItemColors getItemColors() {
        return itemColors;
    }

    public LocalPlayer getCameraEntity() {
        // Always returns the player, whereas the game returns its own camera entity, which is
        // another entity while spectating one.
        return player;
    }

    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        // The size is fixed at 854x480 here, whereas the game passes the window's scaled GUI width
        // and height.
        if (next != null) next.init(this, 854, 480);
    }

    /** Pick-block: the block's item; with Ctrl, the block entity's data too (saveToItem). */
    public ItemStack pickBlock(BlockPos pos, boolean withData) {
        var state = level.getBlockState(pos);
        var stack = new ItemStack(state.getBlock());
        var entity = level.getBlockEntity(pos);
        if (withData && entity != null) entity.saveToItem(stack, level.registryAccess());
        return stack;
    }
}
