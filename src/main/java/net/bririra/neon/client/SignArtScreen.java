/*
 * Runs the paint screen for a 32 by 32 sign image, kept in an ArtCanvas that init creates once so
 * a window resize keeps the drawing. The brush colour lives in two places, the hex EditBox and the
 * hue, saturation and value fields, and each updates the other. The drag field tracks which
 * control a mouse press started on, so drag events keep feeding that control. Save sends a
 * SignArtPayload carrying null while the canvas still shows the untouched stock image, and the
 * canvas art otherwise.
 */
package net.bririra.neon.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;
import net.bririra.neon.ArtCanvas;
import net.bririra.neon.ColorMath;
import net.bririra.neon.SignArt;
import net.bririra.neon.SignArtMenu;
import net.bririra.neon.SignArtPayload;
import org.lwjgl.glfw.GLFW;

public final class SignArtScreen extends AbstractContainerScreen<SignArtMenu> {
	private ArtCanvas canvas;
	/**
	 * True only while the canvas shows the stock image unchanged. Any edit or undo clears it, and
	 * "Original" sets it again.
	 */
	private boolean original;
	private EditBox hex;
	/**
	 * Screen pixels per canvas texel, kept between 3 and 8 by init.
	 */
	private int cell;
	private int gx;
	private int gy;
	/**
	 * Left edge of the right-hand column that holds the hex box, colour pickers and tool buttons.
	 */
	private int rx;
	private int brush;
	/**
	 * 0 draw, 1 erase, 2 fill, 3 pick, as set by the tool buttons.
	 */
	private int tool;
	/**
	 * -1 when idle, 1 while dragging the hue bar, 2 while dragging the saturation/value box, 3
	 * while painting.
	 */
	private int drag = -1;
	/**
	 * Last canvas cell of the current stroke. -1 means the pointer left the grid, so the next
	 * segment starts at the current cell.
	 */
	private int lastX = -1;
	private int lastY = -1;
	private float hue;
	private float saturation;
	private float value;
	/**
	 * Set while brushFromHsv writes the hex box, so the responder does not overwrite the hue,
	 * saturation and value being edited.
	 */
	private boolean syncingHex;

	public SignArtScreen(SignArtMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		// The brush holds RGB without alpha; full alpha is ORed in when painting.
		brush = menu.initialColor;
		var hsv = ColorMath.toHsv(brush);
		hue = hsv[0];
		saturation = hsv[1];
		value = hsv[2];
	}

	/**
	 * Shrinks the 64 by 64 stock panel texture to 32 by 32. A texel counts as ink if any of its 2
	 * by 2 source pixels has alpha above 127. Ink texels get the menu's initial colour, and the
	 * rest stay 0 (transparent). If the resource cannot be read, the result is all transparent.
	 */
	private SignArt stock() {
		var texels = new int[SignArt.PIXELS];
		var path = ResourceLocation.fromNamespaceAndPath("bririra_neon",
				"textures/block/amber_" + (menu.blade ? "metro" : "market") + ".png");
		try (var source = minecraft.getResourceManager().open(path);
			 var image = NativeImage.read(source)) {
			for (int y = 0; y < 32; y++)
				for (int x = 0; x < 32; x++) {
					boolean ink = false;
					for (int dy = 0; dy < 2; dy++)
						for (int dx = 0; dx < 2; dx++)
							if (image.getPixelRGBA(x * 2 + dx, y * 2 + dy) >>> 24 > 127) ink = true;
					if (ink) texels[x + 32 * y] = 0xff000000 | menu.initialColor;
				}
		} catch (IOException ignored) {
		}
		return new SignArt(texels);
	}

	@Override
	protected void init() {
		// Example: a 854 by 480 window gives min((480-84)/32, (854-148)/32) = min(12, 22) = 12,
		// clamped to 8. That makes imageWidth 384 and imageHeight max(228, 324) = 324.
		cell = Math.max(3, Math.min(8, Math.min((height - 84) / 32, (width - 148) / 32)));
		imageWidth = 32 * cell + 128;
		imageHeight = Math.max(228, 32 * cell + 68);
		super.init();
		gx = leftPos + 10;
		gy = topPos + 28;
		rx = gx + 32 * cell + 12;
		// init runs again on every resize, so the canvas and the original flag are only set up the
		// first time.
		if (canvas == null) {
			original = menu.initialArt == null;
			canvas = new ArtCanvas(original ? stock() : menu.initialArt);
		}
		hex = new EditBox(font, rx, gy, 96, 18, Component.literal("Brush hex colour"));
		hex.setMaxLength(7);
		hex.setValue("#%06X".formatted(brush));
		// Only text that parses as a colour changes the brush, so a half-typed value leaves it
		// alone.
		hex.setResponder(text -> {
			var parsed = ColorMath.parseHex(text);
			if (parsed != null && !syncingHex) {
				brush = parsed;
				var hsv = ColorMath.toHsv(parsed);
				hue = hsv[0];
				saturation = hsv[1];
				value = hsv[2];
			}
		});
		addRenderableWidget(hex);
		button("Draw", rx, gy + 94, 46, () -> tool = 0);
		button("Erase", rx + 50, gy + 94, 46, () -> tool = 1);
		button("Fill", rx, gy + 116, 46, () -> tool = 2);
		button("Pick", rx + 50, gy + 116, 46, () -> tool = 3);
		button("Undo", rx, gy + 138, 46, () -> {
			canvas.undo();
			original = false;
		});
		button("Clear", rx + 50, gy + 138, 46, () -> {
			canvas.clear();
			original = false;
		});
		button("Original", rx, gy + 160, 96, () -> {
			canvas.replace(stock());
			original = true;
		});
		int bottom = topPos + imageHeight - 25;
		// null asks for the stock panel to be kept rather than saving a copy of it as art.
		button("Save", gx, bottom, 74, () -> PacketDistributor.sendToServer(
				new SignArtPayload(menu.containerId, original ? null : canvas.art())));
		button("Cancel", gx + 80, bottom, 74, this::onClose);
	}

	private void button(String label, int x, int y, int width, Runnable action) {
		addRenderableWidget(Button.builder(Component.literal(label), button -> action.run())
				.bounds(x, y, width, 18).build());
	}

	@Override
	protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
		g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xff28232c);
		g.fill(leftPos, topPos, leftPos + imageWidth, topPos + 2, 0xffff42a4);
		g.drawString(font, title, leftPos + 10, topPos + 10, 0xfff7eaf8, false);
		// Transparent texels (0) show a two-tone checkerboard. Faint cell borders are drawn only
		// when cells are at least 5 pixels wide.
		for (int y = 0; y < 32; y++)
			for (int x = 0; x < 32; x++) {
				int argb = canvas.pixel(x, y);
				int px = gx + x * cell;
				int py = gy + y * cell;
				g.fill(px, py, px + cell, py + cell,
						argb != 0 ? argb : ((x + y) % 2 == 0 ? 0xff352f3b : 0xff423a49));
				if (cell >= 5) {
					g.fill(px, py, px + cell, py + 1, 0x33202020);
					g.fill(px, py, px + 1, py + cell, 0x33202020);
				}
			}
		// Hue strip: column x shows hue x/95, so columns 0 and 95 cover the ends of the range.
		for (int x = 0; x < 96; x++)
			g.fill(rx + x, gy + 28, rx + x + 1, gy + 38, 0xff000000 | ColorMath.hsv(x / 95f, 1, 1));
		// Each column has saturation x/95 at full value and fades down to black, matching
		// colourDrag's value axis over 39 pixels.
		for (int x = 0; x < 96; x++)
			g.fillGradient(rx + x, gy + 46, rx + x + 1, gy + 86,
					0xff000000 | ColorMath.hsv(hue, x / 95f, 1), 0xff000000);
		// Puts the markers at saturation*95, (1-value)*39 and hue*95, the inverse of colourDrag's
		// mapping.
		g.renderOutline(rx + (int) (saturation * 95) - 2, gy + 46 + (int) ((1 - value) * 39) - 2, 5, 5, 0xffffffff);
		g.renderOutline(rx + (int) (hue * 95) - 1, gy + 26, 3, 14, 0xffffffff);
		String hint = switch (tool) {
			case 1 -> "Eraser";
			case 2 -> "Fill area";
			case 3 -> "Pick a pixel";
			default -> "Draw / right: erase";
		};
		g.drawString(font, hint, gx, gy + 32 * cell + 5, 0xffd8c2da, false);
		// Any non-zero status shows a message: the "stale" key for 3, the "denied" key for every
		// other value.
		if (menu.status.get() != 0)
			g.drawString(font, Component.translatable(menu.status.get() == 3
					? "bririra_neon.art.stale" : "bririra_neon.art.denied"),
					leftPos + 10, topPos + imageHeight + 3, 0xffff9ca9, false);
	}

	@Override
	protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
	}

	@Override
	public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		super.render(g, mouseX, mouseY, partialTick);
		renderTooltip(g, mouseX, mouseY);
	}

	private boolean inGrid(double x, double y) {
		// Right and bottom edges are exclusive, so the cell index computed by the callers stays
		// within 0..31.
		return x >= gx && y >= gy && x < gx + 32 * cell && y < gy + 32 * cell;
	}

	/**
	 * Drops focus from the hex box so keys such as Ctrl+Z reach the canvas instead of the text
	 * field.
	 */
	private void focusCanvas() {
		setFocused(null);
		hex.setFocused(false);
	}

	private void brushFromHsv() {
		brush = ColorMath.hsv(hue, saturation, value);
		syncingHex = true;
		hex.setValue("#%06X".formatted(brush));
		syncingHex = false;
	}

	private void colourDrag(double x, double y, int kind) {
		// Clamping means dragging past the bar still pins the value to its end. Example: x = rx +
		// 47.5 gives 0.5.
		if (kind == 1) hue = Math.clamp((float) (x - rx) / 95f, 0, 1);
		else {
			saturation = Math.clamp((float) (x - rx) / 95f, 0, 1);
			value = 1 - Math.clamp((float) (y - gy - 46) / 39f, 0, 1);
		}
		brushFromHsv();
	}

	@Override
	public boolean mouseClicked(double x, double y, int button) {
		// Hit areas match renderBg: the hue bar spans gy+28..38 and the saturation/value box spans
		// gy+46..86.
		if (button == 0 && x >= rx && x < rx + 96 && y >= gy + 28 && y < gy + 38) {
			focusCanvas();
			drag = 1;
			colourDrag(x, y, drag);
			return true;
		}
		if (button == 0 && x >= rx && x < rx + 96 && y >= gy + 46 && y < gy + 86) {
			focusCanvas();
			drag = 2;
			colourDrag(x, y, drag);
			return true;
		}
		if (inGrid(x, y) && (button == 0 || button == 1)) {
			focusCanvas();
			int px = (int) (x - gx) / cell;
			int py = (int) (y - gy) / cell;
			// Picking writes the hex box, and its responder then sets the brush and HSV.
			// Transparent cells are ignored.
			if (tool == 3 && button == 0) {
				int picked = canvas.pixel(px, py);
				if (picked != 0) hex.setValue("#%06X".formatted(picked & 0xffffff));
				return true;
			}
			// A right click, or the eraser tool, paints 0, which is transparent.
			int colour = button == 1 || tool == 1 ? 0 : 0xff000000 | brush;
			// Fill is a single action. Any other tool opens a stroke with a one-cell line, which
			// drag events then extend.
			if (tool == 2 && button == 0) canvas.fill(px, py, colour);
			else {
				canvas.beginStroke();
				canvas.line(px, py, px, py, colour);
				drag = 3;
				lastX = px;
				lastY = py;
			}
			original = false;
			return true;
		}
		return super.mouseClicked(x, y, button);
	}

	@Override
	public boolean mouseDragged(double x, double y, int button, double dx, double dy) {
		if (drag == 1 || drag == 2) {
			colourDrag(x, y, drag);
			return true;
		}
		if (drag == 3) {
			if (inGrid(x, y)) {
				int px = (int) (x - gx) / cell;
				int py = (int) (y - gy) / cell;
				// Draws a line from the last cell so fast moves leave no gaps. After the pointer
				// re-enters the grid, drawing restarts at the current cell.
				canvas.line(lastX < 0 ? px : lastX, lastY < 0 ? py : lastY, px, py,
						button == 1 || tool == 1 ? 0 : 0xff000000 | brush);
				lastX = px;
				lastY = py;
			} else {
				lastX = -1;
				lastY = -1;
			}
			return true;
		}
		return super.mouseDragged(x, y, button, dx, dy);
	}

	@Override
	public boolean mouseReleased(double x, double y, int button) {
		// Any button release ends whatever drag was in progress.
		drag = -1;
		lastX = -1;
		lastY = -1;
		return super.mouseReleased(x, y, button);
	}

	@Override
	public boolean keyPressed(int key, int scan, int modifiers) {
		// While the hex box has focus, every key but Escape and Tab goes to it. Keys in the
		// printable range report as handled even if the box ignores them, so the screen's own key
		// handling never sees them.
		if (hex.isFocused() && key != GLFW.GLFW_KEY_ESCAPE && key != GLFW.GLFW_KEY_TAB)
			return hex.keyPressed(key, scan, modifiers) || key >= GLFW.GLFW_KEY_SPACE && key <= GLFW.GLFW_KEY_LAST;
		if (!hex.isFocused() && hasControlDown() && key == GLFW.GLFW_KEY_Z) {
			canvas.undo();
			original = false;
			return true;
		}
		return super.keyPressed(key, scan, modifiers);
	}
}
