// Stand-in for Minecraft 1.20.1's ItemStack: an item and a count.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0); // EMPTY
    private final class_1792 item;
    private final int count;

    public class_1799(class_1792 item) { this(item, 1); }
    public class_1799(class_1792 item, int count) { this.item = item; this.count = count; }

    public class_1792 method_7909() { return item; }
    public boolean method_7960() { return item == null || count <= 0; } // isEmpty

    public static boolean method_7984(class_1799 a, class_1799 b) { return a.item == b.item; } // isSameItem
    /**
     * Tags are not compared here, while the game's matches also requires equal NBT.
     */
    public static boolean method_7973(class_1799 a, class_1799 b) { return a.item == b.item && a.count == b.count; } // matches
}
