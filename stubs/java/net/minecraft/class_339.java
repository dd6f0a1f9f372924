// Stand-in for Minecraft 1.20.1's AbstractWidget: bounds, focus, a left click inside it, and its narration.
package net.minecraft;

public abstract class class_339 {
    private int x, y;
    protected int field_22758, field_22759; // width, height
    private boolean focused;
    private final class_2561 field_22754; // message

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.field_22754 = message;
    }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public int method_25368() { return field_22758; }
    public int method_25364() { return field_22759; }
    public void method_46421(int x) { this.x = x; }
    public void method_46419(int y) { this.y = y; }
    public void method_25358(int width) { this.field_22758 = width; }
    public void method_25365(boolean focused) { this.focused = focused; }
    public boolean method_25370() { return focused; }

    /**
     * No active or visible check here, unlike the game.
     */
    public boolean method_25405(double mx, double my) { // isMouseOver
        return mx >= x && my >= y && mx < x + field_22758 && my < y + field_22759;
    }

    /**
     * Hidden widgets render too, with no hover tracking, unlike the game.
     */
    public void method_25394(class_332 g, int mx, int my, float partialTick) { method_48579(g, mx, my, partialTick); } // render
    protected abstract void method_48579(class_332 g, int mx, int my, float partialTick); // renderWidget
    protected abstract void method_47399(class_6382 output); // updateWidgetNarration
    protected void method_37021(class_6382 output) { output.method_37034(class_6381.field_33788, field_22754); } // defaultButtonNarrationText

    /**
     * No click sound plays here, unlike the game's left click.
     */
    public boolean method_25402(double mx, double my, int button) { // mouseClicked
        if (button != 0 || !method_25405(mx, my)) return false;
        method_25348(mx, my);
        return true;
    }

    public void method_25348(double mx, double my) {} // onClick
    public boolean method_25403(double mx, double my, int button, double dx, double dy) { return false; } // mouseDragged
    public boolean method_25404(int key, int scancode, int modifiers) { return false; } // keyPressed
    public boolean method_25400(char c, int modifiers) { return false; } // charTyped
}
