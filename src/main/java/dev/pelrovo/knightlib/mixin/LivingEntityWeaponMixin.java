package dev.pelrovo.knightlib.mixin;

import dev.pelrovo.knightlib.api.item.KnightLibWeaponItem;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityWeaponMixin {

    /**
     * Runs at RETURN so the weapon receives the vanilla duration as its input and can replace it.
     */
    @Inject(method = "getCurrentSwingDuration", at = @At("RETURN"), cancellable = true)
    private void knightlib$weaponSwingDuration(CallbackInfoReturnable<Integer> cir) {
        class_1309 self = (class_1309) (Object) this;
        // A null swinging arm falls back to the main hand, the same as in the model mixin.
        class_1799 stack = self.method_5998(self.field_6266 != null ? self.field_6266 : class_1268.field_5808);
        if (stack.method_7909() instanceof KnightLibWeaponItem weapon) {
            cir.setReturnValue(weapon.getSwingDuration(self, stack, cir.getReturnValueI()));
        }
    }

    /**
     * Runs at TAIL, after swing has updated the entity. onSwingStart fires only when the swing time is
     * -1 and the swinging arm equals the swung hand.
     */
    @Inject(method = "swing(Lnet/minecraft/world/InteractionHand;Z)V", at = @At("TAIL"))
    private void knightlib$weaponSwingStart(class_1268 hand, boolean updateSelf, CallbackInfo ci) {
        class_1309 self = (class_1309) (Object) this;
        if (self.field_6279 != -1 || self.field_6266 != hand) {
            return;
        }

        class_1799 stack = self.method_5998(hand);
        if (stack.method_7909() instanceof KnightLibWeaponItem weapon) {
            weapon.onSwingStart(self, hand, stack);
        }
    }
}
