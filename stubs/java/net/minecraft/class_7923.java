// Stand-in for Minecraft 1.20.1's BuiltInRegistries.
package net.minecraft;

public class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_2370<>(); // ITEM
    public static final class_7922<class_1299<?>> field_41177 = new class_2370<>(); // ENTITY_TYPE
    public static final class_2378<class_5342> field_41135 = new class_2370<>(); // LOOT_CONDITION_TYPE
}
