/*
 * Carries a button press from a workstation screen to the server, naming a block position and an
 * employee UUID. The handler passes these, with the action, argument and text, to
 * CompanionCommands.fromStation for the sending player.
 */
package com.brarovo.network;

import com.brarovo.entity.companion.CompanionCommands;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** GUI button press from a workstation screen. */
public record StationActionPayload(BlockPos pos, UUID employee, int action, int arg, String text) {

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.m_130077_(employee);
        buf.m_130130_(action);
        buf.m_130130_(arg);
        buf.m_130072_(text, 64);
    }

    public static StationActionPayload decode(FriendlyByteBuf buf) {
        // Reads in the order encode writes: position, UUID, action, argument, then the text under
        // the same limit of 64.
        return new StationActionPayload(buf.m_130135_(), buf.m_130259_(), buf.m_130242_(),
                buf.m_130242_(), buf.m_130136_(64));
    }

    public static void handle(StationActionPayload p, Supplier<NetworkEvent.Context> context) {
        ServerPlayer player = context.get().getSender();
        if (player != null) {
            CompanionCommands.fromStation(player, p.pos(), p.employee(), p.action(), p.arg(), p.text());
        }
    }
}
