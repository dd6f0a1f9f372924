package dev.pelrovo.knightlib.api.item;

import java.util.function.Supplier;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

// Optional weapon-item hooks for swing duration, equip state retention, and client renderers
public interface KnightLibWeaponItem {

    // Returns the weapon-specific swing duration in ticks
    default int getSwingDuration(class_1309 entity, class_1799 stack, int vanillaDuration) {

        return vanillaDuration;

    }

    // Called when a living entity starts a swing animation
    default void onSwingStart(class_1309 entity, class_1268 hand, class_1799 stack) {

    }

    // Whether the held stack stays equipped when replaced by an updated stack
    default boolean keepEquippedOnUpdate(class_1799 held, class_1799 updated) {

        return false;

    }

    // Allows weapons to keep showing the equipped pose while recharging
    default boolean keepRaisedWhileRecharging(class_1657 player, class_1799 stack) {

        return false;
    }

    // Returns the held-weapon render hooks implementation for this item
    default Supplier<Object> weaponRenderHooks() {

        return null;

    }

}
