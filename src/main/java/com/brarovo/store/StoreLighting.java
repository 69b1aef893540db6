package com.brarovo.store;

import com.brarovo.block.StoreControlledLight;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;

/**
 * Brings the store's controlled light blocks ({@link StoreControlledLight}) in
 * line with the open/closed state, spreading the work across ticks: chunks are
 * queued and a few are drained per tick. Each light block decides its own
 * desired state; this class only decides when and where lights are re-checked.
 */
public final class StoreLighting {

    /** Chunk radius (around each player) re-checked when the state flips. */
    public static final int RADIUS = 6;
    /**
     * With a 13×13 area per player (169 chunks), one player's full resync takes about 29 ticks.
     */
    private static final int CHUNKS_PER_TICK = 6;

    private StoreLighting() {
        /* no construction */
    }

    private static final Queue<Long> QUEUE = new ConcurrentLinkedQueue<>();
    /**
     * Mirrors QUEUE so a chunk waits only once; it is removed on poll, so the chunk can be queued
     * again later.
     */
    private static final Set<Long> QUEUED = ConcurrentHashMap.newKeySet();

    public static void queueChunk(ChunkPos pos) {
        long key = pos.m_45588_();
        if (QUEUED.add(key)) {
            QUEUE.add(key);
        }
    }

    public static void queueAroundPlayers(ServerLevel store) {
        for (ServerPlayer player : store.m_6907_()) {
            ChunkPos center = player.m_146902_();
            // Nearest chunks first.
            List<ChunkPos> list = new ArrayList<>();
            for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                    list.add(new ChunkPos(center.f_45578_ + dx, center.f_45579_ + dz));
                }
            }
            // Sorted by Chebyshev ring distance; each player's list is appended after the previous
            // player's.
            list.sort(Comparator.comparingInt(pos ->
                    Math.max(Math.abs(pos.f_45578_ - center.f_45578_), Math.abs(pos.f_45579_ - center.f_45579_))));
            list.forEach(StoreLighting::queueChunk);
        }
    }

    public static void tick(ServerLevel store) {
        // The state is read when a chunk is drained, not when it was queued, so a flip mid-drain
        // still applies.
        boolean closed = StoreHours.isClosed(store);
        for (int i = 0; i < CHUNKS_PER_TICK; i++) {
            Long key = QUEUE.poll();
            if (key == null) {
                return;
            }
            QUEUED.remove(key);
            // Only chunks that are already loaded are synced.
            LevelChunk chunk = store.m_7726_().m_7131_(
                    ChunkPos.m_45592_(key), ChunkPos.m_45602_(key));
            // An unloaded chunk has already left the queue and is not retried.
            if (chunk != null) {
                syncChunk(store, chunk, closed);
            }
        }
    }

    static void syncChunk(ServerLevel level, LevelChunk chunk, boolean closed) {
        LevelChunkSection[] sections = chunk.m_7103_();
        int baseX = chunk.m_7697_().m_45604_();
        int baseZ = chunk.m_7697_().m_45605_();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int i = 0; i < sections.length; i++) {
            LevelChunkSection section = sections[i];
            // A section whose palette holds no controlled light can be skipped
            // without touching its 4096 cells.
            if (section.m_188008_()
                    || !section.m_63002_(state -> state.m_60734_() instanceof StoreControlledLight)) {
                continue;
            }
            // Section index converts to a section Y and then to block Y; section Y -4 starts at
            // block y -64.
            int baseY = chunk.m_151568_(i) << 4;
            for (int y = 0; y < 16; y++) {
                for (int z = 0; z < 16; z++) {
                    for (int x = 0; x < 16; x++) {
                        BlockState state = section.m_62982_(x, y, z);
                        if (!(state.m_60734_() instanceof StoreControlledLight light)) {
                            continue;
                        }
                        pos.m_122178_(baseX + x, baseY + y, baseZ + z);
                        BlockState want = light.desiredState(state, pos, closed);
                        // Block states are shared instances, so identity tells whether anything
                        // changed.
                        if (want != state) {
                            // Flag 2: sync to clients, no neighbour notifications.
                            level.m_7731_(pos.m_7949_(), want, 2);
                        }
                    }
                }
            }
        }
    }

    /** Empties the work queue. */
    public static void reset() {
        QUEUE.clear();
        QUEUED.clear();
    }
}
