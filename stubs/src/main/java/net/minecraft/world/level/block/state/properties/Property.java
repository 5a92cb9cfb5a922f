// Stand-in for the host's class net.minecraft.world.level.block.state.properties.Property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** A named block state property with its possible values. */
public abstract class Property<T extends Comparable<T>> {
    /**
     * Compared by identity here; Minecraft's Property compares type and name.
     */
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() {
        return name;
    }

    public List<T> getPossibleValues() {
        return values;
    }

    public String getName(T value) {
        return value instanceof Enum<?> e ? e.name().toLowerCase(java.util.Locale.ROOT) : value.toString();
    }

    @Override
    public String toString() {
        return name;
    }
}
