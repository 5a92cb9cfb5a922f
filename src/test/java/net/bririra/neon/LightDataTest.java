/*
 * Tests how a light's block entity keeps its colour, LightSettings and sign art: saved to a tag
 * and loaded back, mirrored to the client level, copied into a picked item and carried into a
 * newly placed light. It also checks LightSettings range rules and its tag and item round trips.
 * Further tests check that setters refuse bad values and only count real changes, and that
 * malformed tags load defaults. The helpers read entities by casting whatever sits at a position,
 * and every world test works at the single shared POS.
 */
package net.bririra.neon;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class LightDataTest {
    /**
     * Every place() call sets its block here, so a later place() in the same test replaces the
     * earlier light, as when cyan_strip follows lime_sign.
     */
    static final BlockPos POS = new BlockPos(2, 64, 3);

    /**
     * For a NeonBlock this default state faces north, is lit and holds the form's catalog light
     * level, as registered in NeonBlock's constructor.
     */
    static BlockState state(String name) {
        return BririraNeon.CATALOG.get(name).get().defaultBlockState();
    }

    /**
     * Works on the server level and on its client mirror alike, so one helper checks both sides.
     */
    static NeonBlockEntity at(Level level, BlockPos pos) {
        return (NeonBlockEntity) level.getBlockEntity(pos);
    }

    /**
     * Flag 3 both notifies neighbours and sends the change to clients, which the client-side
     * assertions depend on; the returned entity is the server's.
     */
    static NeonBlockEntity place(String name) {
        Main.serverLevel.setBlock(POS, state(name), 3);
        return at(Main.serverLevel, POS);
    }

    /**
     * All pixels stay zero except index 7, so two arts built here are equal exactly when their
     * pixel arguments match; SignArt.PIXELS must exceed 7.
     */
    static SignArt art(int pixel) {
        var pixels = new int[SignArt.PIXELS];
        pixels[7] = pixel;
        return new SignArt(pixels);
    }

    /**
     * Passing null for art asserts that the entity holds no art; the level is read from the block
     * state, not the entity.
     */
    static void same(NeonBlockEntity entity, int color, LightSettings settings, SignArt art, int level) {
        assertEquals(color, entity.color());
        assertEquals(settings, entity.settings());
        assertEquals(art, entity.art());
        assertEquals(level, entity.getBlockState().getValue(NeonBlock.LIGHT_LEVEL));
    }

    /**
     * Builds a sign with colour 0x123456, glow 2, reach 9 and one piece of art, saves it with full
     * metadata, then rebuilds it from that tag after a second Main.start(), whose player and level
     * are used from there on.
     */
    @Test
    void lightDataIsSavedLoadedAndCopiedThroughTheHost() throws Exception {
        Main.start();
        var saved = place("pink_sign");
        var settings = new LightSettings(2, 9, false);
        saved.setColor(0x123456);
        saved.applySettings(settings);
        saved.setArt(art(0xFF00FF00));
        var tag = saved.saveWithFullMetadata(null);

        var player = Main.start();
        var level = Main.serverLevel;
        // The state copied from the saved entity already carries light level 9 from applySettings,
        // so the loaded light is checked against 9.
        level.setBlock(POS, saved.getBlockState(), 3);
        level.setBlockEntity(BlockEntity.loadStatic(POS, level.getBlockState(POS), tag, level.registryAccess()));
        // Exactly one setArt ran before saving, so a revision of 1 shows the counter survives the
        // tag.
        assertEquals(1, at(level, POS).artRevision());
        same(at(level.client(), POS), 0x123456, settings, art(0xFF00FF00), 9);

        // Picking with data turns the entity into a stack: colour in DYED_COLOR with false as its
        // second argument, settings through LightSettings, and the pixels under the
        // "afterlight_art" custom-data key.
        var stack = Minecraft.getInstance().pickBlock(POS, true);
        assertEquals(new DyedItemColor(0x123456, false), stack.get(DataComponents.DYED_COLOR));
        assertEquals(settings, LightSettings.get(stack));
        assertArrayEquals(art(0xFF00FF00).pixels(), stack.get(DataComponents.CUSTOM_DATA).copyTag().getIntArray("afterlight_art"));
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Using the picked stack on POS's east face places a second light one block east, which
        // must come out identical to the first.
        player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(POS), Direction.EAST, POS, false));
        same(at(level.client(), POS.relative(Direction.EAST)), 0x123456, settings, art(0xFF00FF00), 9);
    }

    @Test
    void lightSettingsCheckRangesAndTravelInTagsAndItems() {
        // The first argument must lie in 0..4 and the second in −1..15; each pair breaks one bound
        // by one step, while 0, 4, −1 and 15 are accepted below.
        for (int[] bad : new int[][]{{-1, 0}, {5, 0}, {0, -2}, {0, 16}}) {
            assertThrows(IllegalArgumentException.class, () -> new LightSettings(bad[0], bad[1], true));
        }
        var settings = new LightSettings(0, 15, true);
        assertEquals(settings, LightSettings.load(settings.save()));
        assertEquals(new LightSettings(4, -1, false), LightSettings.load(new LightSettings(4, -1, false).save()));
        var tag = new CompoundTag();
        // An empty tag gives DEFAULT, yet a tag holding only glow 3 gives reach 0 and joining
        // false, so keys that are missing read as zero or false once any key is present.
        assertEquals(LightSettings.DEFAULT, LightSettings.load(tag));
        tag.putInt("glow", 3);
        assertEquals(new LightSettings(3, 0, false), LightSettings.load(tag));
        // One out-of-range value discards the whole tag in favour of DEFAULT rather than clamping
        // that value.
        tag.putInt("reach", 16);
        assertEquals(LightSettings.DEFAULT, LightSettings.load(tag));

        var stack = new ItemStack(BririraNeon.CATALOG.get("cyan_sign").get());
        var other = new CompoundTag();
        other.putInt("kept", 1);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(other));
        // present() is false even though custom data exists, so it looks for the settings
        // themselves, and put() keeps the unrelated "kept" key.
        assertFalse(LightSettings.present(stack));
        settings.put(stack);
        assertTrue(LightSettings.present(stack));
        assertEquals(settings, LightSettings.get(stack));
        assertEquals(1, stack.get(DataComponents.CUSTOM_DATA).copyTag().getInt("kept"));
    }

    /**
     * Works on a server sign and its client mirror, counting the mirror's model-data requests to
     * show that only real changes are sent.
     */
    @Test
    void lightsRefuseBadValuesCountRealChangesAndSyncToTheClient() throws Exception {
        Main.start();
        var client = Main.serverLevel.client();
        var sign = place("lime_sign");
        var mirror = at(client, POS);
        // Colours are 24-bit: −1 and 0x1000000 fall just outside 0..0xFFFFFF.
        assertThrows(IllegalArgumentException.class, () -> sign.setColor(-1));
        assertThrows(IllegalArgumentException.class, () -> sign.setColor(0x1000000));
        int requests = mirror.modelDataRequests();
        // Setting the current colour again must not reach the client, while one real change gives
        // exactly one new request plus a light check at POS.
        sign.setColor(sign.color());
        assertEquals(requests, mirror.modelDataRequests());
        sign.setColor(0xABCDEF);
        assertEquals(0xABCDEF, mirror.color());
        assertEquals(requests + 1, mirror.modelDataRequests());
        assertTrue(client.getLightEngine().checked().contains(POS));

        // Repeating the same art counts once, so the revision only reaches 2 at the second
        // distinct picture.
        sign.setArt(art(0xFF000001));
        sign.setArt(art(0xFF000001));
        assertEquals(1, sign.artRevision());
        sign.setArt(art(0xFF000002));
        assertEquals(2, mirror.artRevision());
        assertEquals(art(0xFF000002), mirror.art());

        var strip = place("cyan_strip");
        // A strip holds no art, so setArt fails with a state error rather than an argument error.
        assertThrows(IllegalStateException.class, () -> strip.setArt(art(0)));
        strip.applySettings(new LightSettings(1, 3, true));
        same(at(client, POS), 0x30EBFF, new LightSettings(1, 3, true), null, 3);
        // Reach −1 drops back to the level taken from the catalog: 14 for cyan_strip, and 13 for
        // amber_fairy below; joining false also clears the state's joining.
        strip.applySettings(new LightSettings(1, -1, false));
        same(at(client, POS), 0x30EBFF, new LightSettings(1, -1, false), null, 14);
        assertFalse(ConnectedNeonBlock.isJoining(at(client, POS).getBlockState()));
        place("amber_fairy").applySettings(new LightSettings(4, -1, true));
        assertEquals(13, at(client, POS).getBlockState().getValue(NeonBlock.LIGHT_LEVEL));
    }

    /**
     * Corrupts one saved tag step by step to show each field's fallback on load.
     */
    @Test
    void badTagsLoadTheDocumentedDefaults() throws Exception {
        Main.start();
        var sign = place("violet_sign");
        sign.setArt(art(0xFF0000FF));
        var tag = sign.saveWithFullMetadata(null);
        // The top byte is dropped on load: 0xFF123456 loads as 0x123456 and the art is kept.
        tag.putInt("color", 0xFF123456);
        var loaded = (NeonBlockEntity) BlockEntity.loadStatic(POS, sign.getBlockState(), tag, null);
        assertEquals(0x123456, loaded.color());
        assertEquals(art(0xFF0000FF), loaded.art());

        // A string colour gives the sign's default colour, glow 7 gives DEFAULT settings, an art
        // array of 10 ints gives no art, and a missing revision reads 0.
        tag.putString("color", "red");
        tag.put(LightSettings.KEY, new LightSettings(2, 3, false).save());
        tag.getCompound(LightSettings.KEY).putInt("glow", 7);
        tag.putIntArray("art", new int[10]);
        tag.remove("art_revision");
        loaded = (NeonBlockEntity) BlockEntity.loadStatic(POS, sign.getBlockState(), tag, null);
        same(loaded, 0xAF5BFF, LightSettings.DEFAULT, null, 14);
        assertEquals(0, loaded.artRevision());

        var strip = place("cyan_strip");
        tag.putIntArray("art", art(0xFF0000FF).pixels());
        // Loading a tag that carries valid art into a strip still leaves the strip without art.
        strip.loadWithComponents(tag, null);
        assertNull(strip.art());
        // A joining piece saves the block state's joining, not its own.
        assertFalse(LightSettings.load(strip.saveWithFullMetadata(null).getCompound(LightSettings.KEY)).joining());
    }
}
