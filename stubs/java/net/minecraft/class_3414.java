// Stand-in for Minecraft 1.20.1's SoundEvent.
package net.minecraft;

public class class_3414 {
    private final class_2960 location;

    public class_3414(class_2960 location) {
        this.location = location;
    }

    public class_2960 method_14833() { return location; } // getLocation
}
