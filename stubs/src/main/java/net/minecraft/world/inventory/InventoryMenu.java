// Stand-in for the host's class net.minecraft.world.inventory.InventoryMenu.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The player's own inventory menu; on the server, broadcastChanges copies the slots to the client player. */
public final class InventoryMenu extends AbstractContainerMenu {
    private final Player owner;

    public InventoryMenu(Player owner) {
        super(null, 0);
        this.owner = owner;
    }

    @Override
    public void broadcastChanges() {
        if (owner instanceof ServerPlayer server && server.client() != null) {
            for (int slot = 0; slot < 41; slot++) {
                server.client().getInventory().setItem(slot, owner.getInventory().getItem(slot).copy());
            }
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }
}
