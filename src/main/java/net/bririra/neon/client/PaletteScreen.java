/*
 * Edits a palette item's colour and lighting settings and sends them to the server in one packet.
 * The colour is held as hue, saturation and value. Mouse picks on the square and strip, the preset
 * buttons and the hex box all feed these three numbers. syncHex writes them back to the hex text,
 * and the Apply button reads that text. A second tab swaps the colour widgets for sliders and
 * toggles that edit glow, reach, joining and apply mode. The constructor seeds all of this from
 * the menu before init builds the widgets.
 */
package net.bririra.neon.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;
import net.bririra.neon.ColorMath;
import net.bririra.neon.LightSettings;
import net.bririra.neon.NeonCatalog;
import net.bririra.neon.PaletteMenu;
import net.bririra.neon.PaletteSettingsPayload;
import org.lwjgl.glfw.GLFW;

/** HSV picker: a saturation/value plane plus a hue strip, with a hex field for exact values. */
public final class PaletteScreen extends AbstractContainerScreen<PaletteMenu> {
    /**
     * Six catalog colours offered as one-click swatches; button i sits at x 16 + 46·i, so the last
     * one spans 246–286 inside the 310-wide panel.
     */
    private static final int[] PRESETS = {
            NeonCatalog.color("amber"), NeonCatalog.color("pink"), NeonCatalog.color("lime"),
            NeonCatalog.color("cyan"), NeonCatalog.color("violet"), NeonCatalog.color("ice")
    };

    /**
     * Each is a 0–1 fraction; pick keeps hue at most 0.999999, and color() turns the triple into
     * packed RGB on demand.
     */
    private float hue;
    private float saturation;
    private float value;
    private EditBox hex;
    private Button apply;
    /**
     * Set while syncHex writes the hex box, so the responder does not re-parse that text and
     * replace the HSV just picked with values rebuilt from the rounded hex.
     */
    private boolean updatingHex;
    /**
     * 0 = no drag, 1 = saturation/value square, 2 = hue strip; set on press and cleared on
     * release.
     */
    private int dragging;
    private boolean lightingTab;
    private boolean joining;
    private int glow;
    private int reach;   // -1 = auto (fixture default), 0 = off, 1..15 = custom
    private int mode;    // 0 both, 1 colour only, 2 lighting only
    /**
     * Tracked per tab so visibility() can hide one group and show the other; the tab buttons,
     * Cancel and Apply are in neither list and always show.
     */
    private final List<AbstractWidget> colourWidgets = new ArrayList<>();
    private final List<AbstractWidget> lightingWidgets = new ArrayList<>();

    private void visibility() {
        colourWidgets.forEach(w -> w.visible = !lightingTab);
        lightingWidgets.forEach(w -> w.visible = lightingTab);
    }

    private String modeText() {
        return switch (mode) {
            case 1 -> "Apply: colour only";
            case 2 -> "Apply: lighting only";
            default -> "Apply: colour + lighting";
        };
    }

    private String joinText() {
        return joining ? "Joining: automatic" : "Joining: fixed shape";
    }

    /**
     * One class serves both the glow and the reach slider. Inside it, value is the slider's own
     * 0–1 position, not the screen's brightness field of the same name.
     */
    private final class SettingSlider extends AbstractSliderButton {
        private final boolean light;

        SettingSlider(final int y, final boolean light) {
            // Reach −1..15 maps to (reach + 1)/16, so Auto sits at 0 and 15 at 1. Glow 0..4 maps
            // to glow/4.
            super(leftPos + 16, y, 278, 20, Component.empty(), light ? (reach + 1) / 16.0 : glow / 4.0);
            this.light = light;
            updateMessage();
        }

        @Override protected void updateMessage() {
            setMessage(Component.literal(light
                    ? "Light reach: " + (reach < 0 ? "Auto" : reach == 0 ? "0 (off)" : Integer.toString(reach))
                    : "Glow: " + glow * 25 + "%"));
        }

        /**
         * Snaps the slider to whole steps. For example a position of 0.5 gives round(8) − 1 = 7
         * for reach, and any position below 1/32 rounds to reach −1 (Auto). Glow 0.6 gives
         * round(2.4) = 2, shown as 50%.
         */
        @Override protected void applyValue() {
            if (light) {
                reach = (int) Math.round(value * 16) - 1;
                value = (reach + 1) / 16.0;
            } else {
                glow = (int) Math.round(value * 4);
                value = glow / 4.0;
            }
        }
    }

    /**
     * The screen edits copies of the menu's initial values; nothing reaches the palette until
     * Apply sends them.
     */
    public PaletteScreen(final PaletteMenu menu, final Inventory inventory, final Component title) {
        super(menu, inventory, title);
        this.imageWidth = 310;
        this.imageHeight = 234;
        setColor(menu.initialColor);
        glow = menu.initialSettings.glow();
        reach = menu.initialSettings.reach();
        joining = menu.initialSettings.joining();
        mode = menu.initialMode;
    }

    private void setColor(final int rgb) {
        final float[] hsv = ColorMath.toHsv(rgb);
        hue = hsv[0];
        saturation = hsv[1];
        value = hsv[2];
    }

    private int color() {
        return ColorMath.hsv(hue, saturation, value);
    }

    /**
     * init can run more than once for one screen, so both widget lists are emptied first to avoid
     * holding stale widgets.
     */
    @Override
    protected void init() {
        super.init();
        colourWidgets.clear();
        lightingWidgets.clear();
        addRenderableWidget(Button.builder(Component.literal("Colour"), b -> {
            lightingTab = false;
            visibility();
        }).bounds(leftPos + 16, topPos + 28, 132, 14).build());
        // Dropping focus keeps keystrokes from reaching the hidden hex box through keyPressed.
        addRenderableWidget(Button.builder(Component.literal("Lighting"), b -> {
            lightingTab = true;
            hex.setFocused(false);
            visibility();
        }).bounds(leftPos + 162, topPos + 28, 132, 14).build());
        this.hex = new EditBox(font, leftPos + 62, topPos + 158, 126, 20, Component.translatable("bririra_neon.palette.hex"));
        // Seven characters fits "#" plus six hex digits.
        hex.setMaxLength(7);
        hex.setValue(String.format("#%06X", color()));
        // Typed text updates the HSV only when it parses; invalid text just disables Apply. The
        // null check covers Apply not being built yet, since it is created after this responder.
        hex.setResponder(text -> {
            if (updatingHex) return;
            final Integer parsed = ColorMath.parseHex(text);
            if (parsed != null) setColor(parsed);
            if (apply != null) apply.active = parsed != null;
        });
        colourWidgets.add(addRenderableWidget(hex));
        for (var i = 0; i < PRESETS.length; i++) {
            final int rgb = PRESETS[i];
            colourWidgets.add(addRenderableWidget(Button.builder(Component.literal("●").withColor(rgb), b -> {
                setColor(rgb);
                syncHex();
            }).bounds(leftPos + 16 + i * 46, topPos + 184, 40, 18).build()));
        }
        addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), b -> onClose())
                .bounds(leftPos + 16, topPos + 210, 126, 20).build());
        // Apply re-reads the hex text rather than color(), so it sends exactly what is shown. It
        // leaves the screen open.
        this.apply = addRenderableWidget(Button.builder(Component.translatable("bririra_neon.palette.apply"), b -> {
            final Integer rgb = ColorMath.parseHex(hex.getValue());
            if (rgb == null || minecraft == null || minecraft.gameMode == null) return;
            PacketDistributor.sendToServer(new PaletteSettingsPayload(menu.containerId, rgb,
                    new LightSettings(glow, reach, joining), mode));
        }).bounds(leftPos + 168, topPos + 210, 126, 20).build());
        lightingWidgets.add(addRenderableWidget(new SettingSlider(topPos + 52, false)));
        lightingWidgets.add(addRenderableWidget(new SettingSlider(topPos + 96, true)));
        lightingWidgets.add(addRenderableWidget(Button.builder(Component.literal(joinText()), b -> {
            joining = !joining;
            b.setMessage(Component.literal(joinText()));
        }).bounds(leftPos + 16, topPos + 140, 278, 20).build()));
        // Cycles 0 → 1 → 2 → 0 through the three apply modes.
        lightingWidgets.add(addRenderableWidget(Button.builder(Component.literal(modeText()), b -> {
            mode = (mode + 1) % 3;
            b.setMessage(Component.literal(modeText()));
        }).bounds(leftPos + 16, topPos + 172, 278, 20).build()));
        // Run after every widget exists, so the tab that is not selected starts hidden.
        visibility();
    }

    /**
     * Rewrites the hex box from the current HSV under the guard, then enables Apply, because text
     * produced this way always parses.
     */
    private void syncHex() {
        updatingHex = true;
        hex.setValue(String.format("#%06X", color()));
        updatingHex = false;
        apply.active = true;
    }

    /**
     * The background is drawn here, together with the title and captions; on the lighting tab it
     * draws only the captions and skips the picker.
     */
    @Override
    protected void renderBg(final GuiGraphics g, final float delta, final int mouseX, final int mouseY) {
        final int x = leftPos;
        final int y = topPos;
        g.fill(x, y, x + imageWidth, y + imageHeight, 0xff302a28);
        g.fill(x, y, x + imageWidth, y + 3, 0xffd7b58d);
        g.drawString(font, title, x + 16, y + 13, 0xfff5e9d7, false);

        if (lightingTab) {
            g.drawString(font, "Surface emission and bloom", x + 16, y + 77, 0xffc0b4a7, false);
            g.drawString(font, "Auto keeps this fixture’s default reach", x + 16, y + 121, 0xffc0b4a7, false);
            g.drawString(font, "Joining applies to inlays and light trim", x + 16, y + 162, 0xffc0b4a7, false);
            g.drawString(font, "Saved on this palette; paint or place to apply", x + 16, y + 195, 0xffc0b4a7, false);
            return;
        }

        // Saturation/value square, one gradient column per pixel.
        for (var col = 0; col < 190; col++)
            g.fillGradient(x + 16 + col, y + 46, x + 17 + col, y + 150,
                    0xff000000 | ColorMath.hsv(hue, col / 189f, 1f), 0xff000000);

        // Hue strip.
        for (var row = 0; row < 104; row++)
            g.fill(x + 218, y + 46 + row, x + 234, y + 47 + row, 0xff000000 | ColorMath.hsv(row / 103f, 1f, 1f));

        // Saturation 0–1 maps onto columns 0–189 of the square. Value is flipped so 1 sits at the
        // top row, matching the gradient that fades to black downward. For example s = 0.5, v =
        // 0.25 puts the marker 95 px right and 77 px down.
        final int sx = x + 16 + Math.round(saturation * 189);
        final int sy = y + 46 + Math.round((1f - value) * 103);
        g.renderOutline(sx - 3, sy - 3, 7, 7, 0xff191614);
        g.renderOutline(sx - 2, sy - 2, 5, 5, 0xffffffff);
        // Hue uses the same 0–103 row scale as the strip drawn above it.
        final int hy = y + 46 + Math.round(hue * 103);
        g.renderOutline(x + 216, hy - 2, 20, 5, 0xffffffff);

        // Live swatch.
        g.fill(x + 246, y + 46, x + 294, y + 150, 0xff9a7659);
        g.fill(x + 252, y + 55, x + 288, y + 141, 0xff000000 | color());

        g.drawString(font, Component.translatable("bririra_neon.palette.hex"), x + 16, y + 164, 0xfff5e9d7, false);
        // Checked every frame, so the warning appears as soon as the text stops parsing.
        if (ColorMath.parseHex(hex.getValue()) == null)
            g.drawString(font, Component.translatable("bririra_neon.palette.invalid"), x + 196, y + 164, 0xffffb5ac, false);
    }

    /**
     * Left empty so the default container labels are not drawn over the picker; the title is
     * already drawn in renderBg.
     */
    @Override
    protected void renderLabels(final GuiGraphics g, final int mouseX, final int mouseY) {
    }

    @Override
    public void render(final GuiGraphics g, final int mouseX, final int mouseY, final float delta) {
        super.render(g, mouseX, mouseY, delta);
        renderTooltip(g, mouseX, mouseY);
    }

    /**
     * Converts the pointer to HSV for the area being dragged. Clamping keeps drags that leave the
     * area pinned to its edge. Hue stops just below 1, the value the strip's bottom row would
     * give.
     */
    private void pick(final double mouseX, final double mouseY) {
        if (dragging == 1) {
            saturation = (float) Math.clamp((mouseX - leftPos - 16) / 189.0, 0, 1);
            value = 1 - (float) Math.clamp((mouseY - topPos - 46) / 103.0, 0, 1);
        } else if (dragging == 2) {
            hue = (float) Math.clamp((mouseY - topPos - 46) / 103.0, 0, 0.999999);
        }
        syncHex();
    }

    /**
     * Only left clicks within the picker's 104-pixel band on the colour tab start a drag. x
     * offsets 16–205 hit the square and 218–233 the strip; anything else falls through to the
     * normal widgets.
     */
    @Override
    public boolean mouseClicked(final double mouseX, final double mouseY, final int button) {
        if (!lightingTab && button == 0 && mouseY >= topPos + 46 && mouseY < topPos + 150) {
            if (mouseX >= leftPos + 16 && mouseX < leftPos + 206) dragging = 1;
            else if (mouseX >= leftPos + 218 && mouseX < leftPos + 234) dragging = 2;
            if (dragging != 0) {
                pick(mouseX, mouseY);
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Keeps updating for as long as the button is held, even outside the square or strip.
     */
    @Override
    public boolean mouseDragged(final double mouseX, final double mouseY, final int button, final double dragX, final double dragY) {
        if (button == 0 && dragging != 0) {
            pick(mouseX, mouseY);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Ends the drag, so later moves no longer change the colour.
     */
    @Override
    public boolean mouseReleased(final double mouseX, final double mouseY, final int button) {
        if (button == 0 && dragging != 0) {
            dragging = 0;
            return true;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    /**
     * While the hex box has focus, every key but Escape and Tab goes to the box. Codes from Space
     * up to GLFW_KEY_LAST count as handled even when the box ignores them, so keys such as the
     * inventory key cannot close the screen while typing.
     */
    @Override
    public boolean keyPressed(final int key, final int scan, final int modifiers) {
        if (!lightingTab && hex.isFocused() && key != GLFW.GLFW_KEY_ESCAPE && key != GLFW.GLFW_KEY_TAB)
            return hex.keyPressed(key, scan, modifiers) || (key >= GLFW.GLFW_KEY_SPACE && key <= GLFW.GLFW_KEY_LAST);
        return super.keyPressed(key, scan, modifiers);
    }
}
