// Stand-in for the host's class net.minecraft.network.chat.MutableComponent.
package net.minecraft.network.chat;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    private final Supplier<String> text;
    private int color = -1;

    MutableComponent(Supplier<String> text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text.get();
    }

    public MutableComponent withStyle(ChatFormatting format) {
        // Keeps only the colour; Minecraft also applies bold, italic and like formats.
        color = format.getColor();
        return this;
    }

    public MutableComponent withColor(int rgb) {
        color = rgb & 0xFFFFFF;
        return this;
    }

    /** The text colour as 0xRRGGBB, or -1 when unset. */
    public int color() {
        return color;
    }

    @Override
    public String toString() {
        return getString();
    }
}
