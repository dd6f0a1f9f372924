/*
 * Runs a rendering check inside the launcher host, where `Frame` sets up one renderer for `Mount`
 * and one for the `class_1299.field_6097` type, then draws whole frames. The mount's renderer
 * carries a `KnightLibPassengerLayer` anchored at "body/seat", wrapped so that it counts its
 * render calls in `renders` and reads `heldItems` for its held-item hook. Each `frame()` call
 * clears the shared buffer source's draw log before drawing, so `drawn` lists only that frame's
 * objects in draw order. Every later check changes one thing, such as passengers, camera entity,
 * detached camera, held items or a failing renderer, and compares the resulting lists.
 */
package dev.pelrovo.knightlib;

import static org.junit.jupiter.api.Assertions.*;

import dev.pelrovo.knightlib.api.entity.passenger.KnightLibPassengerHost;
import dev.pelrovo.knightlib.client.animation.layer.KnightLibRenderLayerAdapter;
import dev.pelrovo.knightlib.client.animation.layer.KnightLibRenderLayerContext;
import dev.pelrovo.knightlib.client.animation.layer.impl.KnightLibPassengerLayer;

import java.util.List;
import java.util.Map;

import net.minecraft.*;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

// Passengers drawn by their host's passenger layer, through a frame of the level renderer
class PassengerLayerTest {

    /**
     * `Host.run` starts "PassengerLayerTest$Frame" through the launcher, so the assertions in
     * `Frame.main` run in the host and any failure there is thrown out of this test.
     */
    @Test void passengerLayer() throws Throwable { Host.run(getClass(), "Frame"); }

    /**
     * The layer is given only `class_746` passengers through this check; the walker ridden later
     * is a `class_1308` and fails it.
     */
    static class Mount extends class_1308 implements KnightLibPassengerHost {
        static final class_1299<Mount> TYPE = new class_1299<>();
        Mount(class_1937 level) { super(TYPE, level); }
        @Override public boolean rendersPassenger(class_1297 passenger) { return passenger instanceof class_746; }
    }

    static class MountModel extends class_5597<Mount> {
        /**
         * The body-to-seat child chain matches the "body/seat" path the layer is built with, and
         * the constructor lifts the seat's `field_3656` to 16 so that the seat point differs from
         * the root.
         */
        final class_630 root = new class_630(Map.of("body", new class_630(Map.of("seat", new class_630(Map.of())))));
        MountModel() { root.method_32086("body").method_32086("seat").field_3656 = 16; }
        @Override public class_630 method_32008() { return root; }
    }

    /**
     * The log is cleared before `method_3188` draws, and the same buffer source is returned, so
     * callers can read both the order and the poses of one frame only.
     */
    static class_4597 frame() {
        class_310 mc = class_310.method_1551();
        mc.field_1769.bufferSource.draws.clear();
        mc.field_1773.method_3188(0, 0, new class_4587());
        return mc.field_1769.bufferSource;
    }

    /**
     * Reduces each draw to the object drawn, so a frame compares as a plain ordered list such as
     * [mount, rider, sword].
     */
    static List<Object> drawn(class_4597 buffers) {
        return buffers.draws.stream().map(class_4597.Draw::what).toList();
    }

    public static class Frame {
        /**
         * Both fields are static so the anonymous layer sees values that `main` changes between
         * frames; `renders` is never reset, so it counts every layer call since start.
         */
        static boolean heldItems = true;
        static int renders;

        public static void main(String[] args) {
            class_310 mc = class_310.method_1551();
            class_638 level = new class_638();
            mc.field_1687 = level;
            class_922<Mount, MountModel> mountRenderer = new class_922<>(new MountModel());
            mountRenderer.method_4046(new KnightLibRenderLayerAdapter<>(mountRenderer).add(new KnightLibPassengerLayer<>("body/seat") {
                @Override protected boolean renderHeldItems(Mount vehicle, class_1297 passenger) { return heldItems; }
                @Override public void render(KnightLibRenderLayerContext<Mount> context) { renders++; super.render(context); }
            }));
            class_922<class_746, class_572<class_746>> playerRenderer = new class_922<>(null);
            playerRenderer.method_4046(new class_989<>(playerRenderer, mc.field_1773.field_4012));
            mc.method_1561().renderers.put(Mount.TYPE, mountRenderer);
            mc.method_1561().renderers.put(class_1299.field_6097, playerRenderer);

            Mount mount = new Mount(level);
            // The mount faces 90 while the rider later faces 30, so the pose check below can tell
            // whose yaw the rider was drawn with.
            mount.field_6220 = mount.field_6283 = 90;
            level.entities.add(mount);
            // With no passengers the frame draws only the mount, and `renders` staying 0 shows the
            // layer's `render` was not even entered.
            assertEquals(List.of(mount), drawn(frame()), "with no passengers the layer draws nothing");
            assertEquals(0, renders, "nor runs");

            class_746 rider = new class_746(level);
            class_1799 sword = new class_1799(new class_1792(new class_1792.class_1793()));
            rider.method_6122(class_1268.field_5808, sword);
            rider.field_6220 = rider.field_6283 = 30;
            class_746 second = new class_746(level);
            class_1308 walker = new class_1308(null, level) {};
            // All three ride the mount in this order and are also added to the level, which is the
            // order the drawn list is expected to follow.
            for (class_1297 passenger : List.of(rider, second, walker)) {
                passenger.method_5804(mount);
                level.entities.add(passenger);
            }
            class_4597 buffers = frame();
            assertEquals(List.of(mount, rider, sword, second, walker), drawn(buffers));
            // The mount's draw pose maps (0, 1, 0) to the seat point. A fresh stack moved there
            // and turned 180 about `field_40716` is handed to the player renderer directly. Its
            // single draw must match the rider's draw in the frame within 1e-5, so the layer adds
            // no turn from the mount's 90 yaw.
            Vector3f seat = buffers.draws.get(0).pose().transformPosition(new Vector3f(0, 1, 0));
            class_4587 standing = new class_4587();
            standing.method_46416(seat.x, seat.y, seat.z);
            standing.method_22907(class_7833.field_40716.rotationDegrees(180)); // the camera's turn
            class_4597 alone = new class_4597();
            playerRenderer.method_3936(rider, 0, 0, standing, alone, 0);
            assertTrue(alone.draws.get(0).pose().equals(buffers.draws.get(1).pose(), 1e-5F), "the rider stands upright at the seat bone, turned with its own body yaw");

            // Making the rider the camera entity drops both the rider and its sword from the
            // frame; setting the camera's `detached` flag brings both back.
            mc.field_1719 = rider;
            assertEquals(List.of(mount, second, walker), drawn(frame()), "the first-person camera passenger is not drawn");
            mc.field_1773.method_19418().detached = true;
            assertEquals(List.of(mount, rider, sword, second, walker), drawn(frame()));

            // With `renderHeldItems` false only the sword's draw disappears, and the riders are
            // still drawn.
            heldItems = false;
            assertEquals(List.of(mount, rider, second, walker), drawn(frame()));
            // The replacement renderer checks that the hiding flag is on while a passenger is
            // drawn and then throws. The flag being off after the exception leaves `frame` shows
            // the layer clears it even when rendering fails.
            mc.method_1561().renderers.put(class_1299.field_6097, new class_897<class_746>() {
                @Override public void method_3936(class_746 entity, float yaw, float partialTick, class_4587 pose, class_4597 buffers, int light) {
                    assertTrue(KnightLibPassengerLayer.isHidingHeldItems());
                    throw new IllegalStateException("renderer");
                }
            });
            assertThrows(IllegalStateException.class, PassengerLayerTest::frame);
            assertFalse(KnightLibPassengerLayer.isHidingHeldItems());
        }
    }
}
