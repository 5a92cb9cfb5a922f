// Stand-in for the host's class net.minecraft.client.player.LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/** The client's player, joined to its server counterpart. */
public class LocalPlayer extends Player {
    private ServerPlayer server;
    private Component lastMessage;

    public LocalPlayer(ClientLevel level) {
        super(level);
    }

    public void bind(ServerPlayer server) {
        this.server = server;
    }

    public ServerPlayer server() {
        return server;
    }

    /** Builds the client menu from the server's buffer and opens its screen. */
    public AbstractContainerMenu openMenu(AbstractContainerMenu serverMenu, RegistryFriendlyByteBuf data, Component title) {
        AbstractContainerMenu menu = serverMenu.getType().create(serverMenu.containerId, getInventory(), data);
        containerMenu = menu;
        Minecraft.getInstance().setScreen(RegisterMenuScreensEvent.createScreen(menu, getInventory(), title));
        return menu;
    }

    /** Asks the server to close; the server closes both sides. */
    @Override
    public void closeContainer() {
        server.closeContainer();
    }

    public void clientSideCloseContainer() {
        containerMenu = inventoryMenu;
        if (Minecraft.getInstance().screen != null) Minecraft.getInstance().setScreen(null);
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        lastMessage = message;
    }

    public Component lastMessage() {
        return lastMessage;
    }
}
