/*
 * Places lights through a player's use and through direct setBlock calls, then compares blocks,
 * entities and shapes on the server and client levels. The static player is set by the first test
 * and is what use() acts through. Grid is a Level whose chunks can be switched off, used to check
 * ConnectedNeonBlock.connections against various neighbours. Other tests cover shapes turned by
 * facing, rotation and mirroring that keep joining, and the catalog's errors for unknown names.
 */
package net.bririra.neon;

import static net.bririra.neon.ConnectedNeonBlock.*;
import static net.minecraft.core.Direction.EAST;
import static net.minecraft.core.Direction.NORTH;
import static net.minecraft.core.Direction.SOUTH;
import static net.minecraft.core.Direction.WEST;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class LightsTest {
    /**
     * Only placingShapingJoiningAndSwitchingLights assigns this, so use() depends on that test
     * having run first.
     */
    static ServerPlayer player;

    static BlockState state(String name) {
        return BririraNeon.CATALOG.get(name).get().defaultBlockState();
    }

    /**
     * The stack goes into the selected hotbar slot before use, and the face chosen decides which
     * neighbour of pos a placed block lands in.
     */
    static void use(ItemStack stack, BlockPos pos, Direction face) {
        player.getInventory().setItem(player.getInventory().selected, stack);
        player.gameMode.useItemOn(player, Main.serverLevel, stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    static ItemStack item(String name) {
        return new ItemStack(BririraNeon.CATALOG.get(name).get());
    }

    // Shape bounds in pixels.
    static void bounds(Level level, BlockPos pos, double... px) {
        // Only the union's overall box is compared, scaled from block units to pixels, in the
        // order min x, y, z then max x, y, z.
        var b = level.getBlockState(pos).getShape(level, pos).bounds();
        assertArrayEquals(px, new double[]{b.minX() * 16, b.minY() * 16, b.minZ() * 16, b.maxX() * 16, b.maxY() * 16, b.maxZ() * 16}, 1e-9);
    }

    @Test
    void placingShapingJoiningAndSwitchingLights() throws Exception {
        player = Main.start();
        var level = Main.serverLevel;
        var client = level.client();
        var base = new BlockPos(0, 64, 0);
        level.setBlock(base, state("carbon_panel"), 3);
        var x = 0;
        // Each catalog entry is placed on the UP face of its own carbon panel two blocks apart in
        // x (2, 4, 6, ...), so no two lights touch.
        for (var entry : BririraNeon.CATALOG.entrySet()) {
            var pos = new BlockPos(x += 2, 64, 5);
            level.setBlock(pos.below(), state("carbon_panel"), 3);
            use(item(entry.getKey()), pos.below(), Direction.UP);
            var placed = level.getBlockState(pos);
            assertSame(entry.getValue().get(), placed.getBlock());
            // Identical block states are shared instances, so assertSame shows the client received
            // exactly the server's state.
            assertSame(placed, client.getBlockState(pos));
            if (placed.getBlock() instanceof NeonBlock light) {
                // NeonBlock faces the opposite of the player's horizontal direction, so SOUTH here
                // means the player looks north.
                assertEquals(SOUTH, placed.getValue(NeonBlock.FACING));
                assertTrue(placed.getValue(NeonBlock.LIT));
                assertEquals(NeonCatalog.light(light.form), placed.getValue(NeonBlock.LIGHT_LEVEL));
                assertEquals(NeonCatalog.light(light.form), placed.getLightEmission(level, pos));
                // A connected light placed by hand must carry JOIN and be joining; any other light
                // must not.
                assertEquals(light instanceof ConnectedNeonBlock, placed.hasProperty(JOIN) && isJoining(placed));
                assertEquals(light.defaultColor, ((NeonBlockEntity) level.getBlockEntity(pos)).color());
                assertEquals(light.defaultColor, ((NeonBlockEntity) client.getBlockEntity(pos)).color());
            }
        }
        assertEquals(0xB1E9FF, ((NeonBlock) BririraNeon.CATALOG.get("ice_holo").get()).defaultColor);

        // A dyed stack with settings, placed beside the base's east face by a player facing west.
        var stack = item("pink_sign");
        // Reach 7 in the stack's settings becomes the placed light's emission of 7 in place of the
        // catalog level.
        stack.set(DataComponents.DYED_COLOR, new DyedItemColor(0x123456, true));
        new LightSettings(2, 7, true).put(stack);
        player.setDirection(WEST);
        use(stack, base, EAST);
        var sign = base.relative(EAST);
        assertEquals(EAST, level.getBlockState(sign).getValue(NeonBlock.FACING));
        assertEquals(7, level.getBlockState(sign).getLightEmission(level, sign));
        for (var side : new Level[]{level, client}) {
            var entity = (NeonBlockEntity) side.getBlockEntity(sign);
            assertEquals(0x123456, entity.color());
            assertEquals(new LightSettings(2, 7, true), entity.settings());
            // A sign facing east fills x 0 to 4.5 pixels, the same box as the east entry of the
            // sign table further down.
            bounds(side, sign, 0, 0, 0, 4.5, 16, 16);
        }

        // Two strips side by side, facing south: each arm reaches only toward the other.
        player.setDirection(NORTH);
        var a = base.above();
        // The first strip goes on top of base at a, the second on a's east face; each then
        // stretches toward the other, a to x 16 and its neighbour back to x 0.
        use(item("cyan_strip"), base, Direction.UP);
        use(item("cyan_strip"), a, EAST);
        for (var side : new Level[]{level, client}) {
            bounds(side, a, 5, 5, 0, 16, 11, 4.5);
            bounds(side, a.relative(EAST), 0, 5, 0, 11, 11, 4.5);
        }

        // An empty hand switches a light off and on; a held item does not.
        for (var lit : new boolean[]{false, true}) {
            // The first use switches a off and the second back on; emission is 0 while unlit and
            // 14 while lit.
            use(ItemStack.EMPTY, a, SOUTH);
            for (var side : new Level[]{level, client}) {
                assertEquals(lit, side.getBlockState(a).getValue(NeonBlock.LIT));
                assertEquals(lit ? 14 : 0, side.getBlockState(a).getLightEmission(side, a));
            }
        }
        // A held block makes useWithoutItem return PASS, so the light stays lit.
        use(item("carbon_panel"), a, Direction.UP);
        assertTrue(level.getBlockState(a).getValue(NeonBlock.LIT));
    }

    // A level whose chunks can be unloaded after the blocks are set.
    static class Grid extends Level {
        /**
         * Applies to every position at once, so clearing it makes all neighbours unreadable
         * together.
         */
        boolean loaded = true;

        Grid() {
            super(false);
        }

        @Override
        public boolean hasChunkAt(BlockPos pos) {
            return loaded;
        }

        void at(BlockPos pos, String name, Direction facing, boolean joining) {
            // Flag 3 sends the change to clients and neighbours, as in the other helpers.
            setBlock(pos, withJoining(state(name).setValue(NeonBlock.FACING, facing), joining), 3);
        }
    }

    static final BlockPos C = new BlockPos(0, 64, 0);

    /**
     * Returns a bit mask built from LEFT, RIGHT, DOWN and FIXED.
     */
    static int connections(Grid grid) {
        var s = grid.getBlockState(C);
        return ((ConnectedNeonBlock) s.getBlock()).connections(s, grid, C);
    }

    /**
     * Each stage changes neighbours around C and checks which ones count: a pink strip still
     * connects, a fixed elbow counts on the right, a neighbour of another facing or kind does not,
     * and a fixed elbow at C reports FIXED.
     */
    @Test
    void connectionsFollowNeighboursPortsFacingKindAndChunks() throws Exception {
        Main.start();
        // Facing north: left is west, right is east.
        var grid = new Grid();
        grid.at(C, "cyan_strip", NORTH, true);
        grid.at(C.relative(WEST), "pink_strip", NORTH, true);
        grid.at(C.relative(EAST), "cyan_elbow", NORTH, false);
        grid.at(C.above(), "cyan_strip", NORTH, false);
        grid.at(C.below(), "cyan_elbow", NORTH, false);
        assertEquals(LEFT | RIGHT | DOWN, connections(grid));
        grid.at(C.relative(WEST), "cyan_elbow", NORTH, false);
        grid.at(C.relative(EAST), "cyan_strip", NORTH, false);
        grid.at(C.above(), "cyan_strip", EAST, true);
        grid.at(C.below(), "cyan_channel", NORTH, true);
        assertEquals(RIGHT, connections(grid));
        grid.at(C, "cyan_channel", NORTH, true);
        grid.at(C.relative(WEST), "lime_channel", NORTH, false);
        assertEquals(LEFT | DOWN, connections(grid));
        // With chunks unloaded no neighbour is read, so the mask is 0.
        grid.loaded = false;
        assertEquals(0, connections(grid));
        grid.loaded = true;
        grid.at(C, "cyan_elbow", NORTH, false);
        assertEquals(FIXED, connections(grid));
    }

    @Test
    void shapesTurnWithFacingAndJoining() throws Exception {
        Main.start();
        var grid = new Grid();
        // A sign facing north, east, south and west.
        double[][] signs = {{0, 0, 11.5, 16, 16, 16}, {0, 0, 0, 4.5, 16, 16}, {0, 0, 0, 16, 16, 4.5}, {11.5, 0, 0, 16, 16, 16}};
        var facing = NORTH;
        // Each turn maps (x, z) to (1 − z, x): the north box z 11.5..16 turns to x 0..4.5 with z
        // 0..16, the east entry.
        for (var px : signs) {
            grid.setBlock(C, state("ice_sign").setValue(NeonBlock.FACING, facing), 3);
            bounds(grid, C, px);
            facing = facing.getClockWise();
        }
        // A lone fixed strip keeps its catalog shape; joining, facing east with a neighbour on its left (north).
        grid.at(C, "cyan_strip", WEST, false);
        // A fixed strip facing west keeps one box, x 11.5..16 over the full depth.
        bounds(grid, C, 11.5, 5, 0, 16, 11, 16);
        grid.at(C, "cyan_strip", EAST, true);
        grid.at(C.relative(NORTH), "cyan_strip", EAST, true);
        // Joining and facing east with a neighbour to the north, the strip reaches z 0 only on
        // that side and stops at z 11.
        bounds(grid, C, 0, 5, 0, 4.5, 11, 11);
    }

    @Test
    void mirrorAndRotateKeepJoining() throws Exception {
        Main.start();
        var joined = withJoining(state("amber_elbow"), true);
        // A quarter turn clockwise takes north to east, and the left-right mirror takes north to
        // south; joining survives both.
        var turned = joined.rotate(Rotation.CLOCKWISE_90);
        assertEquals(EAST, turned.getValue(NeonBlock.FACING));
        assertTrue(isJoining(turned));
        var mirrored = joined.mirror(Mirror.LEFT_RIGHT);
        assertEquals(SOUTH, mirrored.getValue(NeonBlock.FACING));
        assertTrue(isJoining(mirrored));
    }

    @Test
    void catalogRejectsUnknownNames() {
        // Each exception's message is exactly the rejected name, and lookups are case-sensitive
        // since "Cyan" fails.
        assertEquals("lamp", assertThrows(IllegalArgumentException.class, () -> NeonCatalog.light("lamp")).getMessage());
        assertEquals("lamp", assertThrows(IllegalArgumentException.class, () -> NeonCatalog.shape("lamp")).getMessage());
        assertEquals("Cyan", assertThrows(IllegalArgumentException.class, () -> NeonCatalog.color("Cyan")).getMessage());
    }
}
