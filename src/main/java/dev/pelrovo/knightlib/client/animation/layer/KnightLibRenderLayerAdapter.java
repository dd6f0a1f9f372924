/*
 * An entity renderer takes this adapter as one of its layers and fills it through add; each call
 * of method_4199 builds one KnightLibRenderLayerContext and hands it to every added layer in
 * insertion order, skipping any whose shouldRender returns false.
 */
package dev.pelrovo.knightlib.client.animation.layer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5597;

// The vanilla render layer through which an entity renderer runs KnightLib layers
public class KnightLibRenderLayerAdapter<T extends class_1297, M extends class_5597<T>> extends class_3887<T, M> {

    private final List<KnightLibRenderLayer<T>> layers = new ArrayList<>();

    public KnightLibRenderLayerAdapter(class_3883<T, M> renderer) {

        super(renderer);

    }

    /**
     * Returns this so several layers can be added in one chained expression.
     */
    public KnightLibRenderLayerAdapter<T, M> add(KnightLibRenderLayer<T> layer) {

        this.layers.add(layer);
        return this;

    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffers, int packedLight, T entity, float limbSwing, float limbSwingAmount,
                            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {

        // One context per call, shared by every layer, so pose changes a layer leaves behind reach
        // the layers after it.
        KnightLibRenderLayerContext<T> context = new KnightLibRenderLayerContext<>(entity, partialTick, poseStack, buffers, packedLight, this.method_17165());

        for (KnightLibRenderLayer<T> layer : this.layers) {

            if (layer.shouldRender(context)) {

                layer.render(context);

            }

        }

    }

}
