// Stand-in for Minecraft 1.20.1's ModelPart: a pivot, a rotation and named children.
package net.minecraft;

import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;

public class class_630 {
    public float field_3657, field_3656, field_3655; // x, y, z
    public float field_3654, field_3675, field_3674; // xRot, yRot, zRot
    private final Map<String, class_630> children;

    public class_630(Map<String, class_630> children) {
        this.children = children;
    }

    public class_630 method_32086(String name) { // getChild
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void method_22703(class_4587 pose) { // translateAndRotate
        pose.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
        if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
            pose.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
    }
}
