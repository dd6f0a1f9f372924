// Stand-in for Minecraft 1.20.1's MappedRegistry: ids to values and back, in order of registration.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2370<T> implements class_7922<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> byValue = new LinkedHashMap<>();
    public final java.util.Set<class_6862<T>> tags = new java.util.LinkedHashSet<>();

    /**
     * Unlike the game, a value registered twice and registration after freezing are both accepted.
     */
    void add(class_2960 id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        byId.put(id, value);
        byValue.put(value, id);
    }

    @Override public class_2960 method_10221(T value) { return byValue.get(value); }
    @Override public T method_10223(class_2960 id) { return byId.get(id); }
    @Override public java.util.stream.Stream<class_6862<T>> method_40273() { return tags.stream(); }
    @Override public Iterator<T> iterator() { return byId.values().iterator(); }
}
