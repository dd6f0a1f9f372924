/*
 * Each bus maps an exact event class to its listeners; dispatch runs only those registered for the
 * event's runtime class, never those of a superclass, and hands back the event it was given.
 */
package dev.pelrovo.knightlib.api.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

// Client and server event buses; listeners run in order of registration
public final class KnightLibEvents {

    public static final KnightLibEvents CLIENT = new KnightLibEvents();
    public static final KnightLibEvents SERVER = new KnightLibEvents();

    private final Map<Class<?>, List<Consumer<Object>>> listeners = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <E extends KnightLibEvent> void register(Class<E> type, Consumer<? super E> listener) {
        // Copy-on-write lists let a listener register others mid-dispatch; the running loop keeps
        // its snapshot.
        this.listeners.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add((Consumer<Object>) listener);
    }

    public <E extends KnightLibEvent> E dispatch(E event) {
        for (Consumer<Object> listener : this.listeners.getOrDefault(event.getClass(), List.of())) {
            listener.accept(event);
        }
        return event;
    }

}
