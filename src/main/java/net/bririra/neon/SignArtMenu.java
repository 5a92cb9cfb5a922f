/*
 * Painting menu tied to the neon block entity found at the position when the menu is built, on
 * each side. The constructor records that entity and its art revision. A save later requires the
 * same entity, still editable, with an unchanged revision and a player who is still eligible.
 * status is a synced data slot that tells the client why a save was refused: 2 for lost
 * eligibility or a veto, 3 for a changed revision.
 */
package net.bririra.neon;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Fullscreen sign art painter. Eligibility is evaluated on both peers, and the server revalidates
 * every save against the current world.
 */
public final class SignArtMenu extends AbstractContainerMenu {
  public final BlockPos pos;
  public final SignArt initialArt;
  public final int initialColor;
  public final boolean blade;
  public final DataSlot status = DataSlot.standalone();

  private final Player owner;
  private final NeonBlockEntity bound;
  private final int revision;
  /**
   * Starts far below any game time, so the first save is never throttled.
   */
  private long lastAttempt = Long.MIN_VALUE / 2;

  public SignArtMenu(int id, Inventory inventory, BlockPos pos, SignArt initialArt, int initialColor, boolean blade) {
    super(BririraNeon.SIGN_ART_MENU.get(), id);
    this.owner = inventory.player;
    this.pos = pos.immutable();
    this.initialArt = initialArt;
    this.initialColor = initialColor;
    this.blade = blade;
    this.bound = owner.level().getBlockEntity(pos) instanceof NeonBlockEntity entity ? entity : null;
    // A missing entity stores 0, but stillValid then fails because bound is null.
    this.revision = bound == null ? 0 : bound.artRevision();
    addDataSlot(status);
  }

  @Override
  public boolean stillValid(Player player) {
    return player == owner && player.isAlive() && !player.isSpectator() && player.mayBuild()
        && player.getMainHandItem().isEmpty() && player.distanceToSqr(Vec3.atCenterOf(pos)) <= 64
        && bound != null && !bound.isRemoved() && player.level() == bound.getLevel()
        && player.level().getBlockEntity(pos) == bound && bound.editableSign();
  }

  /** Saves the art if the player may still edit the sign and it has not changed since the menu opened. */
  public boolean save(Player player, SignArt art) {
    if (player.level().isClientSide || !stillValid(player)) {
      status.set(2);
      return false;
    }
    long time = player.level().getGameTime();
    // Attempts less than 4 ticks apart are dropped without a status change. The time is recorded
    // before the event check, so vetoed attempts also restart the window.
    if (time - lastAttempt < 4) return false;
    lastAttempt = time;
    // Firing the right-click-block event lets other handlers veto the edit as if the block had
    // been clicked.
    PlayerInteractEvent.RightClickBlock gate = CommonHooks.onRightClickBlock(
        player, InteractionHand.MAIN_HAND, pos, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    if (gate.isCanceled() || gate.getUseBlock() == TriState.FALSE) {
      status.set(2);
      return false;
    }
    // Any change recorded in the revision since the menu opened refuses the save, so the newer art
    // is never overwritten.
    if (bound.artRevision() != revision) {
      status.set(3);
      return false;
    }
    bound.setArt(art);
    if (player instanceof ServerPlayer serverPlayer) serverPlayer.closeContainer();
    return true;
  }

  @Override
  public ItemStack quickMoveStack(Player player, int index) {
    return ItemStack.EMPTY;
  }
}
