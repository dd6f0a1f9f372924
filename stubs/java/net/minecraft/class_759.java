// Stand-in for Minecraft 1.20.1's ItemInHandRenderer: the held stacks, their equip heights, and the
// first-person arm render.
package net.minecraft;

public class class_759 {
    private final class_310 field_4050;  // minecraft
    private class_1799 field_4047 = class_1799.field_8037; // mainHandItem
    private class_1799 field_4048 = class_1799.field_8037; // offHandItem
    /**
     * Unlike the game, no previous-tick heights are kept, so there is nothing to interpolate
     * between.
     */
    public float mainHandHeight, offHandHeight;

    public class_759(class_310 minecraft) {
        this.field_4050 = minecraft;
    }

    public class_1799 mainHandItem() { return field_4047; }

    public void method_3220() { // tick
        class_746 player = field_4050.field_1724;
        class_1799 main = player.method_6047();
        class_1799 off = player.method_6079();
        if (class_1799.method_7973(field_4047, main)) field_4047 = main;
        if (class_1799.method_7973(field_4048, off)) field_4048 = off;
        if (player.method_3144()) {
            mainHandHeight = Math.max(0.0F, mainHandHeight - 0.4F);
            offHandHeight = Math.max(0.0F, offHandHeight - 0.4F);
        } else {
            float strength = player.method_7261(1.0F);
            mainHandHeight += Math.max(-0.4F, Math.min(0.4F, (field_4047 == main ? strength * strength * strength : 0.0F) - mainHandHeight));
            offHandHeight += Math.max(-0.4F, Math.min(0.4F, (field_4048 == off ? 1.0F : 0.0F) - offHandHeight));
        }
        if (mainHandHeight < 0.1F) field_4047 = main;
        if (offHandHeight < 0.1F) field_4048 = off;
    }

    public void method_3228(class_742 player, float partialTicks, float pitch, class_1268 hand, float swingProgress,
                            class_1799 stack, float equippedProgress, class_4587 pose, class_4597 buffers, int light) { // renderArmWithItem
        class_1306 arm = hand == class_1268.field_5808 ? player.method_6068() : player.method_6068().method_5928();
        boolean right = arm == class_1306.field_6183;
        pose.method_22903();
        // Only the equip offset is applied; swing progress, pitch and the bare main-hand arm for
        // an empty stack are ignored here, unlike the game.
        pose.method_46416((right ? 1 : -1) * 0.56F, -0.52F + equippedProgress * -0.6F, -0.72F); // applyItemArmTransform
        method_3233(player, stack, right ? class_811.field_4322 : class_811.field_4321, !right, pose, buffers, light);
        pose.method_22909();
    }

    public void method_3233(class_1309 entity, class_1799 stack, class_811 context, boolean leftHand, class_4587 pose,
                            class_4597 buffers, int light) { // renderItem
        if (!stack.method_7960()) buffers.draw(stack, context, pose);
    }
}
