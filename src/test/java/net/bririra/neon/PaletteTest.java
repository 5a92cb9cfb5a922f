/*
 * Tests the palette item, its menu and screen, the settings payload, applying to lights and
 * ColorMath. Using the item opens a PaletteScreen on the client and a PaletteMenu on the server,
 * and tests work the screen by widget index in children(). Apply sends colour, LightSettings and
 * an apply mode to the menu, which writes them to the held stack on both sides. Using the palette
 * on a light applies by that mode, while sneaking copies the light's values into the palette. The
 * tests follow colours as hex strings and trace slider positions to values.
 */
package net.bririra.neon;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.bririra.neon.client.PaletteScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class PaletteTest {
    /**
     * Left and top origin of the screen's panel for the raw clicks that are given as offsets from
     * them.
     */
    static final int L = 272, T = 123;

    static ItemStack item() {
        return new ItemStack(BririraNeon.PALETTE.get());
    }

    static ItemStack palette(int color, LightSettings settings, int mode) {
        var stack = item();
        PaletteItem.setColor(stack, color);
        PaletteItem.configure(stack, settings, mode);
        return stack;
    }

    /**
     * Using the item on the server opens the screen, which is then read from the shared client
     * instance.
     */
    static PaletteScreen open(ServerPlayer p, ItemStack stack) {
        p.getInventory().setItem(p.getInventory().selected, stack);
        p.gameMode.useItem(p, Main.serverLevel, stack, InteractionHand.MAIN_HAND);
        return (PaletteScreen) Minecraft.getInstance().screen;
    }

    /**
     * Index 2 is the hex box, 10 Apply, 9 closes, 1 switches to lighting, 6 is a swatch for
     * #30EBFF, and 11 to 14 are glow, reach, joining and mode.
     */
    static AbstractWidget w(PaletteScreen s, int i) {
        return (AbstractWidget) s.children().get(i);
    }

    static String text(PaletteScreen s, int i) {
        // The hex box reports its typed value; every other widget reports its label.
        return i == 2 ? ((EditBox) w(s, 2)).getValue() : w(s, i).getMessage().getString();
    }

    static List<String> texts(PaletteScreen s, int... i) {
        return java.util.Arrays.stream(i).mapToObj(n -> text(s, n)).toList();
    }

    static List<Object> values(ItemStack held) {
        return List.of(PaletteItem.color(held), LightSettings.get(held), PaletteItem.mode(held));
    }

    static void at(PaletteScreen s, double x, double y) {
        s.mouseClicked(x, y, 0);
        s.mouseReleased(x, y, 0);
    }

    /** Clicks widget i at fraction f of its slider track. */
    static void click(PaletteScreen s, int i, double f) {
        var w = w(s, i);
        // The track is inset 4 px on each side; with a width of 100, f = 0.5 clicks at x + 50, one
        // pixel below the top.
        at(s, w.x + 4 + f * (w.width - 8), w.y + 1);
    }

    static void type(PaletteScreen s, String keys) {
        // '<' sends key code 259, backspace in GLFW; every other character is typed as itself.
        for (char c : keys.toCharArray()) if (c == '<') s.keyPressed(259, 0, 0); else s.charTyped(c, 0);
    }

    @Test
    void paletteAppliesEditsFromItsScreen() throws Exception {
        var p = Main.start();
        var stack = item();
        var s = open(p, stack);
        assertSame(s.getMenu(), p.client().containerMenu);
        assertInstanceOf(PaletteMenu.class, p.containerMenu);
        assertEquals(List.of("#FFA743", "Glow: 100%", "Light reach: Auto", "Joining: automatic", "Apply: colour + lighting"),
                texts(s, 2, 11, 12, 13, 14));
        Main.frame(0, 0);
        Main.lastGui.save(Path.of("target/palette.png"));
        assertTrue(Main.lastGui.strings().containsAll(List.of("Neon Palette", "Hex", "Apply", "Cancel")));

        // Moving to hue 0 keeps saturation and value: #FFA743 keeps its max FF and min 43, giving
        // #FF4343.
        at(s, L + 220, T + 46); // hue strip top: red hue, same s and v
        assertEquals("#FF4343", text(s, 2));
        // The top-right corner means full saturation and value, so #FF0000.
        s.mouseClicked(L + 205, T + 46, 0); // square's top right corner
        assertEquals("#FF0000", text(s, 2));
        // The drag clamps past the right edge and halfway down halves the value, giving #800000;
        // the drag after release leaves it there.
        s.mouseDragged(L + 400, T + 97.5, 0, 0, 0); // past the right edge, half way down
        s.mouseReleased(L + 400, T + 97.5, 0);
        s.mouseDragged(L + 16, T + 46, 0, 0, 0);
        assertEquals("#800000", text(s, 2));
        click(s, 6, 0);
        assertEquals("#30EBFF", text(s, 2));
        click(s, 2, 0);
        // Seven backspaces clear the seven characters of "#30EBFF", and "12ab34" is then taken
        // without a '#'.
        type(s, "<<<<<<<12ab34");

        click(s, 1, 0);
        click(s, 11, 0.5);
        // Dragging the reach slider from 292 to 427 in screen pixels sets reach 7.
        s.mouseClicked(292, 219, 0);
        s.mouseDragged(427, 219, 0, 0, 0);
        s.mouseReleased(0, 0, 0);
        click(s, 13, 0);
        // Mode cycles from colour + lighting (0) through colour only (1) to lighting only (2), so
        // two clicks give 2.
        click(s, 14, 0);
        click(s, 14, 0);
        assertEquals(List.of("Glow: 50%", "Light reach: 7", "Joining: fixed shape", "Apply: lighting only"),
                texts(s, 11, 12, 13, 14));
        click(s, 10, 0);

        // Glow shows 25% per step, so 50% is glow 2; the server's stack and the client's selected
        // stack both receive the values.
        for (var held : List.of(stack, p.client().getInventory().getSelected()))
            assertEquals(List.of(0x12AB34, new LightSettings(2, 7, false), 2), values(held));
        assertSame(p.client().inventoryMenu, p.client().containerMenu);
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void screenStartsFromTheStackAndKeepsHexAndSliderRules() throws Exception {
        var p = Main.start();
        var s = open(p, palette(0x00FFFF, new LightSettings(1, 3, false), 1));
        assertEquals(List.of("#00FFFF", "Glow: 25%", "Light reach: 3", "Joining: fixed shape", "Apply: colour only"),
                texts(s, 2, 11, 12, 13, 14));
        assertFalse(w(s, 11).visible);
        click(s, 2, 0);
        // "#00FFF" is not a full colour, so Apply turns inactive and the hint appears.
        type(s, "<");
        assertFalse(w(s, 10).active);
        Main.frame(0, 0);
        assertTrue(Main.lastGui.strings().contains("Enter a colour as #RRGGBB"));
        // Only the 'f' is taken, giving "#00FFFf"; the 9 is not.
        type(s, "f9");
        assertEquals("#00FFFf", text(s, 2));
        assertTrue(w(s, 10).active);
        // Key 69 is E in GLFW; the screen reports it as handled and stays open.
        assertTrue(s.keyPressed(69, 0, 0)); // the inventory key is kept while typing
        assertSame(s, Minecraft.getInstance().screen);

        // The lighting page hides and unfocuses the hex box, so the backspace after it changes
        // nothing.
        click(s, 1, 0);
        assertFalse(w(s, 2).visible || w(s, 2).isFocused() || w(s, 6).visible);
        type(s, "<");
        at(s, L + 100, T + 60); // over the hidden square: the glow slider takes it
        assertEquals(List.of("#00FFFf", "Glow: 25%"), texts(s, 2, 11));
        // The tested points fit round(f × steps): glow 0.6 × 4 → step 2 = 50%, and reach round(f ×
        // 16) − 1, so 0.02 → Auto, 1/16 → 0, 0.5 → 7 and 1 → 15.
        click(s, 11, 0.6);
        assertEquals("Glow: 50%", text(s, 11));
        var seen = new ArrayList<String>();
        for (double f : new double[]{0.02, 1 / 16.0, 0.5, 1}) {
            click(s, 12, f);
            seen.add(text(s, 12));
        }
        assertEquals(List.of("Light reach: Auto", "Light reach: 0 (off)", "Light reach: 7", "Light reach: 15"), seen);
        // Closing drops both menus back to the inventory without applying.
        click(s, 9, 0);
        assertNull(Minecraft.getInstance().screen);
        assertSame(p.inventoryMenu, p.containerMenu);
    }

    @Test
    void payloadCodecRoundTripsAndRefusesBadValues() {
        var codec = PaletteSettingsPayload.CODEC;
        var buf = new RegistryFriendlyByteBuf();
        // Fields are id, colour, settings and mode; encoding then decoding gives an equal payload.
        var payload = new PaletteSettingsPayload(300, 0xFFFFFF, new LightSettings(4, -1, true), 2);
        codec.encode(buf, payload);
        assertEquals(payload, codec.decode(buf));
        for (int[] bad : new int[][]{{-1, 0}, {0x123456, 3}}) {
            // Writes the fields raw in codec order, breaking only the colour (−1) or the mode (3),
            // so decoding must throw.
            buf.writeVarInt(1).writeInt(bad[0]).writeByte(4).writeByte(-1).writeBoolean(true).writeByte(bad[1]);
            assertThrows(IllegalArgumentException.class, () -> codec.decode(buf));
        }
    }

    @Test
    void menuRefusesMovedPalettesSpectatorsAndBadValues() throws Exception {
        var p = Main.start();
        var stack = item();
        var s = open(p, stack);
        var menu = (PaletteMenu) p.containerMenu;
        var ok = LightSettings.DEFAULT;
        // Colours outside 0..0xFFFFFF, mode 3 and the client's player are each refused.
        assertFalse(menu.configure(p, -1, ok, 0) || menu.configure(p, 0x1000000, ok, 0) || menu.configure(p, 0, ok, 3));
        assertFalse(menu.configure(p.client(), 0, ok, 0));
        p.getInventory().setItem(1, stack);
        p.getInventory().setItem(0, ItemStack.EMPTY); // moved out of its slot
        // With the palette moved out of the selected slot, Apply changes nothing and the menu only
        // closes at the next tick.
        click(s, 10, 0);
        assertEquals(PaletteItem.DEFAULT_COLOR, PaletteItem.color(stack));
        assertFalse(LightSettings.present(stack));
        assertSame(menu, p.containerMenu);
        Main.tick();
        assertSame(p.inventoryMenu, p.containerMenu);

        s = open(p, stack);
        // A spectator's Apply is ignored while the menu stays open; back in survival, configure
        // succeeds and the mode reaches the client.
        p.setGameMode(GameType.SPECTATOR);
        click(s, 6, 0);
        click(s, 10, 0);
        assertEquals(PaletteItem.DEFAULT_COLOR, PaletteItem.color(stack));
        assertInstanceOf(PaletteMenu.class, p.containerMenu);
        p.setGameMode(GameType.SURVIVAL);
        assertTrue(((PaletteMenu) p.containerMenu).configure(p, 0x30EBFF, ok, 1));
        assertEquals(1, PaletteItem.mode(p.client().getInventory().getSelected()));
    }

    @Test
    void itemKeepsModeAndColourRulesAndListsThemInItsTooltip() {
        var stack = item();
        stack.set(DataComponents.DYED_COLOR, new DyedItemColor(0xFF123456, false));
        // Colour reads only the low 24 bits: 0xFF123456 gives 0x123456.
        assertEquals(0x123456, PaletteItem.color(stack));
        for (int bad : new int[]{-1, 0x1000000})
            assertThrows(IllegalArgumentException.class, () -> PaletteItem.setColor(stack, bad));
        assertThrows(IllegalArgumentException.class, () -> PaletteItem.configure(stack, LightSettings.DEFAULT, 3));
        var tag = new CompoundTag();
        // A stored mode of 5 lies outside 0..2 and reads as 0; configure later keeps the unrelated
        // "other" key.
        tag.putInt("afterlight_apply", 5);
        tag.putInt("other", 1);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        assertEquals(0, PaletteItem.mode(stack));
        PaletteItem.configure(stack, new LightSettings(2, 7, false), 2);
        assertEquals(2, PaletteItem.mode(stack));
        assertEquals(1, stack.get(DataComponents.CUSTOM_DATA).copyTag().getInt("other"));

        var lines = new ArrayList<Component>();
        BririraNeon.PALETTE.get().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        // The tooltip shows hex colour, glow percent, reach and joining, the mode in words, then
        // usage.
        assertEquals(List.of("#123456", "Glow 50% · Light 7 · Fixed", "Applies lighting only",
                "Sneak-use a light to sample it; use it to apply"), lines.stream().map(Component::getString).toList());
    }

    static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
    }

    static InteractionResult use(ServerPlayer p, ItemStack stack, BlockPos pos) {
        p.getInventory().setItem(p.getInventory().selected, stack);
        return p.gameMode.useItemOn(p, Main.serverLevel, stack, InteractionHand.MAIN_HAND, hit(pos));
    }

    @Test
    void useOnALightAppliesByModeAndSneakingSamples() throws Exception {
        var p = Main.start();
        var pos = new BlockPos(0, 64, 0);
        Main.serverLevel.setBlock(pos, BririraNeon.CATALOG.get("cyan_strip").get().defaultBlockState(), 3);
        var light = (NeonBlockEntity) Main.serverLevel.getBlockEntity(pos);
        var lit = new LightSettings(2, 7, true);
        var unlit = new LightSettings(4, -1, false);
        for (int[] c : new int[][]{{1, 0x123451}, {2, 0x123451}, {0, 0x123450}}) {
            var want = c[0] == 2 ? lit : unlit;
            assertEquals(InteractionResult.CONSUME, use(p, palette(0x123450 + c[0], c[0] == 0 ? unlit : lit, c[0]), pos));
            var state = Main.serverLevel.client().getBlockState(pos);
            assertEquals(List.of(c[1], want, want.reach() < 0 ? 14 : want.reach(), want.joining()), List.of(light.color(),
                    light.settings(), state.getValue(NeonBlock.LIGHT_LEVEL), state.getValue(ConnectedNeonBlock.JOIN)));
        }
        // Sneaking copies the light's colour and settings into the palette but keeps its mode of
        // 2.
        p.setShiftKeyDown(true);
        var stack = palette(0xABCDEF, lit, 2);
        assertEquals(InteractionResult.CONSUME, use(p, stack, pos));
        assertEquals("Sampled #123450", p.client().lastMessage().getString());
        for (var held : List.of(stack, p.client().getInventory().getSelected()))
            assertEquals(List.of(0x123450, unlit, 2), values(held));

        Main.serverLevel.setBlock(pos.above(), BririraNeon.CATALOG.get("carbon_panel").get().defaultBlockState(), 3);
        // A panel that is not a light gives PASS; adventure and spectator players get FAIL.
        assertEquals(InteractionResult.PASS, use(p, stack, pos.above()));
        p.setGameMode(GameType.ADVENTURE);
        assertEquals(InteractionResult.FAIL, use(p, stack, pos));
        p.setGameMode(GameType.SPECTATOR);
        assertEquals(InteractionResult.FAIL, use(p, stack, pos));
    }

    @Test
    void colorMathWrapsHuesAndParsesHex() {
        // Hue wraps: −0.25 acts as 0.75 (violet, 0x8000FF) and 1.5 as 0.5 (cyan).
        assertEquals(0x8000FF, ColorMath.hsv(-0.25f, 1, 1));
        assertEquals(0x00FFFF, ColorMath.hsv(1.5f, 1, 1));
        // A grey has no hue or saturation, so hue is 0 and value is 128/255.
        assertArrayEquals(new float[]{0, 0, 128 / 255f}, ColorMath.toHsv(0x808080));
        assertArrayEquals(new float[]{0, 0, 0}, ColorMath.toHsv(0));
        for (int rgb : new int[]{0xFFA743, 0x30EBFF, 0xFF00FF, 0x7F0010}) {
            var h = ColorMath.toHsv(rgb);
            assertEquals(rgb, ColorMath.hsv(h[0], h[1], h[2]));
        }
        // The '#' is optional and hex digits ignore case; any other length, a non-hex digit, a
        // doubled '#' or an empty string gives null.
        assertEquals(0x12AB34, ColorMath.parseHex("#12ab34"));
        assertEquals(0x12AB34, ColorMath.parseHex("12AB34"));
        for (String bad : new String[]{"#12ab3", "12ab3g", "##12ab34", "#12ab345", ""}) assertNull(ColorMath.parseHex(bad));
    }
}
