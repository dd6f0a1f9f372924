package dev.pelrovo.knightlib.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.pelrovo.knightlib.client.screen.config.KnightLibConfigScreen;

// Mod Menu entrypoint: its config button opens the config screen
public final class KnightLibModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return KnightLibConfigScreen::new;
    }

}
