// Stand-in of Minecraft's Packet: what the server sends a client.
package net.minecraft.network.protocol;

public interface Packet {
}
