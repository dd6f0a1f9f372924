// Stand-in for Minecraft 1.20.1's MultiBufferSource: instead of vertices it records each thing
// drawn, with its display context and the pose it was drawn at, so a run can see it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_4597 {
    public record Draw(Object what, Object context, Matrix4f pose) {}

    public final List<Draw> draws = new ArrayList<>();

    public void draw(Object what, Object context, class_4587 pose) {
        draws.add(new Draw(what, context, new Matrix4f(pose.method_23760().method_23761())));
    }
}
