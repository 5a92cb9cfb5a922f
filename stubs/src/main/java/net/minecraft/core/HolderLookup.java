// Stand-in for the host's class net.minecraft.core.HolderLookup.
package net.minecraft.core;

public interface HolderLookup {
    /** Registry access passed along with saved data; the stand-in's registries are global. */
    interface Provider {
    }
}
