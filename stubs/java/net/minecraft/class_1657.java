// Stand-in for Minecraft 1.20.1's Player: inventory-held items, main arm and attack strength.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private class_1306 mainArm = class_1306.field_6183;
    public int attackStrengthTicker = 100;

    protected class_1657(class_1937 level) {
        super(class_1299.field_6097, level);
    }

    public class_1661 method_31548() { return inventory; }
    public boolean method_31550() { return false; } // isScoping: no spyglass here

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.field_7547.get(inventory.field_7545) : inventory.field_7544;
    }

    @Override
    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) inventory.field_7547.set(inventory.field_7545, stack);
        else inventory.field_7544 = stack;
    }

    @Override public class_1306 method_6068() { return mainArm; }
    public void method_7283(class_1306 arm) { this.mainArm = arm; } // setMainArm

    /**
     * The held item's attack speed is ignored here, while in the game it sets this delay.
     */
    public float method_7261(float partialTick) { // getAttackStrengthScale, with the default 5-tick delay
        return Math.max(0.0F, Math.min(1.0F, (attackStrengthTicker + partialTick) / 5.0F));
    }
}
