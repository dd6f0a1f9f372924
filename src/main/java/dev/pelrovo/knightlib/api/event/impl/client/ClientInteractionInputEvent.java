/*
 * Event object describing one player interaction input of kind ATTACK, CONTINUE_ATTACK or USE. It
 * carries two independent flags, cancelled and consumed, that handlers may set. Both start false
 * and have plain setters, so a later handler can clear a flag that an earlier one set.
 */
package dev.pelrovo.knightlib.api.event.impl.client;

import dev.pelrovo.knightlib.api.event.KnightLibEvent;

import net.minecraft.class_310;
import net.minecraft.class_746;

// Fired on player interaction inputs; can be cancelled or marked consumed
public final class ClientInteractionInputEvent extends KnightLibEvent {

    private final class_310 client;
    private final class_746 player;
    private final Type type;
    private boolean cancelled = false;
    private boolean consumed = false;

    public ClientInteractionInputEvent(final class_310 client, final class_746 player, final Type type) {
        this.client = client;
        this.player = player;
        this.type = type;
    }

    public class_310 getClient() {
        return this.client;
    }

    public class_746 getPlayer() {
        return this.player;
    }

    public Type getType() {
        return this.type;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(final boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isConsumed() {
        return this.consumed;
    }

    public void setConsumed(final boolean consumed) {
        this.consumed = consumed;
    }

    /**
     * The kind is fixed at construction; handlers can read it but not change it.
     */
    public enum Type {
        ATTACK,
        CONTINUE_ATTACK,
        USE
    }

}
