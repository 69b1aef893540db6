// Stand-in for the host (Minecraft) class net.minecraft.server.level.ServerChunkCache, written from the mod's calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

/**
 * A server level's chunk source. The stand-in never unloads a chunk, so a ticket loads the chunks
 * in its radius and is kept until it is removed.
 */
public class ServerChunkCache {
    public record Ticket(TicketType<?> type, ChunkPos pos, int radius, Object value) {
    }

    private final ServerLevel level;
    private final List<Ticket> tickets = new ArrayList<>();

    ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    @Nullable
    public LevelChunk m_7131_(int x, int z) {
        return level.getChunkNow(x, z);
    }

    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int radius, T value) {
        tickets.add(new Ticket(type, pos, radius, value));
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) level.m_6325_(pos.f_45578_ + x, pos.f_45579_ + z);
        }
    }

    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int radius, T value) {
        tickets.remove(new Ticket(type, pos, radius, value));
    }

    public List<Ticket> tickets() {
        return tickets;
    }

    /** Would send to the entity's watchers and itself; the stand-in has no client connections, so it goes nowhere. */
    public void m_8394_(Entity entity, Packet<?> packet) {
    }

    /** Would send to the entity's watchers; the stand-in has no client connections, so it goes nowhere. */
    public void m_8445_(Entity entity, Packet<?> packet) {
    }
}
