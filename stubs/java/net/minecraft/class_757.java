// Stand-in for Minecraft 1.20.1's GameRenderer: the camera and the item-in-hand renderer.
package net.minecraft;

public class class_757 {
    private final class_4184 mainCamera = new class_4184();
    public final class_759 field_4012; // itemInHandRenderer

    public class_757(class_310 minecraft) {
        this.field_4012 = new class_759(minecraft);
    }

    public class_4184 method_19418() { return mainCamera; } // getMainCamera
}
