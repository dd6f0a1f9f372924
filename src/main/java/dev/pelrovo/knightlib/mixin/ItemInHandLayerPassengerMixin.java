/*
 * Cancels the held-item layer's render before it starts whenever KnightLibPassengerLayer reports
 * that held items are being hidden. The decision rests only on that static state, not on the
 * entity passed in.
 */
package dev.pelrovo.knightlib.mixin;

import dev.pelrovo.knightlib.client.animation.layer.impl.KnightLibPassengerLayer;

import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_989;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_989.class)
public abstract class ItemInHandLayerPassengerMixin {

    /**
     * Held items are not drawn while a passenger layer renders a passenger that hides them.
     */
    @Inject(method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/minecraft/world/entity/LivingEntity;FFFFFF)V", at = @At("HEAD"), cancellable = true)
    private void knightlib$hideHeldItems(class_4587 poseStack, class_4597 buffers, int light, class_1309 entity, float limbSwing, float limbSwingAmount,
                                        float partialTick, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole method, so no held item of this entity is drawn while
        // the flag is set. The flag is static, so it applies to whatever entity renders while it
        // is true.
        if (KnightLibPassengerLayer.isHidingHeldItems()) {
            ci.cancel();
        }
    }
}
