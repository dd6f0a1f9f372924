// Stand-in for Minecraft 1.20.1's GameRenderer: the camera, the field of view, the level's pose and
// the item-in-hand renderer.
package net.minecraft;

public class class_757 {
    private final class_310 field_4015; // minecraft
    private final class_4184 mainCamera = new class_4184();
    public final class_759 field_4012; // itemInHandRenderer
    public double fovSetting = 70.0;

    public class_757(class_310 minecraft) {
        this.field_4015 = minecraft;
        this.field_4012 = new class_759(minecraft);
    }

    public class_4184 method_19418() { return mainCamera; } // getMainCamera

    public double method_3196(class_4184 camera, float partialTick, boolean useFovSetting) { // getFov
        return useFovSetting ? fovSetting : 70.0;
    }

    public void method_3188(float partialTick, long finishNanos, class_4587 pose) { // renderLevel
        float spin = 0.0F; // the nausea and portal wobble, none here, on a pose stack of its own
        if (spin > 0.0F) {
            class_4587 wobble = new class_4587();
            wobble.method_22907(class_7833.field_40716.rotationDegrees(spin));
            wobble.method_22907(class_7833.field_40718.rotationDegrees(spin));
        }
        // the camera type stands in the camera's own detached flag
        mainCamera.method_19321(field_4015.field_1687, field_4015.method_1560(), mainCamera.detached, false, partialTick);
        pose.method_22907(class_7833.field_40714.rotationDegrees(mainCamera.xRot));
        pose.method_22907(class_7833.field_40716.rotationDegrees(mainCamera.yRot + 180.0F));
        field_4015.field_1769.method_22710(pose, partialTick, mainCamera);
    }
}
