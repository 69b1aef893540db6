package com.brarovo.entity;

import com.brarovo.block.FurnitureBlock;
import com.brarovo.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * The invisible seat a player rides while sitting on a chair or lying on a bed. It stands at the
 * block's centre at the furniture's seat height, holds one rider, and is gone once the rider
 * leaves or the furniture under it is broken. Its type is never saved.
 */
public class SeatEntity extends Entity {

    public SeatEntity(EntityType<? extends SeatEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Seats the player on the furniture at {@code pos}, {@code seatHeight} blocks above its base.
     *
     * @return {@code false} when someone already sits there or the seat could not be spawned
     */
    public static boolean sit(Level level, BlockPos pos, Player player, double seatHeight) {
        if (!level.m_6443_(SeatEntity.class, new AABB(pos), SeatEntity::m_20160_).isEmpty()) {
            return false;
        }
        SeatEntity seat = new SeatEntity(ModEntities.SEAT.get(), level);
        seat.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + seatHeight, pos.m_123343_() + 0.5,
                player.m_146908_(), 0.0F);
        if (!level.m_7967_(seat)) {
            return false;
        }
        if (!player.m_20329_(seat)) {
            seat.m_146870_();
            return false;
        }
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The seat stands inside its furniture block, so its block position is the furniture's.
        if (!this.m_9236_().m_5776_() && (!this.m_20160_()
                || !(this.m_9236_().m_8055_(this.m_20183_()).m_60734_() instanceof FurnitureBlock))) {
            this.m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
