// Stand-in for Minecraft 1.20.1's LivingEntity: health, held items, item use and the swing.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    public class_1268 field_6266; // swingingArm
    public boolean field_6252;    // swinging
    public int field_6279;        // swingTime
    public float field_6220, field_6283; // yBodyRotO, yBodyRot
    private float health = 20.0F;
    private class_1799 mainHand = class_1799.field_8037, offHand = class_1799.field_8037;
    protected class_1799 field_6277 = class_1799.field_8037; // useItem

    protected class_1309(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = health; }
    @Override public boolean method_5805() { return super.method_5805() && health > 0.0F; }

    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? mainHand : offHand; }
    public void method_6122(class_1268 hand, class_1799 stack) { if (hand == class_1268.field_5808) mainHand = stack; else offHand = stack; }
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }
    public abstract class_1306 method_6068();

    public void method_6019(class_1268 hand) { field_6277 = method_5998(hand); } // startUsingItem
    public boolean method_6115() { return !field_6277.method_7960(); }         // isUsingItem

    /**
     * Always 6 here; the game shortens or lengthens it with the haste and mining fatigue effects.
     */
    public int method_6028() { // getCurrentSwingDuration
        return 6;
    }

    public void method_6104(class_1268 hand) { // swing
        method_23667(hand, false);
    }

    /**
     * updateSelf is ignored here and nothing is sent to other clients, unlike the game's
     * server-side swing.
     */
    public void method_23667(class_1268 hand, boolean updateSelf) { // swing
        if (!field_6252 || field_6279 >= method_6028() / 2 || field_6279 < 0) {
            field_6279 = -1;
            field_6252 = true;
            field_6266 = hand;
        }
    }

    /**
     * Unlike the game, attackAnim is not updated from swingTime here.
     */
    public void method_6119() { // updateSwingTime, once a tick
        int duration = method_6028();
        if (field_6252) {
            if (++field_6279 >= duration) {
                field_6279 = 0;
                field_6252 = false;
            }
        } else {
            field_6279 = 0;
        }
    }
}
