// Stand-in for Minecraft 1.20.1's Level: only which side it is on.
package net.minecraft;

public class class_1937 implements class_1922 {
    public final boolean field_9236; // isClientSide

    public class_1937(boolean isClientSide) {
        this.field_9236 = isClientSide;
    }
}
