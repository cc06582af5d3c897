// Stand-in of Minecraft's ServerPlayer: a player on the server; its chat and sounds are reported.
package net.minecraft.server.level;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection;
    public boolean spectator;

    public ServerPlayer(String name, ServerLevel level, Connection connection) {
        super(name, level);
        this.connection = new ServerGamePacketListenerImpl(connection, this);
    }

    public boolean isSpectator() {
        return spectator;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /**
     * This stub prints the message to standard output, where Minecraft sends it to the player's
     * client.
     */
    public void sendSystemMessage(Component message) {
        System.out.println(name + " chat: " + message.getString());
    }

    /**
     * Printed here too, not sent to the client.
     */
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.printf("%s hears %s (%s, volume %.1f, pitch %.1f)%n", name, sound.location(), source, volume, pitch);
    }
}
