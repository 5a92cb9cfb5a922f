// Stand-in for the host's class net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.Event;

public class RegisterClientReloadListenersEvent extends Event {
    /** Every registered listener; a resource reload calls each. */
    public static final List<ResourceManagerReloadListener> LISTENERS = new ArrayList<>();

    public void registerReloadListener(ResourceManagerReloadListener listener) {
        LISTENERS.add(listener);
    }
}
