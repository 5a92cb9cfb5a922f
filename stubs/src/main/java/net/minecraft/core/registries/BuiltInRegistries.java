// Stand-in for the host's class net.minecraft.core.registries.BuiltInRegistries.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>();
    public static final Registry<MenuType<?>> MENU = new Registry<>();
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>();
    /** The registries in the order the loader fires their register events. */
    public static final Map<ResourceKey<?>, Registry<?>> ALL = new LinkedHashMap<>();

    static {
        ALL.put(Registries.BLOCK, BLOCK);
        ALL.put(Registries.ITEM, ITEM);
        ALL.put(Registries.BLOCK_ENTITY_TYPE, BLOCK_ENTITY_TYPE);
        ALL.put(Registries.MENU, MENU);
        ALL.put(Registries.CREATIVE_MODE_TAB, CREATIVE_MODE_TAB);
    }

    private BuiltInRegistries() {
    }
}
