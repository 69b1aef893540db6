/*
 * Sends a companion's state as a compound tag from server to client. On arrival the handler passes
 * it to ClientAccess.showCompanion, which opens the screen or refreshes one that is already open.
 */
package com.brarovo.network;

import com.brarovo.client.ClientAccess;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server->client snapshot driving a companion's screen.
 *
 * @param open whether to open the screen (false = state refresh for an open one)
 */
public record CompanionViewPayload(int entityId, CompoundTag data, boolean open) {

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.m_130079_(data);
        buf.writeBoolean(open);
    }

    public static CompanionViewPayload decode(FriendlyByteBuf buf) {
        int id = buf.m_130242_();
        CompoundTag tag = buf.m_130260_();
        // A tag read back as null is replaced with an empty one, so showCompanion never gets null.
        // The boolean is read after the tag to match the order in encode.
        return new CompanionViewPayload(id, tag == null ? new CompoundTag() : tag, buf.readBoolean());
    }

    public static void handle(CompanionViewPayload payload, Supplier<NetworkEvent.Context> context) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientAccess.showCompanion(payload.entityId(), payload.data(), payload.open()));
    }
}
