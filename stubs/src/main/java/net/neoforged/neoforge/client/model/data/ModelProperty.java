// Stand-in for the host's class net.neoforged.neoforge.client.model.data.ModelProperty.
package net.neoforged.neoforge.client.model.data;

/** A key of ModelData, compared by identity. */
public class ModelProperty<T> {
    public ModelProperty() {
    }
}
