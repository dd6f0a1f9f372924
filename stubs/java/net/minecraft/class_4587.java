// Stand-in for Minecraft 1.20.1's PoseStack: a matrix stack on JOML.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.add(new class_4665(new Matrix4f()));
    }

    public void method_22903() { stack.addLast(new class_4665(new Matrix4f(stack.getLast().pose))); } // pushPose
    public void method_22909() { stack.removeLast(); } // popPose
    public class_4665 method_23760() { return stack.getLast(); } // last
    public boolean method_22911() { return stack.size() == 1; } // clear: whether only the root is left

    public void method_46416(float x, float y, float z) { stack.getLast().pose.translate(x, y, z); } // translate
    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); }
    public void method_22905(float x, float y, float z) { stack.getLast().pose.scale(x, y, z); } // scale
    public void method_22907(Quaternionf rotation) { stack.getLast().pose.rotate(rotation); } // mulPose

    /**
     * Only the position matrix is kept, while the game's Pose also has a normal matrix that scale
     * and rotation update.
     */
    public static final class class_4665 { // Pose
        final Matrix4f pose;

        class_4665(Matrix4f pose) {
            this.pose = pose;
        }

        public Matrix4f method_23761() { return pose; }
    }
}
