// Stand-in for the host (Minecraft) interface ClientGamePacketListener, written from the mod's calls: the client's
// handlers for the game packets the stand-in has.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
    default void m_5620_(ClientboundAddEntityPacket packet) {
    }

    default void m_7791_(ClientboundAnimatePacket packet) {
    }
}
