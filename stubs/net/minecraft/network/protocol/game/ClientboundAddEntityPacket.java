// Stand-in for the host (Minecraft) class ClientboundAddEntityPacket, written from the mod's calls: what a client
// needs to make an entity it is told about.
package net.minecraft.network.protocol.game;

import java.util.UUID;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final UUID uuid;
    private final EntityType<?> type;
    private final double x, y, z;
    private final float xRot, yRot, yHeadRot;
    private final int data;
    private final Vec3 motion;

    public ClientboundAddEntityPacket(Entity entity) {
        this(entity, 0);
    }

    public ClientboundAddEntityPacket(Entity entity, int data) {
        this.id = entity.m_19879_();
        this.uuid = entity.m_20148_();
        this.type = entity.m_6095_();
        this.x = entity.m_20185_();
        this.y = entity.m_20186_();
        this.z = entity.m_20189_();
        this.xRot = entity.m_146909_();
        this.yRot = entity.m_146908_();
        this.yHeadRot = entity.m_6080_();
        this.data = data;
        this.motion = entity.m_20184_();
    }

    /**
     * The game sends the type as a registry-id VarInt, the angles as single bytes and the motion
     * as shorts; this stub writes a string, floats and doubles instead.
     */
    @Override
    public void m_5779_(FriendlyByteBuf buf) {
        buf.m_130130_(id);
        buf.m_130077_(uuid);
        buf.m_130072_(String.valueOf(EntityType.m_20613_(type)), 32767);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(xRot);
        buf.writeFloat(yRot);
        buf.writeFloat(yHeadRot);
        buf.m_130130_(data);
        buf.writeDouble(motion.f_82479_);
        buf.writeDouble(motion.f_82480_);
        buf.writeDouble(motion.f_82481_);
    }

    @Override
    public void m_5797_(ClientGamePacketListener listener) {
        listener.m_5620_(this);
    }
}
