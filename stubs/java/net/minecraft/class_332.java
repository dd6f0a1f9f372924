// Stand-in for Minecraft 1.20.1's GuiGraphics: keeps what was drawn, as text lines, so a run can see it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();
    private final class_4587 pose = new class_4587();

    public class_4587 method_51448() { return pose; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) { // fill
        drawn.add("fill " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + Integer.toHexString(color));
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) { // drawString
        drawn.add(text);
        return x + font.method_1727(text);
    }
}
