/*
 * Client initializer: hooks BossMusicPlayer.tick to the end of every client tick, where boss music
 * is chosen and faded.
 */
package dev.pelrovo.knightlib.client;

import dev.pelrovo.knightlib.client.music.BossMusicPlayer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

// Client entrypoint
public final class KnightLibClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientTickEvents.END_CLIENT_TICK.register(BossMusicPlayer::tick);
    }

}
