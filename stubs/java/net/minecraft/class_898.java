// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher: a renderer per entity type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_898 {
    public final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    private final class_897<class_1297> fallback = new class_897<>();

    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T> method_3953(T entity) { // getRenderer
        // Fallback here; the game gives null.
        return (class_897<? super T>) renderers.getOrDefault(entity.method_5864(), fallback);
    }

    public <E extends class_1297> int method_23839(E entity, float partialTick) { // getPackedLightCoords
        // Fixed value here; the game reads block and sky light.
        return 0xF000F0;
    }

    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float partialTick,
                                                  class_4587 pose, class_4597 buffers, int light) { // render
        pose.method_22903();
        pose.method_22904(x, y, z);
        method_3953(entity).method_3936(entity, yaw, partialTick, pose, buffers, light);
        pose.method_22909();
    }
}
