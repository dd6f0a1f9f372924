// Stand-in for Minecraft 1.20.1's NarrationElementOutput: takes what a widget narrates.
package net.minecraft;

@FunctionalInterface
public interface class_6382 {
    void method_37034(class_6381 type, class_2561 text); // add
}
