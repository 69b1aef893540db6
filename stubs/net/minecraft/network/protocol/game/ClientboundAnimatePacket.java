// Stand-in for the host (Minecraft) class ClientboundAnimatePacket, written from the mod's calls: an entity's
// animation (0 swing main hand, 3 swing offhand, ...).
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundAnimatePacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final int action;

    public ClientboundAnimatePacket(Entity entity, int action) {
        this.id = entity.m_19879_();
        this.action = action;
    }

    @Override
    public void m_5779_(FriendlyByteBuf buf) {
        buf.m_130130_(id);
        buf.writeByte(action);
    }

    @Override
    public void m_5797_(ClientGamePacketListener listener) {
        listener.m_7791_(this);
    }
}
