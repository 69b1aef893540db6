// Stand-in for the host's loader (Forge's FML) and game start, written from the mod's calls: loads the mod that
// META-INF/mods.toml names, fires what Forge fires after construction, then makes and runs the server.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegisterEvent;

public final class Game {
    /** The mod is loaded once per JVM, as its registries and buses are static. */
    private static ModContainer mod;
    private static Game current;

    private final Dist dist;
    private final MinecraftServer server;
    private ServerPlayer clientPlayer;

    private Game(Dist dist, Path gameDir) {
        this.dist = dist;
        current = this;
        loadConfigs(gameDir.resolve("config"));
        server = new MinecraftServer(gameDir);
        server.startServer();
    }

    public static Game start(Dist dist, Path gameDir) {
        if (mod == null) {
            FMLEnvironment.dist = dist;
            loadMod();
        } else if (FMLEnvironment.dist != dist) {
            throw new IllegalStateException("The mod was loaded for " + FMLEnvironment.dist + " in this JVM, not " + dist);
        }
        return new Game(dist, gameDir);
    }

    public static Game current() {
        return current;
    }

    public MinecraftServer server() {
        return server;
    }

    /** The local client's player on the server, once one joined on the client dist; else null. */
    public ServerPlayer clientPlayer() {
        return clientPlayer;
    }

    /** Runs one console line with the console's permission (4); returns what the console printed. */
    public List<String> runCommand(String line) {
        List<String> printed = new ArrayList<>();
        CommandSourceStack console = new CommandSourceStack(c -> {
            String text = c.getString();
            System.out.println(text);
            printed.add(text);
        }, 4, server);
        server.getCommands().performCommand(console, line);
        return printed;
    }

    /** n game ticks: the server's, then on the client dist the client's. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            if (dist == Dist.CLIENT) Minecraft.m_91087_().tick();
        }
    }

    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), name);
        server.m_6846_().placeNewPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        if (dist == Dist.CLIENT && clientPlayer == null) {
            clientPlayer = player;
            Minecraft.m_91087_().joinLocal(player);
        }
        return player;
    }

    /** The client leaves, the players are logged out, then the server stops. */
    public void stop() {
        if (dist == Dist.CLIENT) Minecraft.m_91087_().disconnect();
        for (ServerPlayer player : List.copyOf(server.m_6846_().getPlayers())) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
            server.m_6846_().remove(player);
        }
        server.stopServer();
        if (current == this) current = null;
    }

    private static void loadMod() {
        try {
            URL toml = Game.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
            Config mods;
            try (InputStream in = toml.openStream()) {
                mods = new TomlParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            List<Config> entries = mods.get("mods");
            // Only the first [[mods]] entry is loaded, while FML loads every mod that mods.toml
            // lists.
            String modId = entries.get(0).get("modId");
            Class<?> modClass = findModClass(Path.of(toml.toURI()).getParent().getParent(), modId);

            mod = new ModContainer(modId);
            ModList.get().add(mod);
            ModLoadingContext.get().setActiveContainer(mod);
            modClass.getDeclaredConstructor().newInstance();
            IEventBus bus = mod.getEventBus();

            // RegisterEvent fires only for blocks, items and the registries some deferred register
            // named, whereas Forge fires it for every registry.
            Set<ResourceKey<? extends Registry<?>>> registries = new LinkedHashSet<>();
            registries.add(Registries.f_256747_);
            registries.add(Registries.f_256913_);
            registries.addAll(DeferredRegister.REGISTRIES);
            for (var key : registries) bus.post(new RegisterEvent(key));

            EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
            bus.post(attributes);
            attributes.getAttributes().forEach(DefaultAttributes::put);
            bus.post(new SpawnPlacementRegisterEvent());

            // No FMLClientSetupEvent, InterModEnqueueEvent or FMLLoadCompleteEvent is posted in
            // this stub, unlike Forge's loading sequence.
            FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
            bus.post(setup);
            setup.runEnqueuedWork();
            if (FMLEnvironment.dist == Dist.CLIENT) {
                bus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
                bus.post(new EntityRenderersEvent.RegisterRenderers());
                bus.post(new RegisterGuiOverlaysEvent());
            }
            ModLoadingContext.get().setActiveContainer(null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Cannot load the mod", e);
        }
    }

    /** The class under root annotated @Mod with this id. */
    private static Class<?> findModClass(Path root, String modId) throws IOException, ClassNotFoundException {
        byte[] marker = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                if (!contains(Files.readAllBytes(f), marker)) continue;
                String name = root.relativize(f).toString().replace('\\', '/').replace('/', '.');
                Class<?> c = Class.forName(name.substring(0, name.length() - 6), false, Game.class.getClassLoader());
                Mod annotation = c.getAnnotation(Mod.class);
                if (annotation != null && annotation.value().equals(modId)) return c;
            }
        }
        throw new IllegalStateException("No @Mod(\"" + modId + "\") class under " + root);
    }

    private static boolean contains(byte[] bytes, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= bytes.length; i++) {
            for (int j = 0; j < part.length; j++) if (bytes[i + j] != part[j]) continue outer;
            return true;
        }
        return false;
    }

    private void loadConfigs(Path configDir) {
        try {
            for (ModConfig config : mod.getConfigs()) {
                // SERVER configs are never loaded here, while Forge loads them from the world's
                // serverconfig folder when a server starts.
                if (config.getType() == ModConfig.Type.COMMON || config.getType() == ModConfig.Type.CLIENT && dist == Dist.CLIENT) {
                    config.load(configDir);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
