/*
 * Event object fired for one HUD element render. It names the element from a fixed enum, with
 * OTHER for anything unlisted, and optionally carries a layer id. Handlers set the cancelled flag,
 * which starts false.
 */
package dev.pelrovo.knightlib.api.event.impl.client;

import dev.pelrovo.knightlib.api.event.KnightLibEvent;

import javax.annotation.Nullable;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

// Fired when a HUD element renders; can be cancelled
public final class ClientRenderHudElementEvent extends KnightLibEvent {

    private final class_310 client;
    private final class_332 guiGraphics;
    private final Element element;
    /**
     * Null when the event is built through the three-argument constructor.
     */
    @Nullable
    private final class_2960 layerId;
    private boolean cancelled = false;

    public ClientRenderHudElementEvent(final class_310 client, final class_332 guiGraphics, final Element element) {
        // Delegates with a null layer id, so both constructors share one field setup.
        this(client, guiGraphics, element, null);
    }

    public ClientRenderHudElementEvent(final class_310 client, final class_332 guiGraphics, final Element element, @Nullable final class_2960 layerId) {
        this.client = client;
        this.guiGraphics = guiGraphics;
        this.element = element;
        this.layerId = layerId;
    }

    public class_310 getClient() {
        return this.client;
    }

    public class_332 getGuiGraphics() {
        return this.guiGraphics;
    }

    public Element getElement() {
        return this.element;
    }

    @Nullable
    public class_2960 getLayerId() {
        return this.layerId;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(final boolean cancelled) {
        this.cancelled = cancelled;
    }

    public enum Element {
        CROSSHAIR,
        HOTBAR,
        STATUS_BARS,
        VEHICLE_HEALTH,
        EXPERIENCE_BAR,
        JUMP_METER,
        SELECTED_ITEM_NAME,
        EFFECTS,
        /**
         * Catch-all for any element not named above.
         */
        OTHER
    }

}
