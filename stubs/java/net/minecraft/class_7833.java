// Stand-in for Minecraft 1.20.1's Axis: rotations about the unit axes.
package net.minecraft;

import org.joml.Quaternionf;

@FunctionalInterface
public interface class_7833 {
    class_7833 field_40714 = rad -> new Quaternionf().rotationX(rad); // XP
    class_7833 field_40716 = rad -> new Quaternionf().rotationY(rad); // YP
    class_7833 field_40718 = rad -> new Quaternionf().rotationZ(rad); // ZP

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
