// Stand-in for Minecraft 1.20.1's LivingEntityRenderer: turns the pose by the body yaw and into the
// model's space as the game does, then draws the entity and its layers there.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected final M field_4737; // model
    protected final List<class_3887<T, M>> field_4738 = new ArrayList<>(); // layers

    public class_922(M model) {
        this.field_4737 = model;
    }

    @Override public M method_4038() { return field_4737; }
    public final boolean method_4046(class_3887<T, M> layer) { return field_4738.add(layer); } // addLayer

    @Override
    public void method_3936(T entity, float yaw, float partialTick, class_4587 pose, class_4597 buffers, int light) {
        pose.method_22903();
        pose.method_22907(class_7833.field_40716.rotationDegrees(180.0F - class_3532.method_17821(partialTick, entity.field_6220, entity.field_6283))); // setupRotations
        pose.method_22905(-1.0F, -1.0F, 1.0F);
        pose.method_46416(0.0F, -1.501F, 0.0F);
        super.method_3936(entity, yaw, partialTick, pose, buffers, light);
        for (class_3887<T, M> layer : field_4738) layer.method_4199(pose, buffers, light, entity, 0, 0, partialTick, 0, 0, 0);
        pose.method_22909();
    }
}
