package dev.pelrovo.knightlib.mixin;

import dev.pelrovo.knightlib.api.entity.passenger.KnightLibPassengerHost;

import net.minecraft.class_1297;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public abstract class LevelRendererPassengerMixin {

    /**
     * Skips the normal render of an entity whose vehicle is a KnightLibPassengerHost that
     * claims it. Drawing that passenger is left to the host.
     */
    @Inject(
            method = "renderEntity",
            at = @At("HEAD"),
            cancellable = true
    )
    private void knightlib$skipHostedPassenger(
            class_1297 entity,
            double cameraX,
            double cameraY,
            double cameraZ,
            float partialTick,
            class_4587 poseStack,
            class_4597 bufferSource,
            CallbackInfo ci
    ) {
        if (entity.method_5854() instanceof KnightLibPassengerHost host && host.rendersPassenger(entity)) {
            ci.cancel();
        }
    }
}
