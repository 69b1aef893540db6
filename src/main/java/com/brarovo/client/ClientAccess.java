package com.brarovo.client;

import com.brarovo.client.guide.FieldGuideScreen;
import com.brarovo.client.staff.CompanionScreen;
import com.brarovo.client.staff.StationScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

/**
 * Touch point between common (server->client packet) code and the client-only screens and time.
 * Every method here must only ever run on the physical client.
 *
 * <p>The screen-opening entries are "sync" calls: each merges a fresh payload into the screen
 * already open for the same subject (station/companion) in place, and only opens a new screen when
 * asked to.</p>
 */
public final class ClientAccess {

    private ClientAccess() {}

    /** Client world game time, or 0 when no level is loaded. */
    public static long clientGameTime() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91073_ == null ? 0L : mc.f_91073_.m_46467_();
    }

    /** Opens the Field Guide. */
    public static void openFieldGuide() {
        // Replaces whatever screen is currently showing.
        Minecraft.m_91087_().m_91152_(new FieldGuideScreen());
    }

    /** Syncs the open Companion Guide in place, or opens it when asked and none is showing. */
    public static void showCompanion(int entityId, CompoundTag payload, boolean open) {
        Minecraft mc = Minecraft.m_91087_();
        // The payload merges only into a Companion screen for the same entity id. A screen for
        // another entity is replaced only when open is true; otherwise the payload is dropped.
        if (mc.f_91080_ instanceof CompanionScreen s && s.entityId() == entityId) {
            s.update(payload);
        } else if (open) {
            mc.m_91152_(new CompanionScreen(entityId, payload));
        }
    }

    /** Syncs the open Station Guide in place, or opens it when asked and none is showing. */
    public static void showStation(BlockPos station, CompoundTag payload, boolean open) {
        Minecraft mc = Minecraft.m_91087_();
        // Positions are compared by value with equals, so a position freshly read from a packet
        // still matches the open screen.
        if (mc.f_91080_ instanceof StationScreen s && s.station().equals(station)) {
            s.update(payload);
        } else if (open) {
            mc.m_91152_(new StationScreen(station, payload));
        }
    }
}
