// Stand-in for the host (Minecraft + Forge) class ServerPlayer, written from the mod's calls: the messages sent
// to the player (kept, printable), permission level, game mode, respawn position, stats, menus, teleports and
// dimension changes (Forge's ITeleporter and PlayerChangedDimensionEvent), Forge's PlayerTickEvent around each
// tick, and a connection-less hand-over of packets and payloads.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.BiConsumer;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    /** Where packets and payloads sent to a player go (Forge's network stand-in may set it); by default kept. */
    public static BiConsumer<ServerPlayer, Object> packetSink = (player, packet) -> player.sentPackets.add(packet);

    public final MinecraftServer f_8924_;
    private final List<Component> messages = new ArrayList<>();
    private final List<Object> sentPackets = new ArrayList<>();
    private final List<SoundEvent> heardSounds = new ArrayList<>();
    private int permissionLevel;
    private int containerCounter;
    @Nullable
    private BlockPos respawnPosition;
    private ResourceKey<Level> respawnDimension = MinecraftServer.OVERWORLD;
    private float respawnAngle;
    private boolean respawnForced;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, new BlockPos(0, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0), 0.0F, name);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    // ---- messages ----
    @Override
    public void m_213846_(Component message) {
        messages.add(message);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    /** Stand-in: every message sent to this player (chat, system and action bar), oldest first. */
    public List<Component> messages() {
        return messages;
    }

    /** Stand-in: the messages as printed text, one a line. */
    public String messagesText() {
        StringBuilder out = new StringBuilder();
        for (Component c : messages) out.append(c.getString()).append('\n');
        return out.toString();
    }

    /** Stand-in: hands a packet or payload to this player's (connection-less) network. */
    public void send(Object packet) {
        packetSink.accept(this, packet);
    }

    /** Stand-in: what was sent to this player when nothing else took it. */
    public List<Object> sentPackets() {
        return sentPackets;
    }

    /** playNotifySound: a sound only this player hears; kept, oldest first, in heardSounds(). */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        heardSounds.add(sound);
    }

    /** Stand-in: every sound played to this player alone (m_6330_). */
    public List<SoundEvent> heardSounds() {
        return heardSounds;
    }

    // ---- permission, game mode, stats ----
    @Override
    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }

    /** setGameMode */
    public boolean m_143403_(GameType type) {
        if (type == gameMode) return false;
        gameMode = type;
        type.m_46398_(m_150110_());
        return true;
    }

    public ServerStatsCounter m_8951_() {
        return ServerStatsCounter.of(this);
    }

    @Override
    public void m_36220_(ResourceLocation stat) {
        m_8951_().increment(Stats.f_12988_.m_12902_(stat), 1);
    }

    // ---- menus ----
    @Override
    public OptionalInt m_5893_(@Nullable MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (f_36096_ != null) m_6915_();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, m_150109_(), this);
        if (menu == null) return OptionalInt.empty();
        f_36096_ = menu;
        return OptionalInt.of(containerCounter);
    }

    /** closeContainer: the menu closes, and the client is told to close whatever screen it shows. */
    @Override
    public void m_6915_() {
        super.m_6915_();
        send(new ContainerClosed());
    }

    /** Stand-in for the host's container-close packet: the client closes its screen. */
    public record ContainerClosed() {
    }

    // ---- respawn ----
    public void m_9158_(ResourceKey<Level> dimension, @Nullable BlockPos pos, float angle, boolean forced, boolean message) {
        if (pos != null && message && !(pos.equals(respawnPosition) && dimension.equals(respawnDimension))) {
            m_213846_(Component.m_237115_("block.minecraft.set_spawn"));
        }
        this.respawnPosition = pos;
        this.respawnDimension = pos == null ? MinecraftServer.OVERWORLD : dimension;
        this.respawnAngle = angle;
        this.respawnForced = forced;
    }

    /** restoreFrom: a respawned player takes over the old one's mode, permission, respawn point and, when kept, items. */
    public void m_9015_(ServerPlayer old, boolean keepEverything) {
        m_143403_(old.gameMode);
        this.permissionLevel = old.permissionLevel;
        this.respawnPosition = old.respawnPosition;
        this.respawnDimension = old.respawnDimension;
        this.respawnAngle = old.respawnAngle;
        this.respawnForced = old.respawnForced;
        m_20084_(old.m_20148_());
        if (keepEverything) {
            copyInventory(old);
            m_21153_(old.m_21223_());
        }
    }

    private void copyInventory(ServerPlayer old) {
        for (int i = 0; i < old.m_150109_().m_6643_(); i++) m_150109_().m_6836_(i, old.m_150109_().m_8020_(i));
        m_150109_().f_35977_ = old.m_150109_().f_35977_;
    }

    // ---- moving between levels ----
    /** teleportTo: to a position in the same or another level. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level == m_9236_()) {
            m_7678_(x, y, z, yRot, xRot);
            return;
        }
        moveToLevel(level, x, y, z, yRot, xRot);
    }

    @Override
    @Nullable
    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        ServerLevel from = m_284548_();
        PortalInfo info = teleporter.getPortalInfo(this, destination, d -> new PortalInfo(m_20182_(), m_20184_(), m_146908_(), m_146909_()));
        if (info == null) return null;
        m_8127_();
        teleporter.placeEntity(this, from, destination, m_146908_(), spawnPortal -> {
            moveToLevel(destination, info.pos.f_82479_, info.pos.f_82480_, info.pos.f_82481_, info.yRot, info.xRot);
            m_20256_(info.speed);
            return this;
        });
        return this;
    }

    private void moveToLevel(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = m_284548_();
        from.removeEntity(this);
        for (Entity e : from.entities()) e.m_6452_(this);
        m_284535_(level);
        m_7678_(x, y, z, yRot, xRot);
        level.m_7967_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), level.m_46472_()));
    }

    // ---- ticking and NBT ----
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (respawnPosition != null) {
            tag.m_128405_("SpawnX", respawnPosition.m_123341_());
            tag.m_128405_("SpawnY", respawnPosition.m_123342_());
            tag.m_128405_("SpawnZ", respawnPosition.m_123343_());
            tag.m_128379_("SpawnForced", respawnForced);
            tag.m_128350_("SpawnAngle", respawnAngle);
            tag.m_128359_("SpawnDimension", respawnDimension.m_135782_().toString());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("SpawnX")) {
            respawnPosition = new BlockPos(tag.m_128451_("SpawnX"), tag.m_128451_("SpawnY"), tag.m_128451_("SpawnZ"));
            respawnForced = tag.m_128471_("SpawnForced");
            respawnAngle = tag.m_128457_("SpawnAngle");
            ResourceLocation dim = ResourceLocation.m_135820_(tag.m_128461_("SpawnDimension"));
            if (dim != null) respawnDimension = ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_256858_, dim);
        }
    }
}
