/*
 * Hooks the head of eight HUD element render methods so client event listeners can skip any of
 * them. Each injector forwards to knightlib$dispatch with its own Element constant. That helper
 * builds a ClientRenderHudElementEvent from the shadowed client field, the draw target and the
 * element, and sends it through KnightLibEvents.CLIENT. If a listener cancels the event, the
 * helper cancels the element's render. Listeners receive only the draw target and element; extra
 * arguments such as the partial tick, x offset or mount are not passed on.
 */
package dev.pelrovo.knightlib.mixin;

import dev.pelrovo.knightlib.api.event.KnightLibEvents;
import dev.pelrovo.knightlib.api.event.impl.client.ClientRenderHudElementEvent;

import net.minecraft.class_1316;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class GuiHudElementMixin {
    /**
     * The shadowed client instance goes into every event, so listeners can reach client state
     * beyond the draw target.
     */
    @Shadow
    @Final
    private class_310 field_2035;

    /**
     * cancellable = true is what lets the dispatch helper stop the element. Injecting at HEAD
     * means nothing of the element has been drawn yet when it is cancelled.
     */
    @Inject(method = "renderCrosshair", at = @At("HEAD"), cancellable = true)
    private void knightlib$crosshair(class_332 gui, CallbackInfo ci) {
        knightlib$dispatch(gui, ClientRenderHudElementEvent.Element.CROSSHAIR, ci);
    }

    @Inject(method = "renderHotbar", at = @At("HEAD"), cancellable = true)
    private void knightlib$hotbar(float partialTick, class_332 gui, CallbackInfo ci) {
        knightlib$dispatch(gui, ClientRenderHudElementEvent.Element.HOTBAR, ci);
    }

    @Inject(method = "renderPlayerHealth", at = @At("HEAD"), cancellable = true)
    private void knightlib$statusBars(class_332 gui, CallbackInfo ci) {
        knightlib$dispatch(gui, ClientRenderHudElementEvent.Element.STATUS_BARS, ci);
    }

    @Inject(method = "renderVehicleHealth", at = @At("HEAD"), cancellable = true)
    private void knightlib$vehicleHealth(class_332 gui, CallbackInfo ci) {
        knightlib$dispatch(gui, ClientRenderHudElementEvent.Element.VEHICLE_HEALTH, ci);
    }

    @Inject(method = "renderExperienceBar", at = @At("HEAD"), cancellable = true)
    private void knightlib$experienceBar(class_332 gui, int x, CallbackInfo ci) {
        knightlib$dispatch(gui, ClientRenderHudElementEvent.Element.EXPERIENCE_BAR, ci);
    }

    @Inject(method = "renderJumpMeter", at = @At("HEAD"), cancellable = true)
    private void knightlib$jumpMeter(class_1316 mount, class_332 gui, int x, CallbackInfo ci) {
        knightlib$dispatch(gui, ClientRenderHudElementEvent.Element.JUMP_METER, ci);
    }

    @Inject(method = "renderSelectedItemName", at = @At("HEAD"), cancellable = true)
    private void knightlib$selectedItemName(class_332 gui, CallbackInfo ci) {
        knightlib$dispatch(gui, ClientRenderHudElementEvent.Element.SELECTED_ITEM_NAME, ci);
    }

    @Inject(method = "renderEffects", at = @At("HEAD"), cancellable = true)
    private void knightlib$effects(class_332 gui, CallbackInfo ci) {
        knightlib$dispatch(gui, ClientRenderHudElementEvent.Element.EFFECTS, ci);
    }

    /**
     * A fresh event is built on every call, so a cancel applies only to the one element in that
     * one render call.
     */
    @Unique
    private void knightlib$dispatch(
            class_332 gui,
            ClientRenderHudElementEvent.Element element,
            CallbackInfo ci
    ) {
        ClientRenderHudElementEvent event = new ClientRenderHudElementEvent(
                this.field_2035,
                gui,
                element
        );
        KnightLibEvents.CLIENT.dispatch(event);
        // Cancelling ci returns from the hooked method before its body runs. An uncancelled event
        // lets the element draw as usual.
        if (event.isCancelled()) {
            ci.cancel();
        }
    }
}
