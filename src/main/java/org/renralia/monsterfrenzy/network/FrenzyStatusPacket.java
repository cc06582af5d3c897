/*
 * Carries a snapshot of frenzy progress from the server to a client and copies it into the client
 * overlay. encode and decode must use the same field order and widths (a boolean, four ints, a
 * boolean, then a long), or every later field is read from the wrong bytes. handle queues the
 * overlay updates for the main thread and marks the packet handled straight away.
 */
package org.renralia.monsterfrenzy.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.renralia.monsterfrenzy.client.FrenzyOverlay;

public class FrenzyStatusPacket {
    private final boolean active;
    private final int wave;
    private final int totalWaves;
    private final int mobsKilled;
    private final int targetMobCount;
    private final boolean waitingForNextWave;
    private final long timeUntilNextWave;
    
    public FrenzyStatusPacket(boolean active, int wave, int totalWaves, int mobsKilled, int targetMobCount, boolean waitingForNextWave, long timeUntilNextWave) {
        this.active = active;
        this.wave = wave;
        this.totalWaves = totalWaves;
        this.mobsKilled = mobsKilled;
        this.targetMobCount = targetMobCount;
        this.waitingForNextWave = waitingForNextWave;
        this.timeUntilNextWave = timeUntilNextWave;
    }
    
    /**
     * Each packet is a fixed 26 bytes: one byte per boolean, four per int and eight for the long.
     */
    public static void encode(FrenzyStatusPacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.active);
        buf.writeInt(packet.wave);
        buf.writeInt(packet.totalWaves);
        buf.writeInt(packet.mobsKilled);
        buf.writeInt(packet.targetMobCount);
        buf.writeBoolean(packet.waitingForNextWave);
        buf.writeLong(packet.timeUntilNextWave);
    }
    
    public static FrenzyStatusPacket decode(FriendlyByteBuf buf) {
        boolean active = buf.readBoolean();
        int wave = buf.readInt();
        int totalWaves = buf.readInt();
        int mobsKilled = buf.readInt();
        int targetMobCount = buf.readInt();
        boolean waitingForNextWave = buf.readBoolean();
        long timeUntilNextWave = buf.readLong();
        return new FrenzyStatusPacket(active, wave, totalWaves, mobsKilled, targetMobCount, waitingForNextWave, timeUntilNextWave);
    }
    
    public static void handle(FrenzyStatusPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // Network handlers run off the main thread, so the overlay setters are queued to run there
        // later. setPacketHandled is called at once, before the queued work runs.
        ctx.get().enqueueWork(() -> {
            // Update client-side frenzy status
            FrenzyOverlay.setActive(packet.active);
            FrenzyOverlay.setWave(packet.wave);
            FrenzyOverlay.setTotalWaves(packet.totalWaves);
            FrenzyOverlay.setMobsKilled(packet.mobsKilled);
            FrenzyOverlay.setTargetMobCount(packet.targetMobCount);
            FrenzyOverlay.setWaitingForNextWave(packet.waitingForNextWave);
            FrenzyOverlay.setTimeUntilNextWave(packet.timeUntilNextWave);
        });
        ctx.get().setPacketHandled(true);
    }
}
