package dev.pelrovo.knightlib.client.animation.layer;

import java.util.function.Consumer;

import net.minecraft.class_1297;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5597;
import net.minecraft.class_630;

// One frame of a render layer's entity: the entity, partial tick, pose stack, buffers, light and the parent's model
public record KnightLibRenderLayerContext<T extends class_1297>(T target,
                                                                 float partialTick,
                                                                 class_4587 poseStack,
                                                                 class_4597 buffers,
                                                                 int packedLight,
                                                                 class_5597<?> model) {

    // Runs the action with the pose moved to the bone and the model's flip undone, so that what it draws stands
    // upright; the path's part names are separated by '/'
    public void withBone(String bonePath, Consumer<class_4587> action) {

        this.poseStack.method_22903();

        try {

            class_630 part = this.model.method_32008();
            part.method_22703(this.poseStack);

            for (String name : bonePath.split("/")) {

                part = part.method_32086(name);
                part.method_22703(this.poseStack);

            }

            this.poseStack.method_22905(-1.0F, -1.0F, 1.0F);
            action.accept(this.poseStack);

        } finally {

            this.poseStack.method_22909();

        }

    }

}
