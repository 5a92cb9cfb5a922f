// Stand-in for the host's class net.minecraft.client.gui.components.EditBox.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A one-line text field: typing appends while focused and visible, Backspace removes the last char. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) changed(value.substring(0, maxLength));
    }

    public String getValue() {
        return value;
    }

    /** The responder hears every change, this one included; text past the max length is cut. */
    public void setValue(String text) {
        // No filter runs here, unlike the game's box.
        changed(text.length() > maxLength ? text.substring(0, maxLength) : text);
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    private void changed(String text) {
        value = text;
        if (responder != null) responder.accept(text);
    }

    private boolean canConsumeInput() {
        return visible && isFocused();
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!canConsumeInput() || c < ' ' || c == 127 || c == '\u00a7') return false;
        // Appends at the end; the game's box inserts at the cursor, replacing any selection.
        if (value.length() < maxLength) changed(value + c);
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        // Only Backspace is handled; the game's box also handles cursor, selection and clipboard
        // keys.
        if (!canConsumeInput() || key != 259) return false;
        if (!value.isEmpty()) changed(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(x, y, x + width, y + height, 0xff000000);
        g.renderOutline(x, y, width, height, isFocused() ? 0xffffffff : 0xffa0a0a0);
        int end = g.drawString(font, value, x + 4, y + (height - 8) / 2, 0xffe0e0e0, true);
        if (isFocused()) g.fill(end + 1, y + (height - 8) / 2 - 1, end + 2, y + (height - 8) / 2 + 9, 0xffd0d0d0);
    }
}
