/*
 * Sends the store's open flag, the ticks left in the current phase and the phase length from
 * server to client, where they are stored in ClientStoreState.
 */
package com.brarovo.network;

import com.brarovo.client.ClientAccess;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server->client snapshot of the store's open state and phase timer. */
public record StoreStatusPayload(boolean open, int ticksRemaining, int phaseLength) {

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(open);
        buf.m_130130_(ticksRemaining);
        buf.m_130130_(phaseLength);
    }

    public static StoreStatusPayload decode(FriendlyByteBuf buf) {
        return new StoreStatusPayload(buf.readBoolean(), buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(StoreStatusPayload payload, Supplier<NetworkEvent.Context> context) {
        // The packet is stamped with the client's game time on arrival, because ClientStoreState
        // measures elapsed ticks from that stamp and not from server time.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientStoreState.update(payload.open(), payload.ticksRemaining(),
                        payload.phaseLength(), ClientAccess.clientGameTime()));
    }
}
