/*
 * Wires the client's rendering and UI hooks. init adds the config-screen factory, three mod-bus
 * listeners and a game-bus listener that clears ClientStoreState on logout. The mod-bus listeners
 * later supply a renderer per entity type, a model layer per EmployeeVariant and the store HUD
 * overlay. Employee renderers look up their model through EmployeeModel.layer(variant) when they
 * are constructed, so registerLayers must have registered a definition at that same location; its
 * loop over every variant value covers this.
 */
package com.brarovo.client;

import com.brarovo.client.cart.ShoppingCartRenderer;
import com.brarovo.client.config.IkeaConfigScreen;
import com.brarovo.client.mimic.FlatPackMimicModel;
import com.brarovo.client.mimic.FlatPackMimicRenderer;
import com.brarovo.client.model.EmployeeModelLayers;
import com.brarovo.entity.EmployeeVariant;
import com.brarovo.network.ClientStoreState;
import com.brarovo.registry.ModEntities;

import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * Client-side registrations: entity renderers, model layers, the store HUD overlay and the config
 * screen.
 */
public final class BraroVoClient {
    private BraroVoClient() {
    }

    /**
     * Must be given the mod event bus. The logout hook goes on MinecraftForge.EVENT_BUS instead,
     * because client network events are game events and not mod lifecycle events.
     */
    public static void init(IEventBus modBus) {
        // Opens the custom settings screen from the Mods list (Forge passes the previous screen).
        ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new IkeaConfigScreen(parent)));
        modBus.addListener(BraroVoClient::registerRenderers);
        modBus.addListener(BraroVoClient::registerLayers);
        modBus.addListener(BraroVoClient::registerGuiLayers);
        // Drop synced store state when the player logs out.
        MinecraftForge.EVENT_BUS.addListener(BraroVoClient::onLoggingOut);
    }

    private static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientStoreState.clear();
    }

    /**
     * Ten employee entity types share EmployeeRenderer and differ only in the EmployeeVariant
     * passed in, which selects the model layer, box dimensions and textures. A new employee type
     * needs both an entry here and a variant whose layer registerLayers builds.
     */
    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.EMPLOYEE.get(),
                ctx -> new EmployeeRenderer<>(ctx, EmployeeVariant.STANDARD));
        event.registerEntityRenderer(ModEntities.FEMALE_EMPLOYEE.get(),
                ctx -> new EmployeeRenderer<>(ctx, EmployeeVariant.FEMALE));
        event.registerEntityRenderer(ModEntities.CURVY_FEMALE_EMPLOYEE.get(),
                ctx -> new EmployeeRenderer<>(ctx, EmployeeVariant.CURVY_FEMALE));
        event.registerEntityRenderer(ModEntities.BUFF_EMPLOYEE.get(),
                ctx -> new EmployeeRenderer<>(ctx, EmployeeVariant.BUFF));
        event.registerEntityRenderer(ModEntities.TALL_EMPLOYEE.get(),
                ctx -> new EmployeeRenderer<>(ctx, EmployeeVariant.TALL_THIN));
        event.registerEntityRenderer(ModEntities.HEAVY_EMPLOYEE.get(),
                ctx -> new EmployeeRenderer<>(ctx, EmployeeVariant.HEAVY));
        event.registerEntityRenderer(ModEntities.DAMAGED_EMPLOYEE.get(),
                ctx -> new EmployeeRenderer<>(ctx, EmployeeVariant.DAMAGED));
        event.registerEntityRenderer(ModEntities.NIGHT_JANITOR.get(),
                ctx -> new EmployeeRenderer<>(ctx, EmployeeVariant.JANITOR));
        event.registerEntityRenderer(ModEntities.SECURITY_GUARD.get(),
                ctx -> new EmployeeRenderer<>(ctx, EmployeeVariant.GUARD));
        event.registerEntityRenderer(ModEntities.STORE_MANAGER.get(),
                ctx -> new EmployeeRenderer<>(ctx, EmployeeVariant.MANAGER));
        event.registerEntityRenderer(ModEntities.FLAT_PACK_MIMIC.get(), FlatPackMimicRenderer::new);
        // The thrown clipboard renders as its item.
        event.registerEntityRenderer(ModEntities.THROWN_CLIPBOARD.get(), ThrownItemRenderer::new);
        // The seat is an invisible riding proxy, so it renders nothing.
        event.registerEntityRenderer(ModEntities.SEAT.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.SHOPPING_CART.get(),
                ShoppingCartRenderer::new);
    }

    /**
     * Registers one layer definition per EmployeeVariant value, built by
     * EmployeeModelLayers.create for that variant, so every variant handed to EmployeeRenderer
     * resolves to a baked part.
     */
    private static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        for (EmployeeVariant variant : EmployeeVariant.values()) {
            event.registerLayerDefinition(EmployeeModel.layer(variant), () -> EmployeeModelLayers.create(variant));
        }
        event.registerLayerDefinition(FlatPackMimicModel.LAYER, FlatPackMimicModel::create);
    }

    private static void registerGuiLayers(RegisterGuiOverlaysEvent event) {
        // Draws on top of all other overlays under the id store_hud. StoreHud itself decides on
        // each frame whether anything shows.
        event.registerAboveAll("store_hud", new StoreHud());
    }
}
