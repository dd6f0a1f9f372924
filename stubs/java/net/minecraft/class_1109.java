// Stand-in for Minecraft 1.20.1's SimpleSoundInstance.
package net.minecraft;

public class class_1109 extends class_1102 {
    private class_1109(class_3414 sound, class_3419 source, float volume) {
        super(sound, source, class_1113.method_43221());
        this.field_5442 = volume;
    }

    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) { // forUI
        return new class_1109(sound.comp_349(), class_3419.field_15250, 0.25F);
    }
}
