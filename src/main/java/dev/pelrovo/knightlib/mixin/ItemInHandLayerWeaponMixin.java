/*
 * Lets a held stack's KnightLibWeaponRenderHooks move the pose just before the item-in-hand layer
 * draws it in third person. renderArmWithItem receives no partial tick, so the layer's render
 * saves it on entry. The arm hooks that follow read the saved value when they call
 * applyThirdPersonItemTransform. The HEAD hook in render must therefore run before the arm renders
 * of the same call, or the hooks would see the previous frame's value.
 */
package dev.pelrovo.knightlib.mixin;

import dev.pelrovo.knightlib.api.client.item.KnightLibWeaponRenderHooks;
import dev.pelrovo.knightlib.client.item.KnightLibWeaponClient;

import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;
import net.minecraft.class_989;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_989.class)
public abstract class ItemInHandLayerWeaponMixin {

    /** Partial tick of the frame being rendered, kept for the arm renders that follow. */
    @Unique private float knightlib$partialTick;

    @Inject(method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/minecraft/world/entity/LivingEntity;FFFFFF)V", at = @At("HEAD"))
    private void knightlib$keepPartialTick(class_4587 poseStack, class_4597 buffers, int light, class_1309 entity, float limbSwing, float limbSwingAmount,
                                          float partialTick, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        // Saved unconditionally for every entity, even when neither hand holds a weapon with
        // hooks.
        this.knightlib$partialTick = partialTick;
    }

    /**
     * Just before a held weapon is drawn in third person, its hooks may transform the pose.
     */
    @Inject(method = "renderArmWithItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/ItemInHandRenderer;renderItem(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemDisplayContext;ZLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V"))
    private void knightlib$weaponThirdPerson(class_1309 entity, class_1799 stack, class_811 displayContext, class_1306 arm, class_4587 poseStack,
                                             class_4597 buffers, int light, CallbackInfo ci) {
        // A null result means the stack has no hooks, and the item is drawn with the pose the arm
        // gave it, unchanged.
        KnightLibWeaponRenderHooks hooks = KnightLibWeaponClient.hooks(stack);
        if (hooks != null) {
            hooks.applyThirdPersonItemTransform(poseStack, entity, stack, arm, displayContext, this.knightlib$partialTick);
        }
    }
}
