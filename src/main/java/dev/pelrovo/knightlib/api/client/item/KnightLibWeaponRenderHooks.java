/*
 * Optional render callbacks that a weapon item can supply. Every method has a default, so an
 * implementer overrides only the stages it needs. The two boolean hooks report whether the weapon
 * applied its own first-person transform or third-person attack pose, and their defaults report
 * that it did not. The void hook adds to the third-person item display transform and does nothing
 * by default.
 */
package dev.pelrovo.knightlib.api.client.item;

import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_572;
import net.minecraft.class_742;
import net.minecraft.class_811;

// Held-weapon render hooks returned by KnightLibWeaponItem#weaponRenderHooks
public interface KnightLibWeaponRenderHooks {

    // Applies a first-person item-in-hand transform; return true if weapon logic consumed
    default boolean applyFirstPersonTransform(class_4587 poseStack,
                                              class_742 player,
                                              class_1268 hand,
                                              class_1306 arm,
                                              class_1799 stack,
                                              float partialTick,
                                              float equippedProgress,
                                              float swingProgress) {

        // Returning false reports that this weapon applied no first-person transform of its own.
        return false;

    }

    // Poses a third-person humanoid model for an in-progress attack
    default boolean setupThirdPersonAttack(class_572<?> model,
                                           class_1309 entity,
                                           class_1268 hand,
                                           float ageInTicks) {

        // Returning false reports that no attack pose was set on the model for this hand.
        return false;

    }

    // Applies a third-person item display transform
    default void applyThirdPersonItemTransform(class_4587 poseStack,
                                               class_1309 entity,
                                               class_1799 stack,
                                               class_1306 arm,
                                               class_811 displayContext,
                                               float partialTick) {

    }

}
