// Stand-in for Minecraft 1.20.1's MultiPlayerGameMode: block breaking state and the carried slot.
package net.minecraft;

public class class_636 {
    private final class_310 minecraft;
    public boolean isDestroying;
    public int carriedIndex; // last hotbar slot sent to the server

    public class_636(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    public boolean method_2923() { return isDestroying; }

    private void method_2911() { // ensureHasSentCarriedItem
        carriedIndex = minecraft.field_1724.method_31548().field_7545;
    }
}
