// Stand-in for the host's class net.minecraft.world.level.block.Mirror.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** LEFT_RIGHT swaps north and south, FRONT_BACK swaps west and east. */
    public Direction mirror(Direction direction) {
        return switch (this) {
            case LEFT_RIGHT -> direction == Direction.NORTH || direction == Direction.SOUTH ? direction.getOpposite() : direction;
            case FRONT_BACK -> direction == Direction.WEST || direction == Direction.EAST ? direction.getOpposite() : direction;
            case NONE -> direction;
        };
    }
}
