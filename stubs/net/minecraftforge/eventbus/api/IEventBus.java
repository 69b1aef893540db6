// Stand-in for the host (Forge) interface IEventBus, written from the mod's calls.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.util.function.Consumer;

public interface IEventBus {
    /**
     * The listener's event type is the type of its lambda or method reference parameter; the stand-in takes a
     * serializable Consumer so that it can read that type from the lambda's serialized form.
     */
    <T extends Event> void addListener(Listener<T> listener);

    /** Stand-in: a listener for an event type given outright (used by DeferredRegister). */
    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    /** Calls the listeners of the event's type in the order they were added; returns true when it was cancelled. */
    boolean post(Event event);

    interface Listener<T> extends Consumer<T>, Serializable {
    }
}
