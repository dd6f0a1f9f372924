// Stand-in for Minecraft 1.20.1's Component: plain text.
package net.minecraft;

public interface class_2561 {
    String getString(); // from brigadier's Message

    static class_5250 method_43470(String text) { return new class_5250(text); } // literal
    static class_5250 method_43473() { return new class_5250(""); }              // empty
    static class_5250 method_43471(String key) { return new class_5250(class_1074.method_4662(key)); } // translatable
}
