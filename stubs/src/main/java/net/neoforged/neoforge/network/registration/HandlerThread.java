// Stand-in for the host's class net.neoforged.neoforge.network.registration.HandlerThread.
package net.neoforged.neoforge.network.registration;

public enum HandlerThread {
    MAIN, NETWORK
}
