/*
 * Lets client event listeners change two values in the renderer that class_757 names: the fov that
 * getFov returns, and a roll angle applied to the pose stack in renderLevel. Each hook builds an
 * event from the shadowed field_4015, dispatches it on KnightLibEvents.CLIENT, then uses what the
 * listeners left in it.
 */
package dev.pelrovo.knightlib.mixin;

import dev.pelrovo.knightlib.api.event.KnightLibEvents;
import dev.pelrovo.knightlib.api.event.impl.client.ClientComputeCameraRollEvent;
import dev.pelrovo.knightlib.api.event.impl.client.ClientComputeFovEvent;

import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
public abstract class GameRendererCameraMixin {

    /**
     * Shadowed from the target class. It is passed into both events, and the roll hook also calls
     * method_1560 on it to get the roll event's second argument.
     */
    @Shadow @Final private class_310 field_4015;

    /**
     * The fov the game computed goes to the listeners; the event's fov after them is the result.
     */
    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
    private void knightlib$computeFov(class_4184 camera, float partialTick, boolean useFovSetting, CallbackInfoReturnable<Double> cir) {
        // getReturnValueD reads the already computed return value as a primitive double. If no
        // listener changes it, the same fov is written back.
        ClientComputeFovEvent event = new ClientComputeFovEvent(this.field_4015, camera, partialTick, useFovSetting, cir.getReturnValueD());
        KnightLibEvents.CLIENT.dispatch(event);
        cir.setReturnValue(event.getFov());
    }

    /**
     * Rolls the level's pose around the view axis right after the camera is set up, before its own rotations.
     */
    @Inject(method = "renderLevel", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Camera;setup(Lnet/minecraft/world/level/BlockGetter;Lnet/minecraft/world/entity/Entity;ZZF)V", shift = At.Shift.AFTER))
    private void knightlib$cameraRoll(float partialTick, long finishNanos, class_4587 poseStack, CallbackInfo ci) {
        // dispatch returns the event it was given, so the roll is read in the same expression.
        float roll = KnightLibEvents.CLIENT.dispatch(new ClientComputeCameraRollEvent(this.field_4015, this.field_4015.method_1560(), partialTick)).getRoll();
        // A roll of exactly zero skips the rotation, so the pose keeps just what the camera setup
        // produced.
        if (roll != 0.0F) {
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(roll));
        }
    }
}
