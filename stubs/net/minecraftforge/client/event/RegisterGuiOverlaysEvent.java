// Stand-in for the host (Forge) class RegisterGuiOverlaysEvent, written from the mod's calls: its
// registrations go into the client's HUD.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        Minecraft.m_91087_().f_91065_.addAboveAll(id, overlay);
    }
}
