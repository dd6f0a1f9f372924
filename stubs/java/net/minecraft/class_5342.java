// Stand-in for Minecraft 1.20.1's LootItemConditionType: the serializer of a condition.
package net.minecraft;

public class class_5342 {
    private final class_5335<? extends class_5341> serializer;

    public class_5342(class_5335<? extends class_5341> serializer) {
        this.serializer = serializer;
    }

    public class_5335<? extends class_5341> method_29312() { return serializer; } // getJsonSerializer
}
