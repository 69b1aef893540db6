/*
 * Sends a workstation's state, keyed by block position, as a compound tag from server to client.
 * The handler passes it to ClientAccess.showStation, which opens the screen when open is true or
 * refreshes an open one.
 */
package com.brarovo.network;

import com.brarovo.client.ClientAccess;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server->client snapshot driving a workstation screen.
 *
 * @param open whether to open the screen (false = state refresh for an open one)
 */
public record StationViewPayload(BlockPos pos, CompoundTag data, boolean open) {

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.m_130079_(data);
        buf.writeBoolean(open);
    }

    public static StationViewPayload decode(FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        CompoundTag tag = buf.m_130260_();
        // A null tag becomes an empty one, so showStation never sees null. The boolean comes last
        // to match encode.
        return new StationViewPayload(pos, tag == null ? new CompoundTag() : tag, buf.readBoolean());
    }

    public static void handle(StationViewPayload payload, Supplier<NetworkEvent.Context> context) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientAccess.showStation(payload.pos(), payload.data(), payload.open()));
    }
}
