/*
 * Lets a weapon's client render hooks take over the third-person attack pose of a humanoid model.
 * At the head of setupAttackAnimation it looks up the hooks for the stack in the swinging hand.
 * When those hooks exist and setupThirdPersonAttack returns true, it cancels the method so only
 * the hook's pose applies.
 */
package dev.pelrovo.knightlib.mixin;

import dev.pelrovo.knightlib.api.client.item.KnightLibWeaponRenderHooks;
import dev.pelrovo.knightlib.client.item.KnightLibWeaponClient;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_572;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_572.class)
public abstract class HumanoidModelWeaponMixin<T extends class_1309> {

    @Inject(method = "setupAttackAnimation", at = @At("HEAD"), cancellable = true)
    private void knightlib$weaponThirdPersonAttack(T entity, float ageInTicks, CallbackInfo ci) {
        // The swinging arm can be null, so the main hand is used as the fallback hand.
        class_1268 hand = entity.field_6266 != null ? entity.field_6266 : class_1268.field_5808;
        // When hooks is null, or setupThirdPersonAttack returns false, the method runs untouched.
        KnightLibWeaponRenderHooks hooks = KnightLibWeaponClient.hooks(entity.method_5998(hand));
        if (hooks != null && hooks.setupThirdPersonAttack((class_572) (Object) this, entity, hand, ageInTicks)) {
            ci.cancel();
        }
    }
}
