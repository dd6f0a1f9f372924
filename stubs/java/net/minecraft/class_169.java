// Stand-in for Minecraft 1.20.1's LootContextParam.
package net.minecraft;

public class class_169<T> {
    private final class_2960 name;

    public class_169(class_2960 name) {
        this.name = name;
    }

    @Override public String toString() { return "<parameter " + name + ">"; }
}
