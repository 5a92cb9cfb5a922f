// Stand-in for the host's class net.neoforged.neoforge.client.model.data.ModelData.
package net.neoforged.neoforge.client.model.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** An immutable map of ModelProperty to value. */
public final class ModelData {
    public static final ModelData EMPTY = new ModelData(Map.of());
    private final Map<ModelProperty<?>, Object> properties;

    private ModelData(Map<ModelProperty<?>, Object> properties) {
        this.properties = properties;
    }

    public static Builder builder() {
        return new Builder(Map.of());
    }

    /** A builder starting from this data's entries. */
    public Builder derive() {
        return new Builder(properties);
    }

    /** The value, or null when absent. */
    @SuppressWarnings("unchecked")
    public <T> T get(ModelProperty<T> property) {
        return (T) properties.get(property);
    }

    @Override
    public String toString() {
        return "ModelData" + properties;
    }

    public static final class Builder {
        private final Map<ModelProperty<?>, Object> properties;

        private Builder(Map<ModelProperty<?>, Object> from) {
            properties = new HashMap<>(from);
        }

        /**
         * Stores any value as given, while NeoForge's builder first tests it against the
         * property's predicate and throws when that test fails.
         */
        public <T> Builder with(ModelProperty<T> property, T value) {
            properties.put(property, value);
            return this;
        }

        public ModelData build() {
            return new ModelData(Collections.unmodifiableMap(new HashMap<>(properties)));
        }
    }
}
