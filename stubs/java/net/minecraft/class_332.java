// Stand-in for Minecraft 1.20.1's GuiGraphics: keeps each text drawn, with its position and colour,
// so a run can see it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record Text(String text, int x, int y, int color) {}

    public final List<Text> texts = new ArrayList<>();
    private final class_4587 pose = new class_4587();

    public class_4587 method_51448() { return pose; }
    public void method_25294(int x1, int y1, int x2, int y2, int color) {} // fill
    public void method_25296(int x1, int y1, int x2, int y2, int top, int bottom) {} // fillGradient
    public void method_44379(int x1, int y1, int x2, int y2) {} // enableScissor
    public void method_44380() {} // disableScissor
    public void method_51422(float r, float g, float b, float a) {} // setColor

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) { // drawString
        texts.add(new Text(text, x, y, color));
        return x + font.method_1727(text);
    }
}
