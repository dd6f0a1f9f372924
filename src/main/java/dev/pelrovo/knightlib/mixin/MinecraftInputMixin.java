/*
 * Puts a cancellable ClientInteractionInputEvent in front of the client's attack, held-attack and
 * use inputs. Each injector first checks its own early-out conditions and dispatches only when
 * they all pass. knightlib$dispatch builds the event from the client and the player and sends it
 * through KnightLibEvents.CLIENT. A cancelled event skips the hooked method, with a return value
 * or a use delay set as each input needs.
 */
package dev.pelrovo.knightlib.mixin;

import dev.pelrovo.knightlib.api.event.KnightLibEvents;
import dev.pelrovo.knightlib.api.event.impl.client.ClientInteractionInputEvent;

import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_636;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public abstract class MinecraftInputMixin {
    @Shadow @Nullable public class_746 field_1724;

    @Shadow @Nullable public class_239 field_1765;

    @Shadow @Nullable public class_636 field_1761;

    /**
     * Treated as a cooldown: while it is above zero, no attack or held-attack event is fired.
     */
    @Shadow protected int field_1771;

    @Shadow private int field_1752;

    @Inject(method = "startAttack", at = @At("HEAD"), cancellable = true)
    private void knightlib$attackInput(CallbackInfoReturnable<Boolean> cir) {
        // With no player, a miss cooldown above zero, no hit result, or busy hands, the event is
        // not fired and startAttack runs unchanged.
        if (this.field_1724 == null || this.field_1771 > 0 || this.field_1765 == null || this.field_1724.method_3144()) {
            return;
        }

        ClientInteractionInputEvent event = this.knightlib$dispatch(ClientInteractionInputEvent.Type.ATTACK);
        if (event.isCancelled()) {
            // A cancelled attack skips startAttack and returns isConsumed() as its result, so the
            // listener decides what the caller sees as the outcome.
            cir.setReturnValue(event.isConsumed());
        }
    }

    @Inject(method = "continueAttack", at = @At("HEAD"), cancellable = true)
    private void knightlib$continueAttackInput(boolean leftClick, CallbackInfo ci) {
        // A held attack is dispatched only while leftClick is true, a player exists, the cooldown
        // is zero and method_6115 is false.
        if (!leftClick || this.field_1724 == null || this.field_1771 > 0 || this.field_1724.method_6115()) {
            return;
        }

        if (this.knightlib$dispatch(ClientInteractionInputEvent.Type.CONTINUE_ATTACK).isCancelled()) {
            ci.cancel();
        }
    }

    @Inject(method = "startUseItem", at = @At("HEAD"), cancellable = true)
    private void knightlib$useInput(CallbackInfo ci) {
        // No use event fires without a player or a game mode, or when field_1761.method_2923() or
        // method_3144() is true.
        if (this.field_1724 == null || this.field_1761 == null || this.field_1761.method_2923() || this.field_1724.method_3144()) {
            return;
        }

        if (this.knightlib$dispatch(ClientInteractionInputEvent.Type.USE).isCancelled()) {
            // A cancelled use still sets the right-click delay to 4 before skipping startUseItem.
            this.field_1752 = 4;
            ci.cancel();
        }
    }

    @Unique
    private ClientInteractionInputEvent knightlib$dispatch(ClientInteractionInputEvent.Type type) {
        // field_1724 is non-null here, since every caller returns early when it is null.
        ClientInteractionInputEvent event = new ClientInteractionInputEvent(
                (class_310) (Object) this,
                this.field_1724,
                type
        );
        KnightLibEvents.CLIENT.dispatch(event);
        return event;
    }
}
