// Stand-in for the host's class net.minecraft.client.gui.components.AbstractSliderButton.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A 0..1 slider: a click or drag maps the mouse x over the track (4 px insets) to value. */
public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    public void onClick(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    @Override
    protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) {
        setValueFromMouse(mouseX);
    }

    private void setValueFromMouse(double mouseX) {
        double old = value;
        value = Math.clamp((mouseX - (x + 4)) / (width - 8), 0.0, 1.0);
        if (old != value) applyValue(); // as the game: applyValue only on a change
        updateMessage();
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        drawBox(g, mouseX, mouseY);
        int hx = x + (int) (value * (width - 8));
        g.fill(hx, y, hx + 8, y + height, active ? 0xffc0c0c0 : 0xff707070);
        g.renderOutline(hx, y, 8, height, 0xff000000);
        drawMessage(g);
    }
}
