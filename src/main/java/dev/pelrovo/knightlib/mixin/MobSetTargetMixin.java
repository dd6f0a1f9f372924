package dev.pelrovo.knightlib.mixin;

import dev.pelrovo.knightlib.api.event.KnightLibEvents;
import dev.pelrovo.knightlib.api.event.impl.server.MobChangeTargetEvent;

import net.minecraft.class_1308;
import net.minecraft.class_1309;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1308.class)
public abstract class MobSetTargetMixin {

    @Shadow @Nullable private class_1309 field_6199;

    /**
     * Rewrites setTarget's argument at HEAD. On the client side the argument passes through
     * untouched. A cancel keeps the current target; otherwise a listener may substitute
     * another target.
     */
    @ModifyVariable(
            method = "setTarget",
            at = @At("HEAD"),
            argsOnly = true
    )
    private class_1309 knightlib$onChangeTarget(class_1309 newTarget) {
        class_1308 self = (class_1308) (Object) this;
        if (self.method_37908().field_9236) return newTarget;

        MobChangeTargetEvent ev = new MobChangeTargetEvent(self, newTarget);
        KnightLibEvents.SERVER.dispatch(ev);

        if (ev.isCancelled()) {
            return this.field_6199;
        }

        return ev.getNewTarget();
    }
}
