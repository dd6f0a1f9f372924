// Stand-in for Minecraft 1.20.1's EntityRenderer: records the entity as drawn at the current pose.
package net.minecraft;

public class class_897<T extends class_1297> {
    public void method_3936(T entity, float yaw, float partialTick, class_4587 pose, class_4597 buffers, int light) { // render
        buffers.draw(entity, null, pose);
    }
}
