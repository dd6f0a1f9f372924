// Stand-in for Minecraft 1.20.1's HumanoidModel: the arms and the attack swing pose.
package net.minecraft;

public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3401;  // rightArm
    public final class_630 field_27433; // leftArm

    public class_572(class_630 root) {
        this.field_3401 = root.method_32086("right_arm");
        this.field_27433 = root.method_32086("left_arm");
    }

    public void method_29353(T entity, float ageInTicks) { // setupAttackAnimation
        if (field_3447 <= 0.0F) return;
        class_630 arm = entity.field_6266 == class_1268.field_5810 ? field_27433 : field_3401;
        arm.field_3654 -= (float) Math.sin(field_3447 * Math.PI) * 1.2F;
    }
}
