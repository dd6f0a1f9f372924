/*
 * Exposes the game mode's ensureHasSentCarriedItem method so other code can call it through this
 * interface.
 */
package dev.pelrovo.knightlib.mixin;

import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_636.class)
public interface MultiPlayerGameModeAccessor {
    @Invoker("ensureHasSentCarriedItem")
    void knightlib$ensureHasSentCarriedItem();
}
