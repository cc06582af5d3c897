// Stand-in of Minecraft's Connection: a player's link to a client; only the client in this process reads what arrives.
package net.minecraft.network;

public class Connection {
    public final boolean clientHere;

    public Connection(boolean clientHere) {
        this.clientHere = clientHere;
    }
}
