/*
 * A wall-mounted neon light of one form and default colour. Its state carries the horizontal
 * FACING, whether it is LIT and the LIGHT_LEVEL it emits while lit. It is placed facing the player,
 * lit, at the placed stack's stored reach or the form's catalog level. Using it with an empty main
 * hand switches it off and on, except that a sign or blade opens the sign painter instead unless
 * the player sneaks.
 */
package net.bririra.neon;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class NeonBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final BooleanProperty LIT = BooleanProperty.create("lit");
    public static final IntegerProperty LIGHT_LEVEL = IntegerProperty.create("light_level", 0, 15);

    public final String form;
    public final int defaultColor;
    // The form's shape turned to each facing: north, east, south, west.
    private final VoxelShape[] shapes = new VoxelShape[4];

    public NeonBlock(String form, int color, BlockBehaviour.Properties properties) {
        super(properties);
        this.form = form;
        this.defaultColor = color;
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(LIT, true)
                .setValue(LIGHT_LEVEL, NeonCatalog.light(form)));
        shapes[0] = NeonCatalog.shape(form);
        for (var rotation = 1; rotation < 4; rotation++) {
            // (x, z) maps to (1 - z, x), the same quarter turn ConnectedNeonBlock uses.
            var rotated = new VoxelShape[]{Shapes.empty()};
            shapes[rotation - 1].forAllBoxes((x, y, z, X, Y, Z) ->
                    rotated[0] = Shapes.or(rotated[0], Shapes.box(1 - Z, y, x, 1 - z, Y, X)));
            shapes[rotation] = rotated[0];
        }
    }

    public boolean editableSign() {
        return form.equals("sign") || form.equals("blade");
    }

    public boolean bladeSign() {
        return form.equals("blade");
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, LIT, LIGHT_LEVEL);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        var stack = context.getItemInHand();
        var reach = LightSettings.present(stack) ? LightSettings.get(stack).reach() : -1;
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(LIT, true).setValue(LIGHT_LEVEL, reach >= 0 ? reach : NeonCatalog.light(form));
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return shapes[switch (state.getValue(FACING)) {
            case EAST -> 1;
            case SOUTH -> 2;
            case WEST -> 3;
            default -> 0;
        }];
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!player.getMainHandItem().isEmpty()) return InteractionResult.PASS;
        if (level.isClientSide) return InteractionResult.SUCCESS;
        if (editableSign() && !player.isShiftKeyDown()) {
            if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof NeonBlockEntity entity) {
                // Written in the order BririraNeon's SIGN_ART_MENU factory reads.
                serverPlayer.openMenu(new SimpleMenuProvider((id, inventory, ignored) -> new SignArtMenu(
                        id, inventory, pos, entity.art(), entity.color(), bladeSign()), getName()), data -> {
                    data.writeBlockPos(pos);
                    SignArtPayload.writeArt(data, entity.art());
                    data.writeInt(entity.color());
                    data.writeBoolean(bladeSign());
                });
            }
            return InteractionResult.CONSUME;
        }
        level.setBlock(pos, state.setValue(LIT, !state.getValue(LIT)), Block.UPDATE_ALL);
        return InteractionResult.CONSUME;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new NeonBlockEntity(pos, state);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        // Rebuilds with this block's form and default color.
        return simpleCodec(properties -> new NeonBlock(form, defaultColor, properties));
    }
}
