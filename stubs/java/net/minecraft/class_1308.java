// Stand-in for Minecraft 1.20.1's Mob: its attack target.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    private class_1309 field_6199; // target

    protected class_1308(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    public class_1309 method_5968() { return field_6199; } // getTarget
    public void method_5980(class_1309 target) { this.field_6199 = target; } // setTarget
    @Override public class_1306 method_6068() { return class_1306.field_6183; }
}
