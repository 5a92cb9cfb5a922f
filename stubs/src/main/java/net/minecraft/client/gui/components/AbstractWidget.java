// Stand-in for the host's class net.minecraft.client.gui.components.AbstractWidget.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/** A rectangle that takes left clicks while visible and active, and draws a box with its message. */
public abstract class AbstractWidget implements GuiEventListener {
    static final Font FONT = new Font();
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean visible = true;
    public boolean active = true;
    protected Component message;
    private boolean focused;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    @Override
    public boolean isFocused() {
        return focused;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return active && visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Unlike the game's widget, no click sound plays before onClick.
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button != 0) return false;
        onDrag(mouseX, mouseY, dragX, dragY);
        return true;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // The game's widget calls onRelease for the left button; this one has no release hook and
        // only reports whether the button was left.
        return button == 0;
    }

    public void onClick(double mouseX, double mouseY) {
    }

    protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) {
    }

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (visible) renderWidget(g, mouseX, mouseY, partialTick);
    }

    /**
     * Abstract in the game; here a default draws a flat box and the centred message.
     */
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        drawBox(g, mouseX, mouseY);
        drawMessage(g);
    }

    void drawBox(GuiGraphics g, int mouseX, int mouseY) {
        g.fill(x, y, x + width, y + height, active ? 0xff3c3c3c : 0xff1e1e1e);
        g.renderOutline(x, y, width, height, isFocused() || isMouseOver(mouseX, mouseY) ? 0xffffffff : 0xff000000);
    }

    void drawMessage(GuiGraphics g) {
        String text = message.getString();
        g.drawString(FONT, message, x + (width - FONT.width(text)) / 2, y + (height - 8) / 2,
                active ? 0xffffffff : 0xffa0a0a0, true);
    }
}
