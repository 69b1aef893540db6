// Stand-in for the host (Forge) event bus implementation, written from the mod's calls.
package net.minecraftforge.eventbus;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public class EventBus implements IEventBus {
    private record Entry(Class<?> type, Consumer<Object> listener) {
    }

    private final List<Entry> listeners = new CopyOnWriteArrayList<>();

    @Override
    public <T extends Event> void addListener(Listener<T> listener) {
        addListener(eventType(listener), listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
        listeners.add(new Entry(eventType, (Consumer<Object>) (Consumer<?>) listener));
    }

    @Override
    public boolean post(Event event) {
        for (Entry e : listeners) {
            // As in Forge, a cancelled event is not passed on to the listeners after the one that cancelled it.
            if (event.isCanceled()) break;
            if (e.type.isInstance(event)) e.listener.accept(event);
        }
        return event.isCanceled();
    }

    /** The parameter type of the lambda or method reference, read from its serialized form. */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> eventType(Listener<T> listener) {
        try {
            Method writeReplace = listener.getClass().getDeclaredMethod("writeReplace");
            writeReplace.setAccessible(true);
            String type = ((SerializedLambda) writeReplace.invoke(listener)).getInstantiatedMethodType();
            String name = type.substring(2, type.indexOf(';')).replace('/', '.');
            return (Class<T>) Class.forName(name, false, listener.getClass().getClassLoader());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot read the event type of listener " + listener, e);
        }
    }
}
