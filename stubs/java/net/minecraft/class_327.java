// Stand-in for Minecraft 1.20.1's Font: 6 pixels a character, 9 a line.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9; // lineHeight

    public int method_1727(String text) { return text.length() * 6; } // width
}
