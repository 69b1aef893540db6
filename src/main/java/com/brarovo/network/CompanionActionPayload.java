/*
 * Carries a button press from a companion's menu to the server. The encoder and decoder must keep
 * the same field order, and the handler passes the fields to CompanionCommands.fromMenu on behalf
 * of the player who sent the packet.
 */
package com.brarovo.network;

import com.brarovo.entity.companion.CompanionCommands;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** GUI button press from a companion's menu. */
public record CompanionActionPayload(int entityId, int action, int arg, String text) {

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.m_130130_(action);
        buf.m_130130_(arg);
        // The same limit of 64 is passed when writing and when reading the text, so change both
        // together.
        buf.m_130072_(text, 64);
    }

    public static CompanionActionPayload decode(FriendlyByteBuf buf) {
        return new CompanionActionPayload(buf.m_130242_(), buf.m_130242_(), buf.m_130242_(), buf.m_130136_(64));
    }

    public static void handle(CompanionActionPayload p, Supplier<NetworkEvent.Context> context) {
        ServerPlayer player = context.get().getSender();
        // Packets without a sending player are dropped rather than handed to the command code.
        if (player != null) {
            CompanionCommands.fromMenu(player, p.entityId(), p.action(), p.arg(), p.text());
        }
    }
}
