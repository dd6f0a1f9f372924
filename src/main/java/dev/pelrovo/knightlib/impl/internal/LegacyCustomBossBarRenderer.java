package dev.pelrovo.knightlib.impl.internal;

import net.minecraft.class_332;
import net.minecraft.class_345;

@FunctionalInterface
public interface LegacyCustomBossBarRenderer {

    /**
     * This has the same shape as CustomBossBarRenderer, but it receives the LerpingBossEvent instead of a
     * BossBarContext.
     */
    void render(class_332 guiGraphics, class_345 baseEvent, int x, int y);

}
