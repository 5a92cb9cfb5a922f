// Stand-in for the host's class net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player {
    private final Level level;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu = new InventoryMenu(this);
    public AbstractContainerMenu containerMenu = inventoryMenu;
    private GameType gameMode = GameType.SURVIVAL;
    private boolean shiftKeyDown;
    private boolean removed;
    private Vec3 position = new Vec3(0, 0, 0);
    private Direction facing = Direction.NORTH;

    protected Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isAlive() {
        // Only removal counts here; Minecraft's living entities also count as dead at zero health.
        return !removed;
    }

    public void discard() {
        removed = true;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    /** Adventure and spectator players may not change blocks. */
    public boolean mayBuild() {
        return gameMode != GameType.ADVENTURE && gameMode != GameType.SPECTATOR;
    }

    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) {
        // Ignores pos, face and stack; Minecraft lets adventure players use items whose
        // can-place-on rules match the block.
        return mayBuild();
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public double distanceToSqr(Vec3 point) {
        return position.distanceToSqr(point);
    }

    /** The horizontal facing, which block placement reads. */
    public Direction getDirection() {
        // A stored value set by setDirection; Minecraft derives it from the yaw.
        return facing;
    }

    public void setDirection(Direction facing) {
        this.facing = facing;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.getItem(40);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : 40, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public void displayClientMessage(Component message, boolean actionBar) {
    }

    public void closeContainer() {
        containerMenu = inventoryMenu;
    }
}
