package dev.pelrovo.knightlib.impl.internal;

import dev.pelrovo.knightlib.api.bossbar.BossBarContext;

import net.minecraft.class_332;

/**
 * Functional interface for custom Boss Bar rendering logic.
 */
@FunctionalInterface
public interface CustomBossBarRenderer {

    /**
     * It has a single method, so a lambda can serve as the renderer.
     */
    void render(class_332 guiGraphics, BossBarContext context, int x, int y);

}
