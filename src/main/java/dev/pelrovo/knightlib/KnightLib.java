/*
 * Runs once as the mod's initializer: registers both config classes, so each file is read and
 * rewritten in ConfigManager order, then calls KnightLibEssenceDropCondition.register. of pairs
 * MOD_ID with a path in a class_2960.
 */
package dev.pelrovo.knightlib;

import dev.pelrovo.knightlib.api.config.ConfigManager;
import dev.pelrovo.knightlib.config.KnightLibConfig;
import dev.pelrovo.knightlib.config.KnightLibDummyConfig;
import dev.pelrovo.knightlib.datagen.KnightLibEssenceDropCondition;

import net.fabricmc.api.ModInitializer;

import net.minecraft.class_2960;

// Main entrypoint
public final class KnightLib implements ModInitializer {

    public static final String MOD_ID = "knightlib";

    public static class_2960 of(String path) {
        return new class_2960(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        ConfigManager.register(KnightLibConfig.class);
        ConfigManager.register(KnightLibDummyConfig.class);
        KnightLibEssenceDropCondition.register();
    }

}
