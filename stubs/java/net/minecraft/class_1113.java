// Stand-in for Minecraft 1.20.1's SoundInstance.
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775(); // getLocation
    class_3419 method_4774(); // getSource
    float method_4781();      // getVolume
    boolean method_4787();    // isRelative
    class_1114 method_4777(); // getAttenuation

    default boolean method_4785() { return false; } // canStartSilent

    static class_5819 method_43221() { return class_5819.method_43049(System.nanoTime()); } // createUnseededRandom

    enum class_1114 { // Attenuation
        field_5478, // NONE
        field_5476  // LINEAR
    }
}
