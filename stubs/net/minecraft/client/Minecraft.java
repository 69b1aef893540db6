// Stand-in for the host (Minecraft) class Minecraft, written from the mod's calls: the client in the
// same JVM as the integrated server. It holds the screen, the HUD, the options, the font, the
// client level of the local player, the entity renderers, and what the client events registered.
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final ForgeGui f_91065_ = new ForgeGui(this);
    /** The window's size in GUI units. */
    public int guiWidth = 427;
    public int guiHeight = 240;
    /** Filled by EntityRenderersEvent.RegisterRenderers and RegisterLayerDefinitions. */
    public final Map<EntityType<?>, EntityRendererProvider<?>> entityRenderers = new LinkedHashMap<>();
    public final Map<ModelLayerLocation, Supplier<LayerDefinition>> layerDefinitions = new LinkedHashMap<>();
    /** The client's resources; a run may lay a pack over them. */
    public ResourceManager resources = ResourceManager.CLIENT_RESOURCES;
    private final SoundManager soundManager = new SoundManager();
    private EntityRenderDispatcher entityRenderDispatcher;
    private ClientPacketListener connection;
    /** Set by a run to play a client connected to a server in another process (none runs here). */
    public boolean remoteServer;
    private ServerPlayer localPlayer;

    private Minecraft() {
        // The server closing the local player's container closes the client's screen.
        BiConsumer<ServerPlayer, Object> sink = ServerPlayer.packetSink;
        ServerPlayer.packetSink = (player, packet) -> {
            if (player == localPlayer && packet instanceof ServerPlayer.ContainerClosed) m_91152_(null);
            else sink.accept(player, packet);
        };
        // The server's entity events reach the client copies.
        Level.entityEvents = (entity, event) -> {
            Entity copy = f_91073_ == null ? null : f_91073_.m_6815_(entity.m_19879_());
            if (copy != null) copy.m_7822_(event);
        };
    }

    public static Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** The local player joined the integrated server: the client now shows that player's level, no screen. */
    public void joinLocal(ServerPlayer player) {
        localPlayer = player;
        connection = new ClientPacketListener();
        f_91073_ = new ClientLevel(player.m_9236_());
        m_91152_(null);
    }

    /** Leaves the server: LoggingOut fires on the game bus, and the level and screen go. */
    public void disconnect() {
        if (connection == null) return;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        connection = null;
        localPlayer = null;
        f_91073_ = null;
        m_91152_(null);
    }

    /** One client tick: follows the player into another level, ticks the entities' copies and the open screen. */
    public void tick() {
        if (localPlayer != null && f_91073_.source() != localPlayer.m_9236_()) {
            f_91073_ = new ClientLevel(localPlayer.m_9236_());
        }
        if (f_91073_ != null) f_91073_.tickCopies();
        if (f_91080_ != null) f_91080_.m_86600_();
    }

    /** One frame of the interface: the HUD overlays while in a level, then the open screen. */
    public GuiGraphics render(int mouseX, int mouseY, float partialTick) {
        GuiGraphics graphics = new GuiGraphics();
        if (f_91073_ != null && !f_91066_.f_92062_) f_91065_.render(graphics, partialTick);
        if (f_91080_ != null) f_91080_.m_88315_(graphics, mouseX, mouseY, partialTick);
        return graphics;
    }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, guiWidth, guiHeight);
    }

    /** Renderers are built the first time they are asked for, after the client events. */
    public EntityRenderDispatcher m_91290_() {
        if (entityRenderDispatcher == null) {
            entityRenderDispatcher = new EntityRenderDispatcher();
            entityRenderDispatcher.bake(entityRenderers,
                    new EntityRendererProvider.Context(layerDefinitions, new BlockRenderDispatcher()));
        }
        return entityRenderDispatcher;
    }

    /**
     * The local player's right click in the air: the held item's use on the client level, then the server's. There
     * is no LocalPlayer, so the client side acts on the server twin.
     */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = localPlayer.m_21120_(hand);
        if (!stack.m_41619_()) stack.m_41720_().m_7203_(f_91073_, localPlayer, hand);
        return localPlayer.useItem(hand);
    }

    public ResourceManager m_91098_() {
        return resources;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public ClientPacketListener m_91403_() {
        return connection;
    }

    /** Connected to the integrated server in this JVM (the only server the client can join here). */
    public boolean m_91090_() {
        return connection != null && !remoteServer;
    }
}
