/*
 * Sets up the single channel the mod uses and offers three ways to send on it: to the server, to
 * one player, or to every player in a level's dimension. register must run before any packet is
 * sent, and the payload ids it hands out depend on the order of its calls.
 */
package com.brarovo.network;

import com.brarovo.BraroVo;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Network channel and payload registration. */
public final class ModNetwork {

    /** Protocol version; client and server must match. */
    public static final String VERSION = "2";

    private ModNetwork() {
    }

    /**
     * Both the client check and the server check accept only an exact match of VERSION, so a peer
     * on any other version is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            BraroVo.id("main"),
            () -> VERSION,
            v -> VERSION.equals(v),
            v -> VERSION.equals(v));

    /** Guards against registering the payloads more than once. */
    private static boolean registered;

    /**
     * Synchronized together with the flag so that only the first call registers anything; later
     * calls return at once.
     */
    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        // Ids count up from 0 in call order, so StoreStatusPayload gets 0 and StationActionPayload
        // gets 4. Both sides must register in the same order, so new payloads belong at the end to
        // keep the existing ids.
        int id = 0;
        CHANNEL.messageBuilder(StoreStatusPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(StoreStatusPayload::encode)
                .decoder(StoreStatusPayload::decode)
                .consumerMainThread(StoreStatusPayload::handle)
                .add();
        CHANNEL.messageBuilder(CompanionViewPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(CompanionViewPayload::encode)
                .decoder(CompanionViewPayload::decode)
                .consumerMainThread(CompanionViewPayload::handle)
                .add();
        CHANNEL.messageBuilder(StationViewPayload.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(StationViewPayload::encode)
                .decoder(StationViewPayload::decode)
                .consumerMainThread(StationViewPayload::handle)
                .add();
        CHANNEL.messageBuilder(CompanionActionPayload.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(CompanionActionPayload::encode)
                .decoder(CompanionActionPayload::decode)
                .consumerMainThread(CompanionActionPayload::handle)
                .add();
        CHANNEL.messageBuilder(StationActionPayload.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(StationActionPayload::encode)
                .decoder(StationActionPayload::decode)
                .consumerMainThread(StationActionPayload::handle)
                .add();
    }

    public static void sendToServer(Object message) {
        CHANNEL.sendToServer(message);
    }

    public static void sendToPlayer(ServerPlayer player, Object message) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    public static void sendToPlayersInDimension(Level level, Object message) {
        // The dimension key is read once, and the distributor's supplier returns that fixed value.
        ResourceKey<Level> dimension = level.m_46472_();
        CHANNEL.send(PacketDistributor.DIMENSION.with(() -> dimension), message);
    }
}
