// Stand-in for the host (Forge) class ForgeGui, written from the mod's calls: the in-game HUD, which
// draws the registered overlays in order, the last on top.
package net.minecraftforge.client.gui.overlay;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class ForgeGui {
    private final Minecraft minecraft;
    private final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();

    public ForgeGui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void addAboveAll(String id, IGuiOverlay overlay) {
        overlays.remove(id);
        overlays.put(id, overlay);
    }

    public void render(GuiGraphics graphics, float partialTick) {
        for (IGuiOverlay overlay : overlays.values()) {
            overlay.render(this, graphics, partialTick, minecraft.guiWidth, minecraft.guiHeight);
        }
    }
}
