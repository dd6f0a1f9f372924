package dev.pelrovo.knightlib.client.animation.layer;

import net.minecraft.class_1297;

// Base of KnightLib's render layers, run for each frame of their entity by KnightLibRenderLayerAdapter
public abstract class KnightLibRenderLayer<T extends class_1297> {

    // Whether this layer renders in the given frame
    public boolean shouldRender(KnightLibRenderLayerContext<T> context) {

        return true;

    }

    public abstract void render(KnightLibRenderLayerContext<T> context);

}
