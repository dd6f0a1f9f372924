// Stand-in for Minecraft 1.20.1's BuiltInRegistries.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_2378<?>> field_41167 = new class_2370<>(); // REGISTRY
    public static final class_7922<class_1792> field_41178 = registry("item"); // ITEM
    public static final class_7922<class_1299<?>> field_41177 = registry("entity_type"); // ENTITY_TYPE
    public static final class_2378<class_3414> field_41172 = registry("sound_event"); // SOUND_EVENT
    /**
     * Not added to the root registry here, unlike the game's.
     */
    public static final class_2378<class_5342> field_41135 = new class_2370<>(); // LOOT_CONDITION_TYPE

    private static <T> class_2370<T> registry(String name) {
        return class_2378.method_10230(field_41167, new class_2960(name), new class_2370<>());
    }
}
