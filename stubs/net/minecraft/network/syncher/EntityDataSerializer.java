// Stand-in for the host (Minecraft) interface EntityDataSerializer, written from the mod's calls: how a synced
// value is written to and read from a buffer.
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;

public interface EntityDataSerializer<T> {
    void m_6856_(FriendlyByteBuf buf, T value);

    T m_6709_(FriendlyByteBuf buf);
}
