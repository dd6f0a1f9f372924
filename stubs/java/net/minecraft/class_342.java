// Stand-in for Minecraft 1.20.1's EditBox: one line of text, typed at its end while focused.
package net.minecraft;

import java.util.function.Consumer;

import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
    protected final class_327 font;
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String method_1882() { return value; } // getValue
    public void method_1880(int maxLength) { this.maxLength = maxLength; } // setMaxLength
    public void method_1863(Consumer<String> responder) { this.responder = responder; } // setResponder
    public void method_1865() {} // tick: the cursor blink

    public void method_1852(String text) { // setValue
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    @Override public void method_25348(double mx, double my) { method_25365(true); }
    @Override protected void method_47399(class_6382 output) { output.method_37034(class_6381.field_33788, class_2561.method_43470(value)); }

    @Override
    public boolean method_25404(int key, int scancode, int modifiers) {
        // Backspace alone is handled here, while the game also handles cursor keys, Delete and
        // Ctrl word deletion.
        if (!method_25370() || key != GLFW.GLFW_KEY_BACKSPACE || value.isEmpty()) return false;
        method_1852(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public boolean method_25400(char c, int modifiers) {
        // Returns false once full, where the game still consumes the character.
        if (!method_25370() || c < ' ' || c == 127 || value.length() >= maxLength) return false;
        method_1852(value + c);
        return true;
    }

    @Override
    protected void method_48579(class_332 g, int mx, int my, float partialTick) {
        g.method_51433(font, value, method_46426() + 4, method_46427() + (field_22759 - 8) / 2, 0xE0E0E0, true);
    }
}
