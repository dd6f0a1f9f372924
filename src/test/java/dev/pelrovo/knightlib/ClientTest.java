/*
 * Runs three client scenarios through Host.run, each named by string after a nested class with a
 * main method: fov and roll events on the renderer, a weapon's third-person transform, and boss
 * music over repeated mc.method_1574 calls. Each scenario builds its own level, player or renderer
 * on the client singleton and checks results with JUnit assertions. Listeners registered on
 * KnightLibEvents.CLIENT are never removed, so FovAndRoll gates them with static fields.
 */
package dev.pelrovo.knightlib;

import static org.junit.jupiter.api.Assertions.*;

import dev.pelrovo.knightlib.api.client.item.KnightLibWeaponRenderHooks;
import dev.pelrovo.knightlib.api.event.KnightLibEvents;
import dev.pelrovo.knightlib.api.event.impl.client.ClientComputeCameraRollEvent;
import dev.pelrovo.knightlib.api.event.impl.client.ClientComputeFovEvent;
import dev.pelrovo.knightlib.api.music.IBossMusicProvider;

import net.minecraft.*;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

// Field of view, camera roll, third-person weapon transform and boss music, in the host
class ClientTest {

    @Test void fovAndRoll() throws Throwable { Host.run(getClass(), "FovAndRoll"); }
    @Test void thirdPersonItem() throws Throwable { Host.run(getClass(), "ThirdPersonItem"); }
    @Test void bossMusic() throws Throwable { Host.run(getClass(), "BossMusic"); }

    static class FovAndRoll {
        /**
         * With fov null and roll false, the listeners registered below do nothing. Roll is
         * switched on for only one render.
         */
        static Double fov;
        static boolean roll;

        public static void main(String[] args) {
            class_310 mc = class_310.method_1551();
            mc.field_1687 = new class_638();
            class_757 renderer = mc.field_1773;
            assertEquals(70.0, renderer.method_3196(renderer.method_19418(), 0, false));
            KnightLibEvents.CLIENT.register(ClientComputeFovEvent.class, event -> { if (fov != null) event.setFov(event.getFov() + fov); });
            fov = 15.0;
            renderer.fovSetting = 90;
            // With the setting at 90, the listener adds 15, giving 90 + 15 = 105.
            assertEquals(105.0, renderer.method_3196(renderer.method_19418(), 0, true));

            class_4587 pose = new class_4587();
            renderer.method_3188(0, 0, pose);
            Matrix4f unrolled = new Matrix4f(pose.method_23760().method_23761());
            // Without roll, the matrix is only the camera's own rotation, a half turn about Y
            // here. It becomes the base for the rolled case.
            assertTrue(new Matrix4f().rotateY((float) Math.PI).equals(unrolled, 1e-6F), "no roll leaves the camera's own rotations");
            KnightLibEvents.CLIENT.register(ClientComputeCameraRollEvent.class, event -> { if (roll) event.addRoll(10); });
            // Both listeners add to the same event, and the expected matrix below uses their sum,
            // 10 + 5 = 15 degrees.
            KnightLibEvents.CLIENT.register(ClientComputeCameraRollEvent.class, event -> { if (roll) event.addRoll(5); });
            roll = true;
            pose = new class_4587();
            renderer.method_3188(0, 0, pose);
            roll = false;
            // The roll goes in before the camera's rotations, so rotateZ of 15 degrees multiplies
            // on the left of the unrolled matrix.
            Matrix4f expected = new Matrix4f().rotateZ((float) Math.toRadians(15)).mul(unrolled);
            assertTrue(expected.equals(pose.method_23760().method_23761(), 1e-5F), pose.method_23760().method_23761().toString());
        }
    }

    static class ThirdPersonItem {
        public static void main(String[] args) {
            WeaponTest.Weapon weapon = new WeaponTest.Weapon();
            weapon.hooks = () -> new KnightLibWeaponRenderHooks() {
                @Override public void applyThirdPersonItemTransform(class_4587 pose, class_1309 entity, class_1799 stack, class_1306 arm, class_811 context, float partialTick) {
                    assertEquals(class_811.field_4320, context);
                    // Translating by the partial tick makes the hook's effect visible. The renders
                    // below pass 2, so the weapon's pose moves up by 2.
                    pose.method_46416(0, partialTick, 0);
                }
            };
            class_746 player = WeaponTest.player(new class_1799(weapon));
            class_1799 plain = new class_1799(new class_1792(new class_1792.class_1793()));
            player.method_6122(class_1268.field_5810, plain);
            class_922<class_746, class_572<class_746>> renderer = new class_922<>(null);
            renderer.method_4046(new class_989<>(renderer, class_310.method_1551().field_1773.field_4012));
            class_4597 buffers = new class_4597();
            renderer.method_3936(player, 0, 2, new class_4587(), buffers, 0);
            // The weapon's slot now holds the plain item, so the second render gives a baseline
            // with no hooks.
            player.method_6122(class_1268.field_5808, plain); // no hooks in either hand
            renderer.method_3936(player, 0, 2, new class_4587(), buffers, 0);

            // The two renders make six draws in the same order, so draw i and draw i + 3 belong to
            // the same slot. Draw 1, the weapon, equals draw 4 moved up by 2. Draw 2, the plain
            // item in the other hand, is unchanged.
            assertEquals(6, buffers.draws.size());
            assertEquals(new Matrix4f(buffers.draws.get(4).pose()).translate(0, 2, 0), buffers.draws.get(1).pose());
            assertEquals(buffers.draws.get(5).pose(), buffers.draws.get(2).pose(), "an item without hooks is drawn as the arm holds it");
        }
    }

    static class Boss extends class_1308 implements IBossMusicProvider {
        /**
         * Fades of 4 and 2 fit the steps checked below: volume rises by 0.25 per call and falls by
         * 0.5.
         */
        final class_3414 music = new class_3414(new class_2960("test", "boss"));
        Boss(class_1937 level) { super(null, level); }
        @Override public class_3414 getBossMusic() { return music; }
        @Override public int getFadeIn() { return 4; }
        @Override public int getFadeOut() { return 2; }
    }

    static class BossMusic {
        public static void main(String[] args) {
            class_310 mc = class_310.method_1551();
            class_1144 sounds = mc.method_1483();
            class_638 level = new class_638();
            mc.field_1687 = level;
            mc.field_1724 = new class_746(level);
            Boss far = new Boss(level);
            far.method_5814(100, 0, 0);
            Boss near = new Boss(level) {
                @Override public class_3419 soundSource() { return class_3419.field_15251; }
                // Only near gets a range, 10, kept squared as 100.
                @Override public double getMusicRangeSqr() { return 10 * 10; }
            };
            near.method_5814(5, 0, 0);
            level.entities.add(far);
            mc.method_1574();
            // far sits 100 away and nothing plays.
            assertTrue(sounds.playing.isEmpty(), "a boss out of range plays nothing");

            Boss farther = new Boss(level);
            farther.method_5814(8, 0, 0);
            level.entities.add(near);
            level.entities.add(farther);
            mc.method_1574();
            assertEquals(1, sounds.playing.size(), "it starts silent and plays");
            class_1113 music = sounds.playing.get(0);
            // near, at 5, is chosen over farther, at 8. The music's source is the one near
            // overrides.
            assertEquals(class_3419.field_15251, music.method_4774(), "the nearest boss wins");
            level.entities.remove(farther);
            assertTrue(music.method_4787());
            assertEquals(class_1113.class_1114.field_5478, music.method_4777());
            assertEquals(new class_2960("test", "boss"), music.method_4775());
            float[] volumes = new float[5];
            for (int i = 0; i < 5; i++) { mc.method_1574(); volumes[i] = music.method_4781(); }
            assertArrayEquals(new float[]{0.25F, 0.5F, 0.75F, 1, 1}, volumes);

            // At -6 the player is 11 from near, beyond its range of 10, so the music fades out.
            mc.field_1724.method_5814(-6, 0, 0);
            mc.method_1574();
            assertTrue(sounds.method_4877(music), "it fades out before it stops");
            mc.method_1574();
            assertEquals(0.5F, music.method_4781());
            mc.method_1574();
            assertFalse(sounds.method_4877(music));

            // Back at the origin, near is 5 away again, and after two calls exactly one sound
            // plays.
            mc.field_1724.method_5814(0, 0, 0);
            mc.method_1574();
            mc.method_1574();
            assertEquals(1, sounds.playing.size());
            // After method_6033(0) on near, three calls are enough for its music to stop.
            near.method_6033(0);
            mc.method_1574();
            mc.method_1574();
            mc.method_1574();
            assertTrue(sounds.playing.isEmpty(), "a dead boss's music stops");
        }
    }
}
