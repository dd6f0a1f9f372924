// Stand-in for Minecraft 1.20.1's TickableSoundInstance.
package net.minecraft;

public interface class_1117 extends class_1113 {
    boolean method_4793(); // isStopped
    void method_16896();   // tick
}
