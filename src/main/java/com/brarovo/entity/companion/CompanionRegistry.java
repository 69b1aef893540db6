package com.brarovo.entity.companion;

import com.brarovo.entity.EmployeeEntity;
import com.brarovo.util.NbtCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Keeps a record of every companion's last known place: owner, dimension, position and a
 * snapshot of its summary. Stored with the overworld's saved data.
 */
public class CompanionRegistry extends SavedData {

    public static final String NAME = "infinite_ikea_companions";

    /**
     * A companion's last known whereabouts, with a snapshot of its summary.
     */
    public record Entry(UUID owner, ResourceKey<Level> dimension, BlockPos pos, int misses, CompoundTag summary) {

        /** For callers that have no summary to attach. */
        public Entry(UUID owner, ResourceKey<Level> dimension, BlockPos pos, int misses) {
            this(owner, dimension, pos, misses, new CompoundTag());
        }
    }

    /**
     * A record is dropped after this many consecutive misses.
     */
    public static final int MAX_MISSES = 3;

    /**
     * Insertion order is kept, and re-putting an existing id keeps its original place, so saves
     * and ownedBy list companions in first-seen order.
     */
    private final Map<UUID, Entry> entries = new LinkedHashMap<>();

    public static CompanionRegistry get(MinecraftServer server) {
        DimensionDataStorage mgr = server.m_129783_().m_8895_();
        // One registry for every dimension, always read from the overworld's storage; it is loaded
        // on first use, or created empty when nothing is saved yet.
        return mgr.m_164861_(CompanionRegistry::load, CompanionRegistry::new, NAME);
    }

    public static CompanionRegistry load(CompoundTag tag) {
        CompanionRegistry r = new CompanionRegistry();
        // List elements of any type other than compound are not read.
        ListTag list = tag.m_128437_("employees", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            ResourceLocation dimId = ResourceLocation.m_135820_(t.m_128461_("dim"));
            // Records without an id, without an owner, or with an unparseable dimension are
            // silently dropped on load.
            if (!t.m_128403_("id") || !t.m_128403_("owner") || dimId == null) continue;
            // A missing or unreadable position falls back to the origin instead of dropping the
            // record.
            BlockPos pos = NbtCompat.readBlockPos(t, "pos").orElse(BlockPos.f_121853_);
            // If two records share an id, the later one wins. Missing misses read as 0.
            r.entries.put(t.m_128342_("id"), new Entry(
                    t.m_128342_("owner"),
                    ResourceKey.m_135785_(Registries.f_256858_, dimId),
                    pos,
                    t.m_128451_("misses"),
                    t.m_128469_("summary")));
        }
        return r;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Map.Entry<UUID, Entry> e : entries.entrySet()) {
            CompoundTag t = new CompoundTag();
            t.m_128362_("id", e.getKey());
            t.m_128362_("owner", e.getValue().owner());
            t.m_128359_("dim", e.getValue().dimension().m_135782_().toString());
            t.m_128365_("pos", NbtCompat.writeBlockPos(e.getValue().pos()));
            t.m_128405_("misses", e.getValue().misses());
            t.m_128365_("summary", e.getValue().summary());
            list.add(t);
        }
        tag.m_128365_("employees", list);
        return tag;
    }

    /** Refresh this companion's record from where it stands right now. */
    public static void track(EmployeeEntity e) {
        if (!(e.m_9236_() instanceof ServerLevel level) || e.ownerId().isEmpty()) return;
        CompanionRegistry r = get(level.m_7654_());
        Entry old = r.entries.get(e.m_20148_());
        BlockPos pos = e.m_20183_();
        UUID owner = e.ownerId().get();
        // A changed snapshot is recorded even when the companion has not moved.
        var summary = e.companion().snapshot();
        // Skip the write when neither place nor snapshot has changed.
        if (old != null && old.owner().equals(owner) && old.dimension() == level.m_46472_()
                && old.pos().m_123333_(pos) < 4 && old.misses() == 0
                && old.summary().equals(summary)) return;
        // This is reached when the owner, dimension or snapshot changed, when the companion moved
        // at least 4 blocks, or when it had misses. The new record always starts at zero misses,
        // so a companion that is seen again clears its count.
        r.record(e.m_20148_(), new Entry(owner, level.m_46472_(), pos, 0, summary));
    }

    public void record(UUID employee, Entry entry) {
        entries.put(employee, entry);
        // Marks the data dirty so the change is saved.
        m_77762_();
    }

    public static void forget(MinecraftServer server, UUID employee) {
        CompanionRegistry r = get(server);
        // Only marks dirty when a record was actually removed.
        if (r.entries.remove(employee) != null) r.m_77762_();
    }

    /** Count a miss; returns true once this record should be dropped. */
    public boolean miss(UUID employee) {
        Entry e = entries.get(employee);
        // An unknown id reports "drop" without marking anything dirty.
        if (e == null) return true;
        m_77762_();
        // With MAX_MISSES at 3, the count goes 0 to 1, then 1 to 2, and the third miss (2 + 1 = 3)
        // removes the record.
        if (e.misses() + 1 >= MAX_MISSES) {
            entries.remove(employee);
            return true;
        }
        // Entries are immutable, so the record is replaced with a copy carrying the new count.
        entries.put(employee, new Entry(e.owner(), e.dimension(), e.pos(), e.misses() + 1, e.summary()));
        return false;
    }

    /** All companions of one owner. */
    public Map<UUID, Entry> ownedBy(UUID owner) {
        // Returns a new map, so editing it does not touch the registry.
        Map<UUID, Entry> out = new LinkedHashMap<>();
        for (Map.Entry<UUID, Entry> e : entries.entrySet()) {
            if (e.getValue().owner().equals(owner)) out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    public Entry get(UUID employee) {
        return entries.get(employee);
    }

    public List<UUID> all() {
        // This is a copy, so callers may forget or miss entries while iterating it.
        return new ArrayList<>(entries.keySet());
    }
}
