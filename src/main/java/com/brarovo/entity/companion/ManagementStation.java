package com.brarovo.entity.companion;

import com.brarovo.advancement.Achievements;
import com.brarovo.block.StoreBlockType;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.network.ModNetwork;
import com.brarovo.network.StationViewPayload;
import com.brarovo.registry.ModBlocks;

import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/**
 * The server side of the management station: what it lists and when it may be opened.
 */
public final class ManagementStation {

    /** How far from the station a player may be to use it. */
    public static final double REACH = 8.0;

    private ManagementStation() {}

    /** Open the roster for {@code player} at the station. */
    public static void open(ServerPlayer player, BlockPos station) {
        player.m_9236_().m_5594_(null, station, SoundEvents.f_12490_.m_203334_(),
                SoundSource.BLOCKS, 0.4F, 1.8F);
        ModNetwork.sendToPlayer(player,
                new StationViewPayload(
                        station, listFor(player), true));
        Achievements.event(player, "station");
    }

    /**
     * Whether the station is still loaded, still a staff station, and within reach of the player.
     */
    public static boolean inReach(ServerPlayer player, BlockPos station) {
        // The loaded check comes first, so the block check only runs for a loaded position.
        return player.m_9236_().m_46749_(station)
                && player.m_9236_().m_8055_(station).m_60713_(
                        ModBlocks.get(
                                StoreBlockType.STAFF_STATION))
                && player.m_20238_(station.m_252807_()) <= REACH * REACH;
    }

    /**
     * The station's roster. Loaded workers report their live snapshot; the others their stored
     * summary with position and dimension.
     */
    public static CompoundTag listFor(ServerPlayer player) {
        // Rows come from the registry, so workers that are not loaded, or are in another
        // dimension, still appear.
        CompanionRegistry registry = CompanionRegistry.get(player.f_8924_);
        ListTag list = new ListTag();
        for (Map.Entry<UUID, CompanionRegistry.Entry> entry
                : registry.ownedBy(player.m_20148_()).entrySet()) {
            CompoundTag row;
            // Only a loaded, living worker that this player still owns reports live.
            EmployeeEntity live =
                    CompanionCommands.findLoaded(player.f_8924_, entry.getKey());
            // A loaded worker this player no longer owns, or a dead one, falls back to its stored
            // summary.
            if (live != null && live.m_6084_() && live.isOwnedBy(player)) {
                row = live.companion().snapshot();
                row.m_128379_("loaded", true);
            } else {
                row = entry.getValue().summary().m_6426_();
                row.m_128379_("loaded", false);
                // Stored position, together with the dimension it belongs to.
                BlockPos pos = entry.getValue().pos();
                row.m_128359_("dim", entry.getValue().dimension()
                        .m_135782_().toString());
                // Written as "x, y, z", for example "10, 64, -3".
                row.m_128359_("pos", pos.m_123341_() + ", " + pos.m_123342_()
                        + ", " + pos.m_123343_());
                if (!row.m_128441_("name")) {
                    row.m_128359_("name", "?");
                }
            }
            // Both live and stored rows carry the uuid.
            row.m_128362_("uuid", entry.getKey());
            list.add(row);
        }
        CompoundTag out = new CompoundTag();
        out.m_128365_("list", list);
        return out;
    }
}
