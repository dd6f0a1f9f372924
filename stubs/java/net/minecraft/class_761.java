// Stand-in for Minecraft 1.20.1's LevelRenderer: draws entities relative to the camera.
package net.minecraft;

public class class_761 {
    private final class_310 minecraft;
    public final class_4597 bufferSource = new class_4597();

    public class_761(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    public void method_22710(class_4587 pose, float partialTick, class_4184 camera) { // renderLevel: the entities
        for (class_1297 entity : minecraft.field_1687.method_18112()) {
            if (entity == camera.method_19331() && !camera.method_19333()) continue;
            method_22977(entity, 0, 0, 0, partialTick, pose, bufferSource);
        }
    }

    public void method_22977(class_1297 entity, double camX, double camY, double camZ, float partialTick,
                             class_4587 pose, class_4597 buffers) { // renderEntity
        class_898 dispatcher = minecraft.method_1561();
        // Uses current, unlerped positions, and callers here pass a zero camera offset, unlike the
        // game.
        dispatcher.method_3954(entity, entity.method_23317() - camX, entity.method_23318() - camY, entity.method_23321() - camZ,
                0.0F, partialTick, pose, buffers, dispatcher.method_23839(entity, partialTick));
    }
}
