/*
 * Wires the mod together at load time. The constructor takes the mod event bus and attaches every
 * deferred register and setup listener to it. It then registers networking and the common and
 * client configs, and hooks gameplay handlers onto the Forge game bus. On the client only, it
 * hands the mod bus to the client initialiser. The static id helper builds resource locations in
 * the mod's namespace.
 */
package com.brarovo;

import com.brarovo.advancement.ModAdvancements;
import com.brarovo.client.BraroVoClient;
import com.brarovo.config.IkeaConfig;
import com.brarovo.event.GameEvents;
import com.brarovo.network.ModNetwork;
import com.brarovo.registry.ModBlockEntities;
import com.brarovo.registry.ModBlocks;
import com.brarovo.registry.ModCreativeTabs;
import com.brarovo.registry.ModEntities;
import com.brarovo.registry.ModItems;
import com.brarovo.registry.ModSounds;
import com.brarovo.registry.ModWorldgen;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(BraroVo.MODID)
public final class BraroVo {

    /**
     * Namespace for every registry entry and every location built by id; advancement criteria are
     * referenced under it, for example infinite_ikea:event.
     */
    public static final String MODID = "infinite_ikea";
    public static final Logger LOGGER = LogUtils.getLogger();

    public BraroVo() {
        // Registry and lifecycle events arrive on this mod bus, which is separate from the Forge
        // game bus used further down.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // --- Registrations ------------------------------------------------
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        ModCreativeTabs.TABS.register(modBus);
        ModWorldgen.CHUNK_GENERATORS.register(modBus);
        ModWorldgen.STRUCTURE_TYPES.register(modBus);
        ModWorldgen.STRUCTURE_PIECES.register(modBus);
        ModWorldgen.registerConditions();
        ModAdvancements.STATS.register(modBus);
        // Common setup runs handlers in parallel, so enqueueWork moves trigger and stat-formatter
        // registration onto the main thread. By then the STATS register above has resolved its
        // entries, which matters because the formatters call get() on them.
        modBus.addListener((FMLCommonSetupEvent e) -> e.enqueueWork(() -> {
            ModAdvancements.registerTriggers();
            ModAdvancements.registerStatFormatters();
        }));

        // Entity attribute and spawn-placement events are fired on the mod bus, so these listeners
        // go here rather than on the game bus.
        modBus.addListener(ModEntities::onEntityAttributes);
        modBus.addListener(ModEntities::onSpawnPlacements);

        // --- Networking ---------------------------------------------------
        ModNetwork.register();

        // --- Configs ------------------------------------------------------
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, IkeaConfig.COMMON_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, IkeaConfig.CLIENT_SPEC);

        // --- Forge event bus -----------------------------------------------
        GameEvents.register(MinecraftForge.EVENT_BUS);
        ModItems.registerRemaps(MinecraftForge.EVENT_BUS);

        // --- Client-only wiring -------------------------------------------
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> BraroVoClient.init(modBus));

        LOGGER.info("Infinite Store initialised. Mind the closing time.");
    }

    /** Convenience ResourceLocation builder in our namespace. */
    public static ResourceLocation id(String path) {
        // Turns a path such as "event" into infinite_ikea:event; the path is passed through
        // unchanged, so it must already be a valid resource path.
        return new ResourceLocation(MODID, path);
    }
}
