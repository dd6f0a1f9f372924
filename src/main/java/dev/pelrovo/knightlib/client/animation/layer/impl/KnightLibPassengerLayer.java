/*
 * Render layer that draws each passenger of a vehicle entity attached to a named model bone.
 * render walks the vehicle's passengers and skips any that the host's rendersPassenger rejects or
 * that is seen from first person. For each remaining passenger it applies transformPassenger
 * inside the bone's pose, then calls the passenger's own renderer. Subclasses can override
 * seatBone, renderHeldItems and transformPassenger for each passenger. A static counter is raised
 * around renders whose held items should be hidden, and isHidingHeldItems exposes it to code that
 * runs during the nested render.
 */
package dev.pelrovo.knightlib.client.animation.layer.impl;

import dev.pelrovo.knightlib.api.entity.passenger.KnightLibPassengerHost;
import dev.pelrovo.knightlib.client.animation.layer.KnightLibRenderLayer;
import dev.pelrovo.knightlib.client.animation.layer.KnightLibRenderLayerContext;

import java.util.Objects;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_7833;
import net.minecraft.class_897;
import net.minecraft.class_898;

import org.jetbrains.annotations.ApiStatus;

// Renders riding passengers onto a configurable model bone
public class KnightLibPassengerLayer<T extends class_1297 & KnightLibPassengerHost> extends KnightLibRenderLayer<T> {

    /**
     * A counter rather than a boolean, so nested passenger renders that each increment and
     * decrement keep hiding active until the outermost finishes. Being static, it is shared by
     * every layer instance.
     */
    private static int hidingHeldItems = 0;

    private final String seatBone;

    public KnightLibPassengerLayer(String seatBone) {

        this.seatBone = Objects.requireNonNull(seatBone, "seatBone");

    }

    @ApiStatus.Internal
    public static boolean isHidingHeldItems() {

        return hidingHeldItems > 0;

    }

    // Seat bone path used for this passenger
    protected String seatBone(T vehicle, class_1297 passenger) {

        return seatBone;

    }

    // Return false to hide held items from this passenger render
    protected boolean renderHeldItems(T vehicle, class_1297 passenger) {

        return true;

    }

    // Pose tweaks for the passenger root before rendering
    protected void transformPassenger(KnightLibRenderLayerContext<T> context, class_1297 passenger, class_4587 poseStack) {

        if (passenger instanceof class_1309) {

            // Adds 180 degrees to the interpolated body yaw; for example, a yaw of 30 rotates the
            // pose by 210 degrees about field_40716.
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(this.rendererBodyYaw(passenger, context.partialTick()) + 180.0F));

        }

    }

    // Yaw used to orient living passengers
    protected float rendererBodyYaw(class_1297 passenger, float partialTick) {

        // A living vehicle's yaw takes precedence, so a rider follows its mount. Otherwise the
        // passenger's own yaw is used, interpolated by partialTick between field_6220 and
        // field_6283, and a non-living entity gets 0.
        if (passenger.method_5854() instanceof class_1309 vehicle) {

            return class_3532.method_17821(partialTick, vehicle.field_6220, vehicle.field_6283);

        }

        if (passenger instanceof class_1309 living) {

            return class_3532.method_17821(partialTick, living.field_6220, living.field_6283);

        }

        return 0.0F;

    }

    @Override
    public boolean shouldRender(KnightLibRenderLayerContext<T> context) {

        return context.target().method_5782();

    }

    @Override
    public void render(KnightLibRenderLayerContext<T> context) {

        T vehicle = context.target();
        class_310 minecraft = class_310.method_1551();
        class_898 dispatcher = minecraft.method_1561();

        float partialTick = context.partialTick();

        for (class_1297 passenger : vehicle.method_5685()) {

            // Skipping a passenger moves straight to the next one and leaves the counter
            // untouched.
            if (!vehicle.rendersPassenger(passenger) || this.isFirstPersonCamera(minecraft, passenger)) {

                continue;

            }

            class_897<? super class_1297> renderer = dispatcher.method_3953(passenger);
            boolean hideHeldItems = !this.renderHeldItems(vehicle, passenger);

            context.withBone(this.seatBone(vehicle, passenger), poseStack -> {

                this.transformPassenger(context, passenger, poseStack);

                if (hideHeldItems) {

                    hidingHeldItems++;

                }

                // The finally block undoes the increment even if the renderer throws, so the
                // counter cannot stay raised and keep hiding held items in later renders.
                try {

                    renderer.method_3936(passenger, 0.0F, partialTick, poseStack, context.buffers(), dispatcher.method_23839(passenger, partialTick));

                } finally {

                    if (hideHeldItems) {

                        hidingHeldItems--;

                    }

                }

            });

        }

    }

    /**
     * Compares by identity against the camera's entity, so only that exact passenger is skipped,
     * and only while method_19333 returns false.
     */
    private boolean isFirstPersonCamera(class_310 minecraft, class_1297 passenger) {

        class_4184 camera = minecraft.field_1773.method_19418();
        return passenger == camera.method_19331() && !camera.method_19333();

    }

}
