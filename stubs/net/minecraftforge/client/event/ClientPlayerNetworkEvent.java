// Stand-in for the host (Forge) class ClientPlayerNetworkEvent, written from the mod's calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** Fired on the game bus when the client leaves its server. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
