// Stand-in for the host's class net.minecraft.core.component.DataComponentType.
package net.minecraft.core.component;

/** A typed key of an item's data components. */
public final class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
