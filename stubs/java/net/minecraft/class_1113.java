// Stand-in for Minecraft 1.20.1's SoundInstance.
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775(); // getLocation
    class_3419 method_4774(); // getSource
    float method_4781();      // getVolume
}
