// Stand-in for Minecraft 1.20.1's Holder: a value as a registry holds it.
package net.minecraft;

public interface class_6880<T> {
    T comp_349(); // value

    record class_6883<T>(T comp_349) implements class_6880<T> {} // Reference
}
