// Stand-in for Minecraft 1.20.1's LootItemCondition.
package net.minecraft;

import java.util.function.Predicate;

public interface class_5341 extends class_46, Predicate<class_47> {
    class_5342 method_29325(); // getType
}
