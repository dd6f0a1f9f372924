package dev.pelrovo.knightlib.mixin;

import dev.pelrovo.knightlib.api.client.item.KnightLibWeaponRenderHooks;
import dev.pelrovo.knightlib.api.item.KnightLibWeaponItem;
import dev.pelrovo.knightlib.client.item.KnightLibWeaponClient;

import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_759;
import net.minecraft.class_811;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_759.class)
public abstract class ItemInHandRendererWeaponMixin {

    @Shadow @Final private class_310 field_4050;
    @Shadow private class_1799 field_4047;
    @Shadow private class_1799 field_4048;

    /**
     * Slot index of the stack the renderer last held. It starts at -1 so the first tick never counts
     * as an unchanged slot.
     */
    @Unique private int knightlib$selectedSlot = -1;

    @Shadow
    public abstract void method_3233(class_1309 entity, class_1799 stack, class_811 context, boolean leftHanded, class_4587 poseStack, class_4597 bufferSource, int packedLight);

    /**
     * Before tick runs, the cached stacks are swapped for the player's current ones when the
     * weapon allows it.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void knightlib$keepWeaponEquipped(CallbackInfo ci) {
        class_746 player = this.field_4050.field_1724;
        if (player == null) {
            return;
        }

        int selectedSlot = player.method_31548().field_7545;
        // The main hand is kept only while the selected slot is unchanged, so switching slots
        // still registers as a change.
        if (selectedSlot == this.knightlib$selectedSlot
                && knightlib$keepsEquipped(this.field_4047, player.method_6047())) {
            this.field_4047 = player.method_6047();
        }
        if (knightlib$keepsEquipped(this.field_4048, player.method_6079())) {
            this.field_4048 = player.method_6079();
        }

        // Recorded only once the renderer holds this slot's stack, so that a slot change counts as one until
        // the old stack has been lowered and the new one taken.
        if (this.field_4047 == player.method_6047()) {
            this.knightlib$selectedSlot = selectedSlot;
        }
    }

    /**
     * Replaces the first float stored in tick with 1.0 while the held weapon wants to stay raised
     * during recharge.
     */
    @ModifyVariable(method = "tick", at = @At(value = "STORE", ordinal = 0), ordinal = 0)
    private float knightlib$keepWeaponRaised(float attackStrength) {
        class_746 player = this.field_4050.field_1724;
        class_1799 stack = player.method_6047();
        return stack.method_7909() instanceof KnightLibWeaponItem weapon
                && weapon.keepRaisedWhileRecharging(player, stack)
                ? 1.0F
                : attackStrength;
    }

    @Unique
    private static boolean knightlib$keepsEquipped(class_1799 held, class_1799 current) {
        return held != current
                && held.method_7909() instanceof KnightLibWeaponItem weapon
                && class_1799.method_7984(held, current)
                && weapon.keepEquippedOnUpdate(held, current);
    }

    @Inject(method = "renderArmWithItem", at = @At("HEAD"), cancellable = true)
    private void knightlib$weaponFirstPerson(
            class_742 player,
            float partialTicks,
            float pitch,
            class_1268 hand,
            float swingProgress,
            class_1799 stack,
            float equippedProgress,
            class_4587 poseStack,
            class_4597 bufferSource,
            int packedLight,
            CallbackInfo ci
    ) {
        // While the player looks through a spyglass, vanilla rendering is left untouched.
        if (player.method_31550()) {
            return;
        }

        KnightLibWeaponRenderHooks hooks = KnightLibWeaponClient.hooks(stack);
        if (hooks == null) {
            return;
        }

        // The main hand draws on the player's main arm; the other hand draws on the
        // opposite arm.
        class_1306 arm = hand == class_1268.field_5808 ? player.method_6068() : player.method_6068().method_5928();
        // Push and pop wrap the hook in try/finally, so the pose stack stays balanced even if the
        // hook throws.
        poseStack.method_22903();
        boolean handled;
        try {
            handled = hooks.applyFirstPersonTransform(
                    poseStack,
                    player,
                    hand,
                    arm,
                    stack,
                    partialTicks,
                    equippedProgress,
                    swingProgress
            );
            if (handled) {
                // A right arm uses the first-person right hand context and any other arm the left one.
                // leftHanded is true only for the left arm.
                this.method_3233(
                        player,
                        stack,
                        arm == class_1306.field_6183 ? class_811.field_4322 : class_811.field_4321,
                        arm == class_1306.field_6182,
                        poseStack,
                        bufferSource,
                        packedLight
                );
            }
        } finally {
            poseStack.method_22909();
        }
        // Cancel only after the pop and only if the hook handled it. Otherwise vanilla draws with
        // an unmodified pose.
        if (handled) {
            ci.cancel();
        }
    }
}
