package dev.pelrovo.knightlib;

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
    }

}
