// Stand-in for the host's class net.minecraft.world.item.BlockItem.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    /** Places the block beside the clicked face; the new block entity takes the stack's components. */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        var place = new BlockPlaceContext(context);
        var level = context.getLevel();
        var pos = place.getClickedPos();
        if (!place.canPlace()) return InteractionResult.FAIL;
        var state = block.getStateForPlacement(place);
        if (state == null || !level.setBlock(pos, state, Block.UPDATE_ALL)) return InteractionResult.FAIL;
        var entity = level.getBlockEntity(pos);
        if (entity != null) {
            entity.applyComponentsFromItemStack(context.getItemInHand());
            entity.setChanged();
            level.sendBlockUpdated(pos, state, state, Block.UPDATE_CLIENTS);
        }
        // Unlike Minecraft, the held stack is not shrunk and no place sound or setPlacedBy call
        // happens.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
