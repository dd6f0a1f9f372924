// Stand-in for Minecraft 1.20.1's AbstractSoundInstance.
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    protected final class_2960 field_5448; // location
    protected final class_3419 field_5447; // source
    protected float field_5442 = 1.0F;     // volume
    protected boolean field_5446;          // looping
    protected boolean field_18936;         // relative
    protected class_1113.class_1114 field_5440 = class_1113.class_1114.field_5476; // attenuation

    protected class_1102(class_3414 sound, class_3419 source, class_5819 random) {
        this.field_5448 = sound.method_14833();
        this.field_5447 = source;
    }

    @Override public class_2960 method_4775() { return field_5448; }
    @Override public class_3419 method_4774() { return field_5447; }
    @Override public float method_4781() { return field_5442; }
    @Override public boolean method_4787() { return field_18936; }
    @Override public class_1113.class_1114 method_4777() { return field_5440; }
}
