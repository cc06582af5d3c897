/*
 * Sets up the mod's one network channel and sends frenzy status and warning messages from the
 * server to players' clients. register must run on both sides before anything is sent, because it
 * assigns the numeric ids that link each message class to its encode, decode and handle methods.
 * The broadcast helpers go through the server's current player list and send to each player's
 * connection one at a time.
 */
package org.renralia.monsterfrenzy.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class FrenzyPacketHandler {
    private static final String PROTOCOL_VERSION = "1";
    
    /**
     * Each side accepts the other only if its version string equals "1" exactly, so changing the
     * constant stops mismatched clients and servers from connecting.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("monsterfrenzy", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );
    
    /**
     * This is the next free message id. Registration order gives the status packet 0 and the
     * warning packet 1, and both sides must register in this order for the ids to match.
     */
    private static int id = 0;
    
    public static void register() {
        INSTANCE.registerMessage(id++, FrenzyStatusPacket.class, 
                FrenzyStatusPacket::encode, 
                FrenzyStatusPacket::decode, 
                FrenzyStatusPacket::handle);
                
        INSTANCE.registerMessage(id++, FrenzyWarningPacket.class,
                FrenzyWarningPacket::encode,
                FrenzyWarningPacket::decode,
                FrenzyWarningPacket::handle);
    }
    
    public static void sendToClient(FrenzyStatusPacket packet, ServerPlayer player) {
        INSTANCE.sendTo(packet, player.connection.connection, NetworkDirection.PLAY_TO_CLIENT);
    }
    
    public static void sendToAllClients(FrenzyStatusPacket packet, MinecraftServer server) {
        server.getPlayerList().getPlayers().forEach(player -> sendToClient(packet, player));
    }
    
    public static void sendWarningToClient(ServerPlayer player) {
        INSTANCE.sendTo(new FrenzyWarningPacket(), player.connection.connection, NetworkDirection.PLAY_TO_CLIENT);
    }
    
    public static void sendWarningToAllClients(MinecraftServer server) {
        server.getPlayerList().getPlayers().forEach(FrenzyPacketHandler::sendWarningToClient);
    }
}
