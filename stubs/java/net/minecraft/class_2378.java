// Stand-in for Minecraft 1.20.1's Registry.
package net.minecraft;

public interface class_2378<T> extends Iterable<T> {
    class_2960 method_10221(T value); // getKey
    T method_10223(class_2960 id);     // get
    java.util.stream.Stream<class_6862<T>> method_40273(); // getTagNames

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) { // register
        ((class_2370<V>) registry).add(id, value);
        return value;
    }
}
