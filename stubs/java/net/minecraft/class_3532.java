// Stand-in for Minecraft 1.20.1's Mth.
package net.minecraft;

public class class_3532 {
    public static int method_15340(int v, int min, int max) { return Math.max(min, Math.min(max, v)); } // clamp
    public static double method_15350(double v, double min, double max) { return Math.max(min, Math.min(max, v)); } // clamp

    public static float method_17821(float delta, float from, float to) { // rotLerp
        float diff = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + delta * diff;
    }
}
