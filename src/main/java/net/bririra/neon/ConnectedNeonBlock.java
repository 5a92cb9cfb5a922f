/*
 * Defines a wall-mounted neon piece that, while its joining property is set, links to matching
 * neighbors on its left, right, top and bottom and takes a shape built from those links.
 * connections reduces the neighbor check to a four-bit port mask, and getShape uses that mask with
 * the facing to pick from a table the constructor fills for all sixteen masks and four rotations.
 * A piece that is not joining reports FIXED and keeps the parent's shape, but its fixedPorts still
 * let joining neighbors link to it.
 */
package net.bririra.neon;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class ConnectedNeonBlock extends NeonBlock {
    public static final BooleanProperty JOIN = BooleanProperty.create("joining");

    /**
     * LEFT to DOWN fit in four bits and index connectedShapes; FIXED lies outside that range and
     * marks a non-joining piece.
     */
    public static final int FIXED = 0b10000;
    public static final int LEFT = 0b1;
    public static final int RIGHT = 0b10;
    public static final int UP = 0b100;
    public static final int DOWN = 0b1000;

    public static boolean isJoining(BlockState state) {
        return state.getValue(JOIN);
    }

    public static BlockState withJoining(BlockState state, boolean joining) {
        return state.setValue(JOIN, joining);
    }

    private final boolean inlay;
    private final int fixedPorts;
    // Shapes indexed by connection mask and horizontal rotation
    private final VoxelShape[][] connectedShapes = new VoxelShape[16][4];

    public ConnectedNeonBlock(String form, int color, BlockBehaviour.Properties properties) {
        super(form, color, properties);
        inlay = form.equals("channel");
        // Ports a non-joining piece always offers to neighbors: an elbow offers left and up, any
        // other form left and right.
        fixedPorts = form.equals("elbow") ? LEFT | UP : LEFT | RIGHT;
        registerDefaultState(defaultBlockState().setValue(JOIN, false));
        for (int mask = 0; mask < 16; mask++) {
            // An unlinked piece is still drawn as a horizontal bar.
            var effective = mask == 0 ? LEFT | RIGHT : mask;
            // Channel pieces fill the whole block for every mask; other forms start from a center
            // box on the back face (z 13 to 16 pixels) and add one arm per linked port.
            var shape = inlay ? Shapes.block() : box(5, 5, 13, 11, 11, 16);
            if (!inlay) {
                if ((effective & LEFT) != 0) {
                    shape = Shapes.or(shape, box(0, 5, 13, 5, 11, 16));
                }
                if ((effective & RIGHT) != 0) {
                    shape = Shapes.or(shape, box(11, 5, 13, 16, 11, 16));
                }
                if ((effective & UP) != 0) {
                    shape = Shapes.or(shape, box(5, 11, 13, 11, 16, 16));
                }
                if ((effective & DOWN) != 0) {
                    shape = Shapes.or(shape, box(5, 0, 13, 11, 5, 16));
                }
                // Adds for each box a copy that reaches forward to z = .71875, deepening every arm
                // toward the front.
                var front = new VoxelShape[]{shape};
                shape.forAllBoxes((x, y, z, X, Y, Z) ->
                        front[0] = Shapes.or(front[0], Shapes.box(x, y, .71875, X, Y, Z)));
                shape = front[0];
            }
            connectedShapes[mask][0] = shape;
            // Each rotation turns the previous shape a quarter turn around the vertical axis
            for (var rotation = 1; rotation < 4; rotation++) {
                var rotated = new VoxelShape[]{Shapes.empty()};
                // (x, z) maps to (1 - z, x), a quarter turn about the block center: a box with z
                // from 13/16 to 1 lands at x 0 to 3/16 in rotation 1, the one getShape picks for
                // EAST.
                connectedShapes[mask][rotation - 1].forAllBoxes((x, y, z, X, Y, Z) ->
                        rotated[0] = Shapes.or(rotated[0], Shapes.box(1 - Z, y, x, 1 - z, Y, X)));
                connectedShapes[mask][rotation] = rotated[0];
            }
        }
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(JOIN);
    }

    /**
     * LEFT and RIGHT are relative to facing; UP and DOWN are world directions.
     */
    private static Direction direction(Direction facing, int port) {
        return switch (port) {
            case LEFT -> facing.getCounterClockWise();
            case RIGHT -> facing.getClockWise();
            case UP -> Direction.UP;
            default -> Direction.DOWN;
        };
    }

    /**
     * Gives the port a neighbor must offer to point back at this piece.
     */
    private static int opposite(int port) {
        return switch (port) {
            case LEFT -> RIGHT;
            case RIGHT -> LEFT;
            case UP -> DOWN;
            default -> UP;
        };
    }

    public int connections(BlockState state, BlockGetter world, BlockPos pos) {
        if (!isJoining(state)) return FIXED;
        var mask = 0;
        var facing = state.getValue(FACING);
        for (var port : new int[]{LEFT, RIGHT, UP, DOWN}) {
            var neighborPos = pos.relative(direction(facing, port));
            // A neighbor in an unloaded chunk counts as unlinked and its state is not read.
            if (world instanceof LevelReader reader && !reader.hasChunkAt(neighborPos)) {
                continue;
            }
            var neighbor = world.getBlockState(neighborPos);
            if (!(neighbor.getBlock() instanceof ConnectedNeonBlock other
                    && other.inlay == inlay && neighbor.getValue(FACING) == facing)) {
                continue;
            }
            // A joining neighbor always links; a fixed one only through its own ports. A fixed
            // elbow on this piece's right offers LEFT, which is opposite(RIGHT), so RIGHT is set.
            if (isJoining(neighbor) || (other.fixedPorts & opposite(port)) != 0) {
                mask |= port;
            }
        }
        return mask;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // New pieces start joining, although the default state has JOIN false.
        return super.getStateForPlacement(context).setValue(JOIN, true);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor,
                                     LevelAccessor world, BlockPos pos, BlockPos neighborPos) {
        return super.updateShape(state, direction, neighbor, world, pos, neighborPos);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Checked first, so FIXED never becomes a row index into connectedShapes; the mask is
        // recomputed from neighbors on every call.
        if (!isJoining(state)) return super.getShape(state, world, pos, context);
        var rotation = switch (state.getValue(FACING)) {
            case EAST -> 1;
            case SOUTH -> 2;
            case WEST -> 3;
            default -> 0;
        };
        return connectedShapes[connections(state, world, pos)][rotation];
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // Only FACING changes; JOIN is kept.
        return state.setValue(FACING, mirror.mirror(state.getValue(FACING)));
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        // Rebuilds with this block's form and default color.
        return simpleCodec(properties -> new ConnectedNeonBlock(form, defaultColor, properties));
    }
}
