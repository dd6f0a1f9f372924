/*
 * Each client tick looks through the level's entities for IBossMusicProvider bosses whose
 * shouldPlayBossMusic accepts the local player and picks the nearest. When the pick changes, the
 * held track is flagged to fade out and released, and a new track is started for the new boss, so
 * an old and a new track can sound together while one fades. Each track moves its own field_5442
 * on every method_16896 call, using its boss's fade lengths.
 */
package dev.pelrovo.knightlib.client.music;

import dev.pelrovo.knightlib.api.music.IBossMusicProvider;

import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_746;

// Plays the music of the nearest boss that wants it, fading in and out; ticked with the client
public final class BossMusicPlayer {

    /**
     * The track of the current boss, or null; a track that is fading out is no longer held here.
     */
    private static BossMusic playing;

    public static void tick(class_310 client) {
        class_746 player = client.field_1724;
        IBossMusicProvider nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        if (player != null && client.field_1687 != null) {
            for (class_1297 entity : client.field_1687.method_18112()) {
                // Strict less-than keeps the first entity found when two are equally near.
                if (entity instanceof IBossMusicProvider boss && boss.shouldPlayBossMusic(player) && player.method_5858(entity) < nearestDistance) {
                    nearest = boss;
                    nearestDistance = player.method_5858(entity);
                }
            }
        }

        // Compared by reference: the same boss keeps its track, while a switch, or no boss at all
        // (also when there is no player or level), starts the fade-out.
        if (playing != null && playing.boss != nearest) {
            playing.fadingOut = true;
            playing = null;
        }
        // Runs after the release above, so a switch of boss starts the new track on the same tick.
        if (playing == null && nearest != null) {
            playing = new BossMusic(nearest);
            client.method_1483().method_4873(playing);
        }
    }

    private static final class BossMusic extends class_1101 {

        private final IBossMusicProvider boss;
        private boolean fadingOut;

        private BossMusic(IBossMusicProvider boss) {
            super(boss.getBossMusic(), boss.soundSource(), class_1113.method_43221());
            this.boss = boss;
            this.field_5446 = true;
            // Starts at 0 and rises by 1/getFadeIn per call, capped at 1: a fade-in of 20 climbs
            // in 0.05 steps and is full after 20 calls; a fade-in of 0 gives an infinite step and
            // full level at once.
            this.field_5442 = 0.0F;
            // Not positional, as the game's music is
            this.field_18936 = true;
            this.field_5440 = class_1113.class_1114.field_5478;
        }

        // It starts silent for its fade-in
        @Override
        public boolean method_4785() {
            return true;
        }

        @Override
        public void method_16896() {
            if (this.fadingOut) {
                // A fade-out of 40 takes 0.025 per call and ends after 40 calls; a fade-out of 0
                // gives an infinite step, so the track ends on the first call.
                this.field_5442 -= 1.0F / this.boss.getFadeOut();
                if (this.field_5442 <= 0.0F) {
                    this.method_24876();
                }
            } else {
                this.field_5442 = Math.min(1.0F, this.field_5442 + 1.0F / this.boss.getFadeIn());
            }
        }

    }

}
