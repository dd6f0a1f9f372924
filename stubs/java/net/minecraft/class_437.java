// Stand-in for Minecraft 1.20.1's Screen: its size, its client, and the input it is handed.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    public int field_22789, field_22790;    // width, height
    protected class_310 field_22787;        // minecraft
    protected class_327 field_22793;        // font

    protected class_437(class_2561 title) {}

    public final void method_25423(class_310 minecraft, int width, int height) { // init
        this.field_22787 = minecraft;
        this.field_22793 = minecraft.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_25426();
    }

    protected void method_25426() {} // init
    public void method_25394(class_332 g, int mx, int my, float partialTick) {} // render
    public void method_25393() {} // tick
    public boolean method_25402(double mx, double my, int button) { return false; } // mouseClicked
    public boolean method_25406(double mx, double my, int button) { return false; } // mouseReleased
    public boolean method_25403(double mx, double my, int button, double dx, double dy) { return false; } // mouseDragged
    public boolean method_25401(double mx, double my, double amount) { return false; } // mouseScrolled
    public boolean method_25400(char c, int modifiers) { return false; } // charTyped

    public boolean method_25404(int key, int scancode, int modifiers) { // keyPressed
        if (key != GLFW.GLFW_KEY_ESCAPE) return false;
        method_25419();
        return true;
    }

    public void method_25419() { field_22787.method_1507(null); } // onClose
}
