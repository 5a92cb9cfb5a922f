// Stand-in for the host's class net.minecraft.network.Connection.
package net.minecraft.network;

/** The client's link to the server; the stand-in delivers packets directly. */
public class Connection {
}
