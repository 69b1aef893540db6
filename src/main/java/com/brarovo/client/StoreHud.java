/*
 * Draws a small open or closed badge with a countdown in the top-left corner while the player is
 * in the store dimension and ClientStoreState has data. The draw is skipped when there is no
 * level, when either of two option flags is set, or when the loaded client config turns it off.
 * Before the config loads, the badge shows by default.
 */
package com.brarovo.client;

import com.brarovo.config.IkeaConfig;
import com.brarovo.network.ClientStoreState;
import com.brarovo.world.ModDimensions;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * Open/closed indicator in the HUD (client-side config, shown only in-store). Live via the store clock.
 */
public class StoreHud implements IGuiOverlay {
    @Override
    public void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91066_.f_92062_ || mc.f_91066_.f_92063_) return;
        if (mc.f_91073_.m_46472_() != ModDimensions.STORE_LEVEL || !ClientStoreState.known()) return;
        if (IkeaConfig.CLIENT_SPEC.isLoaded() && !IkeaConfig.SHOW_STORE_HUD.get()) return;

        int seconds = ClientStoreState.secondsRemaining(mc.f_91073_.m_46467_());
        // Formats the time as minutes and zero-padded seconds, so 125 gives 2:05.
        String time = String.format("%d:%02d", seconds / 60, seconds % 60);
        boolean open = ClientStoreState.open();
        Component text = open
                ? Component.m_237110_("hud.infinite_ikea.open", time)
                : Component.m_237110_("hud.infinite_ikea.closed", time);

        int x = 4;
        int y = 4;
        int textWidth = mc.f_91062_.m_92852_(text);
        int bg = open ? 0xC01F5AA6 : 0xC0861F1A;
        int border = open ? 0xFFF2C322 : 0xFFE5772A;
        int textCol = open ? 0xFFFFF4C2 : 0xFFFFD9CF;
        // The background spans the text width plus 8 pixels and is 14 pixels tall, with a 2-pixel
        // colored stripe on its left edge.
        graphics.m_280509_(x, y, x + textWidth + 8, y + 14, bg);
        graphics.m_280509_(x, y, x + 2, y + 14, border);
        graphics.m_280614_(mc.f_91062_, text, x + 5, y + 3, textCol, false);
    }
}
