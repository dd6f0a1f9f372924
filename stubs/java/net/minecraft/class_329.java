// Stand-in for Minecraft 1.20.1's Gui: draws each HUD element as its name into GuiGraphics.
package net.minecraft;

public class class_329 {
    private final class_310 field_2035; // minecraft

    public class_329(class_310 minecraft) {
        this.field_2035 = minecraft;
    }

    /**
     * Every element is drawn without the game's checks, so the jump meter and experience bar both
     * appear, where the game draws one.
     */
    public void method_1753(class_332 g, float partialTick) { // render
        method_1765(g);
        method_1759(partialTick, g);
        method_1752(null, g, 0);
        method_1754(g, 0);
        method_1760(g);
        method_1741(g);
        method_1749(g);
        method_1736(g);
    }

    private void draw(class_332 g, String element) { g.method_51433(field_2035.field_1772, element, 0, 0, 0xFFFFFF, false); }

    private void method_1736(class_332 g) { draw(g, "crosshair"); }
    private void method_1759(float partialTick, class_332 g) { draw(g, "hotbar"); }
    private void method_1760(class_332 g) { draw(g, "player_health"); }
    private void method_1741(class_332 g) { draw(g, "vehicle_health"); }
    public void method_1754(class_332 g, int x) { draw(g, "experience_bar"); }
    public void method_1752(class_1316 mount, class_332 g, int x) { draw(g, "jump_meter"); }
    public void method_1749(class_332 g) { draw(g, "selected_item_name"); }
    protected void method_1765(class_332 g) { draw(g, "effects"); }
}
