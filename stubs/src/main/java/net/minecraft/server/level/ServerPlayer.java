// Stand-in for the host's class net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final LocalPlayer client;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, LocalPlayer client) {
        super(level);
        this.client = client;
        client.bind(this);
    }

    /** The same player on the client. */
    public LocalPlayer client() {
        return client;
    }

    @Override
    public void setGameMode(GameType gameMode) {
        super.setGameMode(gameMode);
        client.setGameMode(gameMode);
    }

    @Override
    public void setPos(double x, double y, double z) {
        super.setPos(x, y, z);
        client.setPos(x, y, z);
    }

    /**
     * Builds the server menu, writes the extra data, then builds the client menu from that buffer
     * and opens the screen registered for its type.
     */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        var data = new RegistryFriendlyByteBuf();
        extraDataWriter.accept(data);
        containerMenu = menu;
        menu.remote = client.openMenu(menu, data, provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }

    /** Closes the menu on both sides. */
    @Override
    public void closeContainer() {
        super.closeContainer();
        client.clientSideCloseContainer();
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        client.displayClientMessage(message, actionBar);
    }

    /** Each server tick closes a menu that is no longer valid, or sends its changes. */
    public void tick() {
        if (containerMenu == inventoryMenu) return;
        if (!containerMenu.stillValid(this)) closeContainer();
        else containerMenu.broadcastChanges();
    }
}
