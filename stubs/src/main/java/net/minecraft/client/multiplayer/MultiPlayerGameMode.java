// Stand-in for the host's class net.minecraft.client.multiplayer.MultiPlayerGameMode.
package net.minecraft.client.multiplayer;

/** The client's interaction side; present while a world is open. */
public class MultiPlayerGameMode {
}
