// Stand-in of Minecraft's ServerGamePacketListenerImpl: a player's play connection; what is sent on it is reported.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final Connection connection;
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(Connection connection, ServerPlayer player) {
        this.connection = connection;
        this.player = player;
    }

    public void send(Packet packet) {
        System.out.println(player.name + " gets " + packet);
    }
}
