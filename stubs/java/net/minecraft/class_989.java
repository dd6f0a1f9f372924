// Stand-in for Minecraft 1.20.1's ItemInHandLayer: draws the held items at each arm, in third person.
// As in the game's compiled class, the LivingEntity-typed render is method_17162 and method_4199 is
// only its Entity-typed bridge (hence the raw supertype).
package net.minecraft;

@SuppressWarnings({"rawtypes", "unchecked"})
public class class_989<T extends class_1309, M extends class_583<T>> extends class_3887 {
    private final class_759 field_38906; // itemInHandRenderer

    public class_989(class_3883<T, M> renderer, class_759 itemInHandRenderer) {
        super(renderer);
        this.field_38906 = itemInHandRenderer;
    }

    @Override
    public void method_4199(class_4587 pose, class_4597 buffers, int light, class_1297 entity, float limbSwing, float limbSwingAmount,
                            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) { // the bridge
        method_17162(pose, buffers, light, (T) entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
    }

    public void method_17162(class_4587 pose, class_4597 buffers, int light, T entity, float limbSwing, float limbSwingAmount,
                             float partialTick, float ageInTicks, float netHeadYaw, float headPitch) { // render
        // Unlike the game, baby models get no half-scale offset here.
        boolean rightHanded = entity.method_6068() == class_1306.field_6183;
        class_1799 left = rightHanded ? entity.method_6079() : entity.method_6047();
        class_1799 right = rightHanded ? entity.method_6047() : entity.method_6079();
        method_4192(entity, right, class_811.field_4320, class_1306.field_6183, pose, buffers, light);
        method_4192(entity, left, class_811.field_4323, class_1306.field_6182, pose, buffers, light);
    }

    protected void method_4192(class_1309 entity, class_1799 stack, class_811 context, class_1306 arm, class_4587 pose,
                               class_4597 buffers, int light) { // renderArmWithItem
        if (stack.method_7960()) return;
        pose.method_22903();
        // The game first moves the pose to the model's arm; this stub skips that, so the item is
        // offset from the entity's model origin instead.
        pose.method_22907(class_7833.field_40714.rotationDegrees(-90.0F));
        pose.method_22907(class_7833.field_40716.rotationDegrees(180.0F));
        boolean left = arm == class_1306.field_6182;
        pose.method_46416((left ? -1 : 1) / 16.0F, 0.125F, -0.625F);
        field_38906.method_3233(entity, stack, context, left, pose, buffers, light);
        pose.method_22909();
    }
}
