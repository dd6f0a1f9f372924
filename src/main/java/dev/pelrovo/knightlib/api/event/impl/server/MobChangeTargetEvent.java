package dev.pelrovo.knightlib.api.event.impl.server;

import dev.pelrovo.knightlib.api.event.KnightLibEvent;

import net.minecraft.class_1308;
import net.minecraft.class_1309;

import org.jetbrains.annotations.Nullable;

// Fired before a mob's target changes
public final class MobChangeTargetEvent extends KnightLibEvent {

    private final class_1308 mob;
    private class_1309 newTarget;
    private boolean cancelled = false;

    public MobChangeTargetEvent(class_1308 mob, @Nullable class_1309 newTarget) {
        this.mob = mob;
        this.newTarget = newTarget;
    }

    public class_1308 getMob() {
        return mob;
    }

    /** Target before this change is applied. */
    @Nullable
    public class_1309 getCurrentTarget() {
        return mob.method_5968();
    }

    /** Target about to be set. May be null. */
    @Nullable
    public class_1309 getNewTarget() {
        return newTarget;
    }

    /** Replace or clear the target before it is stored. */
    public void setNewTarget(@Nullable class_1309 newTarget) {
        this.newTarget = newTarget;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Cancelling prevents this target update. */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

}
