// Stand-in for the host's class net.minecraft.world.level.block.state.StateDefinition.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** Every state of a block: all combinations of its properties' values. */
public final class StateDefinition<O, S> {
    private final List<S> states;

    private StateDefinition(List<S> states) {
        this.states = List.copyOf(states);
    }

    public List<S> getPossibleStates() {
        return states;
    }

    public S any() {
        return states.get(0);
    }

    public static final class Builder<O, S> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... added) {
            for (Property<?> property : added) {
                // Only duplicate names are checked here; Minecraft's Builder also rejects invalid
                // property names and properties with fewer than two values.
                if (properties.putIfAbsent(property.getName(), property) != null) {
                    throw new IllegalArgumentException(owner + " has duplicate property " + property.getName());
                }
            }
            return this;
        }

        /**
         * Unlike Minecraft's create, this takes no factories and always builds BlockState with the
         * owner cast to Block.
         */
        @SuppressWarnings("unchecked")
        public StateDefinition<O, S> create() {
            List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
            combos.add(new LinkedHashMap<>());
            for (Property<?> property : properties.values()) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for (var combo : combos) {
                    for (Comparable<?> value : property.getPossibleValues()) {
                        var extended = new LinkedHashMap<>(combo);
                        extended.put(property, value);
                        next.add(extended);
                    }
                }
                combos = next;
            }
            var byValues = new HashMap<Map<Property<?>, Comparable<?>>, BlockState>();
            for (var combo : combos) byValues.put(combo, new BlockState((Block) owner, combo));
            for (BlockState state : byValues.values()) {
                for (Property<?> property : properties.values()) {
                    var row = new HashMap<Comparable<?>, BlockState>();
                    for (Comparable<?> value : property.getPossibleValues()) {
                        var key = new LinkedHashMap<>(state.values());
                        key.put(property, value);
                        row.put(value, byValues.get(key));
                    }
                    state.neighbours.put(property, row);
                }
            }
            return new StateDefinition<>(combos.stream().map(c -> (S) byValues.get(c)).toList());
        }
    }
}
