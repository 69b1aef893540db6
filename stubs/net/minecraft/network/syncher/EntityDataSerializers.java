// Stand-in for the host (Minecraft) class EntityDataSerializers, written from the mod's calls.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.network.FriendlyByteBuf;

/**
 * Unlike the game's class, which registers each serializer under a network id, these are plain
 * fields with no id.
 */
public class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {
        public void m_6856_(FriendlyByteBuf buf, Boolean value) { buf.writeBoolean(value); }
        public Boolean m_6709_(FriendlyByteBuf buf) { return buf.readBoolean(); }
    };
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {
        public void m_6856_(FriendlyByteBuf buf, Integer value) { buf.m_130130_(value); }
        public Integer m_6709_(FriendlyByteBuf buf) { return buf.m_130242_(); }
    };
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = new EntityDataSerializer<>() {
        public void m_6856_(FriendlyByteBuf buf, Optional<UUID> value) {
            buf.writeBoolean(value.isPresent());
            value.ifPresent(buf::m_130077_);
        }
        public Optional<UUID> m_6709_(FriendlyByteBuf buf) {
            return buf.readBoolean() ? Optional.of(buf.m_130259_()) : Optional.empty();
        }
    };
}
