// Stand-in for Minecraft 1.20.1's Minecraft (the client): its parts, and the attack and use inputs.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;  // player
    public class_239 field_1765;  // hitResult
    public class_636 field_1761;  // gameMode
    public class_638 field_1687;  // level
    public class_1297 field_1719; // cameraEntity
    public class_437 field_1755;  // screen
    public int field_1771;        // missTime
    public int field_1752;        // rightClickDelay
    public final class_327 field_1772 = new class_327();       // font
    public final class_757 field_1773;                          // gameRenderer
    public final class_329 field_1705;                          // gui
    public final class_761 field_1769;                          // levelRenderer
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_1144 soundManager = new class_1144();

    public class_310() {
        instance = this;
        field_1773 = new class_757(this);
        field_1705 = new class_329(this);
        field_1769 = new class_761(this);
    }

    public static class_310 method_1551() { return instance; }
    public class_898 method_1561() { return entityRenderDispatcher; }
    public class_1144 method_1483() { return soundManager; } // getSoundManager
    public class_1297 method_1560() { return field_1719; }    // getCameraEntity

    public void method_1507(class_437 screen) { // setScreen, on a 480 x 270 scaled window
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, 480, 270);
    }

    public void method_1574() { // tick
        soundManager.tick();
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /**
     * This never attacks, breaks a block or sets missTime, and it always returns false, unlike the
     * game.
     */
    public boolean method_1536() { // startAttack, which the game calls only with a player
        if (field_1724 == null || field_1771 > 0 || field_1765 == null || field_1724.method_3144()) return false;
        field_1724.method_6104(class_1268.field_5808);
        return false;
    }

    /**
     * Swings on any hit result, where the game swings only while mining a block.
     */
    public void method_1590(boolean leftClick) { // continueAttack
        if (!leftClick) field_1771 = 0;
        if (field_1771 <= 0 && !field_1724.method_6115() && leftClick && field_1765 != null) {
            field_1724.method_6104(class_1268.field_5808);
        }
    }

    public void method_1583() { // startUseItem
        if (field_1761.method_2923()) return;
        field_1752 = 4;
        if (!field_1724.method_3144()) field_1724.method_6019(class_1268.field_5808);
    }
}
