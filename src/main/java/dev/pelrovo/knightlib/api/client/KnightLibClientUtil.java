/*
 * Static helper that asks the current game mode, through its mixin accessor, to ensure the carried
 * item was sent; it does nothing without a game mode.
 */
package dev.pelrovo.knightlib.api.client;

import dev.pelrovo.knightlib.mixin.MultiPlayerGameModeAccessor;

import net.minecraft.class_310;
import net.minecraft.class_636;

// Client-side helpers
public final class KnightLibClientUtil {

    public static void syncCarriedItem() {
        class_636 gameMode = class_310.method_1551().field_1761;
        if (gameMode != null) {
            ((MultiPlayerGameModeAccessor) gameMode).knightlib$ensureHasSentCarriedItem();
        }
    }

}
