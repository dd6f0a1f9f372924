package dev.pelrovo.knightlib.api.music;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

import org.jetbrains.annotations.NotNull;

/**
 * Optional interface that can be implemented by a boss (Entity/LivingEntity) to describe its music behavior.
 * <p>
 * Implementors must be entities, since the default range check casts this provider to one.
 */
@FunctionalInterface
public interface IBossMusicProvider {

    /**
     * Sound event of the music to be played for this boss.
     */
    @NotNull
    class_3414 getBossMusic();

    /**
     * Whether the music should be playing for a given client player at this exact moment.
     * Return false to request fade out from this client.
     */
    default boolean shouldPlayBossMusic(class_1657 pPlayer) {
        // The cast throws ClassCastException when the implementor is not an entity, so non-entity
        // providers must override this method.
        class_1297 self = (class_1297) this;

        // Distance is compared against the squared range, so no square root is needed.
        return self.method_5805() && pPlayer.method_5858(self) <= this.getMusicRangeSqr();
    }

    /**
     * Sound category the music is played under.
     */
    default class_3419 soundSource() {
        return class_3419.field_15247;
    }

    /**
     * Music max range (squared) to the listener. (4096 is 64 blocks.)
     */
    default double getMusicRangeSqr() {
        // Return the square of the block range: 64 * 64 = 4096 means 64 blocks, and 32 blocks
        // would be 1024.
        return 64 * 64;
    }

    /**
     * Fade-in duration for the music.
     */
    default int getFadeIn() { return 40; }

    /**
     * Fade-out duration for the music.
     */
    default int getFadeOut() { return 40; }

}
