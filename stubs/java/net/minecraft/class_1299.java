// Stand-in for Minecraft 1.20.1's EntityType: its id comes from the ENTITY_TYPE registry, its tags
// are held here.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = class_2378.method_10230(class_7923.field_41177, new class_2960("player"), new class_1299<>()); // PLAYER
    public final Set<class_6862<class_1299<?>>> tags = new HashSet<>();

    public boolean method_20210(class_6862<class_1299<?>> tag) { return tags.contains(tag); } // is
}
