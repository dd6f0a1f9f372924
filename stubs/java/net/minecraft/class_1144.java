// Stand-in for Minecraft 1.20.1's SoundManager: plays sound instances, ticks the tickable ones.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    public final List<class_1113> playing = new ArrayList<>();

    public void method_4873(class_1113 sound) { // play: a silent sound is skipped unless it can start silent
        if (sound.method_4781() > 0.0F || sound.method_4785()) playing.add(sound);
    }

    public boolean method_4877(class_1113 sound) { return playing.contains(sound); } // isActive

    public void tick() {
        for (class_1113 sound : List.copyOf(playing)) {
            if (sound instanceof class_1117 tickable) {
                tickable.method_16896();
                if (tickable.method_4793()) playing.remove(sound);
            } else {
                playing.remove(sound); // a plain sound has played
            }
        }
    }
}
