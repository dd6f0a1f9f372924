// Stand-in for Minecraft 1.20.1's RandomSource.
package net.minecraft;

import java.util.Random;

public interface class_5819 {
    float method_43057(); // nextFloat

    static class_5819 method_43049(long seed) { // create
        Random random = new Random(seed);
        return random::nextFloat;
    }
}
