/*
 * Drives the sign painter end to end: a right click on a placed cyan sign opens the painter, the
 * test clicks, drags and types into the screen at fixed GUI coordinates, then presses its buttons
 * and reads the result back from the server and client block entities or from freshly drawn
 * frames. The helpers share one sign position and one global veto flag, and open() must run before
 * use(), since it starts the game and places the sign. The last tests check the payload codec, the
 * SignArt pixel rules and ArtCanvas line, fill and undo logic without any screen.
 */
package net.bririra.neon;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Arrays;

import net.bririra.neon.client.SignArtScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

class SignArtTest {
    static final BlockPos POS = new BlockPos(2, 64, 2);
    /**
     * The canvas's top-left is (GX, GY) with 8-pixel cells, so its 32 columns span x 245 to 500;
     * RX is the left edge of the colour controls beside it.
     */
    static final int GX = 245, GY = 106, CELL = 8, RX = 513; // painter layout in the 854 x 480 GUI
    /**
     * refused() resets this to 0 in a finally block, so a failed assertion cannot leave later
     * interactions vetoed.
     */
    static int veto; // 1 cancels, 2 denies the block's use; listeners stay for the JVM
    static {
        // Registered once when the class loads, so every test in the JVM passes through it; with
        // veto 0 it changes nothing.
        NeoForge.EVENT_BUS.addListener(PlayerInteractEvent.RightClickBlock.class, e -> {
            if (veto == 1) e.setCanceled(true);
            if (veto == 2) e.setUseBlock(TriState.FALSE);
        });
    }

    static SignArtScreen open() throws Exception {
        Main.start();
        // Flag 3 sends the change to clients and updates neighbours; the sign must exist before
        // use() can open the painter.
        Main.serverLevel.setBlock(POS, BririraNeon.CATALOG.get("cyan_sign").get().defaultBlockState(), 3);
        return use();
    }

    static SignArtScreen use() {
        var player = Main.serverPlayer;
        // Stands the player 3.5 blocks south of the sign's centre (2.5, 64.5, 2.5); the refusal
        // test later moves the player to z 11.
        player.setPos(2.5, 64, 5.5);
        // An empty-hand click on the sign's north face must be consumed, and the painter it opens
        // becomes the client's current screen.
        assertEquals(InteractionResult.CONSUME, player.gameMode.useItemOn(player, Main.serverLevel, ItemStack.EMPTY,
                InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(POS), Direction.NORTH, POS, false)));
        return (SignArtScreen) Minecraft.getInstance().screen;
    }

    static NeonBlockEntity entity(boolean client) {
        // Server and client levels each hold their own block entity at POS, so tests can confirm a
        // save reached both.
        return (NeonBlockEntity) (client ? Main.serverLevel.client() : Main.serverLevel).getBlockEntity(POS);
    }

    static void click(Screen s, double x, double y, int button) {
        s.mouseClicked(x, y, button);
        s.mouseReleased(x, y, button);
    }

    static void cell(Screen s, int x, int y, int button) {
        // Adding half a cell lands the click in the cell's centre: cell (3, 1) becomes (273, 118).
        click(s, GX + CELL * x + 4, GY + CELL * y + 4, button);
    }

    static void press(Screen s, String label) {
        // Matches widgets by their exact label text and throws if none has it; the click lands one
        // pixel inside the widget's corner.
        var b = (AbstractWidget) s.children().stream()
                .filter(w -> ((AbstractWidget) w).getMessage().getString().equals(label)).findFirst().orElseThrow();
        click(s, b.x + 1, b.y + 1, 0);
    }

    /** The colour each canvas cell shows in a fresh frame. */
    static int[] cells() {
        Main.frame(0, 0);
        int[] c = new int[1024];
        // Samples each cell's centre in row-major order, index i being cell (i % 32, i / 32), so
        // index 33 is cell (1, 1).
        for (int i = 0; i < 1024; i++) c[i] = Main.lastGui.image().getRGB(GX + CELL * (i % 32) + 4, GY + CELL * (i / 32) + 4);
        return c;
    }

    @Test
    void paintingASignSavesItsArtToBothSides() throws Exception {
        var screen = open();
        var player = Main.serverPlayer;
        var menu = (SignArtMenu) player.containerMenu;
        assertSame(screen.getMenu(), player.client().containerMenu);
        assertEquals(menu.containerId, screen.getMenu().containerId);
        assertEquals(POS, screen.getMenu().pos);
        assertNull(screen.getMenu().initialArt);
        // A sign without art starts the painter on the block's own cyan, which the hex box shows
        // as #30EBFF.
        assertEquals(0x30EBFF, screen.getMenu().initialColor);
        Main.frame(0, 0);
        Main.lastGui.save(Path.of("target/sign-painter.png"));
        assertTrue(Main.lastGui.strings().containsAll(Arrays.asList("Draw", "Erase", "Fill", "Pick", "Undo", "Clear", "Original", "Save", "Cancel", "#30EBFF")));

        screen.mouseClicked(GX + 12, GY + 12, 0); // cell (1, 1), dragged on to (5, 1)
        screen.mouseDragged(GX + 44, GY + 12, 0, 32, 0);
        screen.mouseReleased(GX + 44, GY + 12, 0);
        // A right click with the draw tool clears cell (3, 1) again, which is why column 3 is
        // expected to be transparent below.
        cell(screen, 3, 1, 1);
        press(screen, "Save");
        var art = entity(false).art();
        // Row 1 starts at pixel 32, so columns 1 to 5 are pixels 33 to 37.
        for (int x = 1; x <= 5; x++) assertEquals(x == 3 ? 0 : 0xFF30EBFF, art.pixel(32 + x));
        assertEquals(1, entity(false).artRevision());
        assertEquals(art, entity(true).art());
        assertNull(Minecraft.getInstance().screen);
        // Saving also closes the menu on the server, putting the player back on the inventory
        // menu.
        assertSame(player.inventoryMenu, player.containerMenu);

        // Reopening the sign hands the saved art to the new menu, and the canvas shows it.
        assertEquals(art, use().getMenu().initialArt);
        assertEquals(0xFF30EBFF, cells()[33]);
    }

    /**
     * Tries to save blank art under the given veto, expects the save to fail and the menu to hold
     * the given status; status is zeroed first so a stale value cannot pass.
     */
    static void refused(SignArtMenu menu, int status, int v) {
        menu.status.set(0);
        veto = v;
        try {
            assertFalse(menu.save(Main.serverPlayer, new SignArt(new int[1024])));
        } finally {
            veto = 0;
        }
        assertEquals(status, menu.status.get());
    }

    @Test
    void savesAreRefusedAndTheClientIsTold() throws Exception {
        var screen = open();
        var player = Main.serverPlayer;
        var menu = (SignArtMenu) player.containerMenu;
        refused(menu, 2, 1);
        // One tick syncs the status to the client menu, where it appears as a message.
        Main.tick();
        assertEquals(2, screen.getMenu().status.get());
        Main.frame(0, 0);
        assertTrue(Main.lastGui.strings().contains("You can no longer edit this sign"));
        for (int i = 0; i < 2; i++) Main.tick();
        // With no veto this try still returns false but sets no status, which is why 0 is
        // expected.
        refused(menu, 0, 0); // 3 ticks after the vetoed try: dropped
        Main.tick();
        // One tick later tries count again: denying the block's use gives status 2.
        refused(menu, 2, 2);
        // Holding a sign item refuses the save too, as does spectator mode below.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BririraNeon.CATALOG.get("cyan_sign").get()));
        refused(menu, 2, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.setGameMode(GameType.SPECTATOR);
        refused(menu, 2, 0);
        player.setGameMode(GameType.SURVIVAL);
        assertNull(entity(false).art());

        var other = new int[1024];
        other[0] = 0xFF00FF00;
        // Changing the server entity's art behind the open menu makes the next save fail with
        // status 3.
        entity(false).setArt(new SignArt(other));
        for (int i = 0; i < 4; i++) Main.tick();
        refused(menu, 3, 0);
        Main.tick();
        Main.frame(0, 0);
        assertTrue(Main.lastGui.strings().contains("This sign was changed by someone else"));
        assertEquals(0xFF00FF00, entity(true).art().pixel(0));

        // z 11 puts the player 8.5 blocks from the sign's centre; the save is refused and the next
        // tick closes both the menu and the screen.
        player.setPos(2.5, 64, 11);
        refused(menu, 2, 0);
        Main.tick();
        assertSame(player.inventoryMenu, player.containerMenu);
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void theScreenToolsEditTheCanvas() throws Exception {
        var s = open();
        int[] blank = cells(); // the stock image: blank placeholder, all transparent
        click(s, RX + 4, GY + 4, 0); // hex box
        // Key 259 is GLFW backspace; seven presses clear the seven characters of #30EBFF before
        // ff0000 is typed.
        for (int i = 0; i < 7; i++) s.keyPressed(259, 0, 0);
        for (char c : "ff0000".toCharArray()) s.charTyped(c, 0);
        cell(s, 0, 0, 0);
        // RX + 95 / 3 is a third of the way along a 95-pixel hue bar, giving pure green for cell
        // (1, 0).
        click(s, RX + 95 / 3.0, GY + 30, 0); // hue 1/3 at full saturation and value
        cell(s, 1, 0, 0);
        click(s, RX, GY + 46, 0); // saturation 0, value 1
        cell(s, 2, 0, 0);
        // Pick reads red from cell (0, 0), so after switching back to Draw, cell (3, 0) comes out
        // red.
        press(s, "Pick");
        cell(s, 0, 0, 0);
        press(s, "Draw");
        cell(s, 3, 0, 0);
        int[] c = cells();
        assertArrayEquals(new int[]{0xFFFF0000, 0xFF00FF00, 0xFFFFFFFF, 0xFFFF0000, blank[4]}, Arrays.copyOf(c, 5));

        press(s, "Fill");
        // The fill spreads from (9, 9) through the connected unpainted cells as far as the last
        // cell, 1023.
        cell(s, 9, 9, 0);
        assertEquals(0xFFFF0000, cells()[1023]);
        // Screen.controlDown is static, so it is set only around the key press and cleared before
        // any other input.
        Screen.controlDown = true;
        s.keyPressed('Z', 0, 0);
        Screen.controlDown = false;
        assertArrayEquals(c, cells());
        press(s, "Erase");
        cell(s, 1, 0, 0);
        cell(s, 2, 0, 1);
        press(s, "Draw");
        // One drag event jumps ten cells, yet every cell between is painted, so strokes are joined
        // as lines; cell 331, just past the end, stays blank.
        s.mouseClicked(GX + 4, GY + 84, 0); // (0, 10) dragged in one jump to (10, 10)
        s.mouseDragged(GX + 84, GY + 84, 0, 80, 0);
        s.mouseReleased(GX + 84, GY + 84, 0);
        c = cells();
        assertArrayEquals(new int[]{0xFFFF0000, blank[1], blank[2], 0xFFFF0000}, Arrays.copyOf(c, 4));
        for (int x = 0; x <= 11; x++) assertEquals(x < 11 ? 0xFFFF0000 : blank[331], c[320 + x]);
        press(s, "Undo");
        assertEquals(blank[320], cells()[320]);
        press(s, "Clear");
        assertArrayEquals(blank, cells());
        // Clear is undoable: undo brings the red cell 0 back.
        press(s, "Undo");
        assertEquals(0xFFFF0000, cells()[0]);
        // Original returns to the art the menu opened with, here none, so the placeholder shows
        // again.
        press(s, "Original");
        assertArrayEquals(blank, cells());
        press(s, "Save");
        assertNull(entity(false).art());
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void payloadCodecCarriesOptionalArt() {
        var pixels = new int[1024];
        pixels[1023] = 0xFF123456;
        for (var art : new SignArt[]{null, new SignArt(pixels)}) {
            var buf = new RegistryFriendlyByteBuf();
            SignArtPayload.CODEC.encode(buf, new SignArtPayload(300, art));
            // Without art the payload is 3 bytes; art adds 4096, four bytes for each of the 1024
            // pixels.
            assertEquals(art == null ? 3 : 4099, buf.readableBytes());
            assertEquals(new SignArtPayload(300, art), SignArtPayload.CODEC.decode(buf));
            assertEquals(0, buf.readableBytes());
        }
    }

    @Test
    void signArtAcceptsOnlyOpaqueOrEmpty32x32() {
        assertThrows(IllegalArgumentException.class, () -> new SignArt(new int[1023]));
        // Half alpha and zero alpha with colour bits set are both rejected; only opaque pixels or
        // the value 0 pass.
        for (int bad : new int[]{0x80FF0000, 0x00FF0000}) {
            var pixels = new int[1024];
            pixels[5] = bad;
            assertThrows(IllegalArgumentException.class, () -> new SignArt(pixels));
        }
    }

    @Test
    void canvasClipsLinesFillsAndKeeps32Undos() {
        var canvas = new ArtCanvas(new SignArt(new int[1024]));
        int k = 0xFF000000;
        // Endpoints off the canvas are clipped, so this paints all 32 cells of row 2, pixels 64 to
        // 95.
        canvas.line(-5, 2, 40, 2, k | 1);
        // Only (0, 0) and (1, 1) of this diagonal lie on the canvas, and the next line paints over
        // (0, 0), leaving k | 2 only at pixel 33.
        canvas.line(-3, -3, 1, 1, k | 2);
        // This shallow line takes cells (0, 0), (1, 0), (2, 1) and (3, 1), which are pixels 0, 1,
        // 34 and 35.
        canvas.line(0, 0, 3, 1, k | 3);
        var art = canvas.art().pixels();
        for (int i = 0; i < 1024; i++)
            assertEquals(i / 32 == 2 ? k | 1 : i == 33 ? k | 2 : i == 0 || i == 1 || i == 34 || i == 35 ? k | 3 : 0, art[i], "pixel " + i);
        // Row 2 walls the fill in: it covers the area below from (5, 5) to (31, 31) but never
        // reaches (31, 0).
        canvas.fill(5, 5, k | 4);
        // The repeat fill changes nothing, and the single undo below returning to the pre-fill
        // pixels shows it added no undo step of its own.
        canvas.fill(5, 5, k | 4);
        assertEquals(k | 4, canvas.pixel(31, 31));
        assertEquals(0, canvas.pixel(31, 0));
        canvas.undo();
        assertArrayEquals(art, canvas.art().pixels());
        for (int i = 0; i < 33; i++) {
            canvas.beginStroke();
            canvas.line(i, 10, i, 10, 5);
        }
        // Only 32 steps are kept and extra undos do nothing, so the oldest stroke at (0, 10)
        // survives while (1, 10) is undone.
        for (int i = 0; i < 40; i++) canvas.undo();
        assertEquals(5, canvas.pixel(0, 10));
        assertEquals(0, canvas.pixel(1, 10));
    }
}
