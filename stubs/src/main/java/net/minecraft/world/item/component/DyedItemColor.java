// Stand-in for the host's class net.minecraft.world.item.component.DyedItemColor.
package net.minecraft.world.item.component;

public record DyedItemColor(int rgb, boolean showInTooltip) {
}
