// Stand-in for Minecraft 1.20.1's Item.
package net.minecraft;

public class class_1792 {
    public class_1792(class_1793 properties) {
    }

    public static class class_1793 { // Properties
    }
}
