/*
 * Event object carrying a camera roll total that handlers build up for one frame. addRoll sums
 * each handler's contribution, while setRoll discards whatever earlier handlers added. The camera
 * entity may be null, so handlers must check it before use.
 */
package dev.pelrovo.knightlib.api.event.impl.client;

import dev.pelrovo.knightlib.api.event.KnightLibEvent;

import net.minecraft.class_1297;
import net.minecraft.class_310;

import org.jetbrains.annotations.Nullable;

// Lets handlers accumulate camera roll for the current frame
public final class ClientComputeCameraRollEvent extends KnightLibEvent {

    private final class_310 client;
    private final class_1297 cameraEntity;
    private final float partialTick;
    /**
     * Starts at zero, so an event with no handlers yields no roll.
     */
    private float roll = 0.0F;

    public ClientComputeCameraRollEvent(final class_310 client, @Nullable final class_1297 cameraEntity, final float partialTick) {
        this.client = client;
        this.cameraEntity = cameraEntity;
        this.partialTick = partialTick;
    }

    public class_310 getClient() {
        return this.client;
    }

    @Nullable
    public class_1297 getCameraEntity() {
        return this.cameraEntity;
    }

    public float getPartialTick() {
        return this.partialTick;
    }

    public float getRoll() {
        return this.roll;
    }

    public void setRoll(final float roll) {
        this.roll = roll;
    }

    public void addRoll(final float roll) {
        this.roll += roll;
    }

}
