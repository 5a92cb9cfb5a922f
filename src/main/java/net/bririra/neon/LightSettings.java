/*
 * Holds a neon light's glow strength, light level override and joining flag, checks their ranges
 * on construction, and stores them as a compound under KEY in saved data or an item's custom data.
 */
package net.bririra.neon;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public record LightSettings(int glow, int reach, boolean joining) {
    public static final int MAX_GLOW = 4;
    public static final LightSettings DEFAULT = new LightSettings(MAX_GLOW, -1, true);
    public static final String KEY = "afterlight_settings";

    public LightSettings {
        // A reach of -1 makes the block entity use its form's catalog light level instead.
        if (glow < 0 || glow > MAX_GLOW || reach < -1 || reach > 15) {
            throw new IllegalArgumentException("Invalid lighting settings");
        }
    }

    public CompoundTag save() {
        var tag = new CompoundTag();
        tag.putInt("glow", glow);
        tag.putInt("reach", reach);
        tag.putBoolean("joining", joining);
        return tag;
    }

    public static LightSettings load(CompoundTag tag) {
        // Tags without an int glow, such as the empty compound returned for a missing key, give
        // DEFAULT, as do out-of-range values caught below. A missing reach reads 0, a missing
        // joining false.
        if (!tag.contains("glow", Tag.TAG_INT)) return DEFAULT;
        try {
            return new LightSettings(tag.getInt("glow"), tag.getInt("reach"),
                    tag.getBoolean("joining"));
        } catch (IllegalArgumentException ignored) {
            return DEFAULT;
        }
    }

    public static boolean present(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag()
                .contains(KEY, Tag.TAG_COMPOUND);
    }

    public static LightSettings get(ItemStack stack) {
        return load(stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag().getCompound(KEY));
    }

    public void put(ItemStack stack) {
        // Edits a copy of the custom data and replaces only KEY, keeping other entries.
        var tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.put(KEY, save());
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    public int emissionAlpha(int full) {
        // Integer division rounds down: full 255 at glow 3 gives 765 / 4 = 191.
        return full * glow / MAX_GLOW;
    }
}
