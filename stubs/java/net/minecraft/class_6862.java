// Stand-in for Minecraft 1.20.1's TagKey.
package net.minecraft;

public record class_6862<T>(class_5321<? extends class_2378<T>> registry, class_2960 location) {
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 location) { // create
        return new class_6862<>(registry, location);
    }
}
