/*
 * Event object carrying a field-of-view value that handlers may replace through setFov. The
 * constructor's fov is the starting value, and nothing accumulates, so the last setFov call wins.
 * The client, camera, partial tick and usesFovSetting flag are fixed at construction and only read
 * back.
 */
package dev.pelrovo.knightlib.api.event.impl.client;

import dev.pelrovo.knightlib.api.event.KnightLibEvent;

import net.minecraft.class_310;
import net.minecraft.class_4184;

// Lets handlers adjust the computed field of view
public final class ClientComputeFovEvent extends KnightLibEvent {

    private final class_310 client;
    private final class_4184 camera;
    private final float partialTick;
    /**
     * Only reported to handlers; the event's own code never reads it.
     */
    private final boolean usesFovSetting;
    private double fov;

    public ClientComputeFovEvent(final class_310 client, final class_4184 camera, final float partialTick, final boolean usesFovSetting, final double fov) {
        this.client = client;
        this.camera = camera;
        this.partialTick = partialTick;
        this.usesFovSetting = usesFovSetting;
        this.fov = fov;
    }

    public class_310 getClient() {
        return this.client;
    }

    public class_4184 getCamera() {
        return this.camera;
    }

    public float getPartialTick() {
        return this.partialTick;
    }

    public boolean usesFovSetting() {
        return this.usesFovSetting;
    }

    public double getFov() {
        return this.fov;
    }

    public void setFov(final double fov) {
        this.fov = fov;
    }

}
