// Stand-in for Minecraft 1.20.1's TagKey: a record of its registry (comp_326) and its id (comp_327).
package net.minecraft;

public record class_6862<T>(class_5321<? extends class_2378<T>> comp_326, class_2960 comp_327) {
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 location) { // create
        return new class_6862<>(registry, location);
    }
}
