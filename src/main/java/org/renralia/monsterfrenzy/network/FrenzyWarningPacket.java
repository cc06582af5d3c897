/*
 * Tells the client to show the frenzy warning. It carries no data, so encode writes nothing and
 * decode just creates a new instance.
 */
package org.renralia.monsterfrenzy.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.renralia.monsterfrenzy.client.FrenzyOverlay;

public class FrenzyWarningPacket {
    public static void encode(FrenzyWarningPacket packet, FriendlyByteBuf buf) {
    }

    public static FrenzyWarningPacket decode(FriendlyByteBuf buf) {
        return new FrenzyWarningPacket();
    }

    public static void handle(FrenzyWarningPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // The warning is queued onto the main thread, the same way status updates are.
        ctx.get().enqueueWork(() -> {
            // Show warning on client
            FrenzyOverlay.showWarning();
        });
        ctx.get().setPacketHandled(true);
    }
}
