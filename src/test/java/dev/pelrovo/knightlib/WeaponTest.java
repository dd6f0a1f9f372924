/*
 * Checks `KnightLibWeaponItem` hooks and their render hooks inside the launcher host, with each
 * test launching one nested `main`. `Weapon` answers each hook from mutable fields, so a test can
 * switch behaviour partway through and count `onSwingStart` calls. `player` builds a player
 * holding a given main-hand stack and installs it as the client's `field_1724`, which the renderer
 * checks read. `Swing` and `HeldState` drive ticks and swings and compare counters and held
 * stacks. `FirstPerson`, `ThirdPerson` and `RenderHooks` exercise the hooks object that
 * `weaponRenderHooks` supplies and how `KnightLibWeaponClient.hooks` resolves it.
 */
package dev.pelrovo.knightlib;

import static org.junit.jupiter.api.Assertions.*;

import dev.pelrovo.knightlib.api.client.item.KnightLibWeaponRenderHooks;
import dev.pelrovo.knightlib.api.item.KnightLibWeaponItem;
import dev.pelrovo.knightlib.client.item.KnightLibWeaponClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import net.minecraft.*;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

// Weapon items and their render hooks, in the host
class WeaponTest {

    @Test void swing() throws Throwable { Host.run(getClass(), "Swing"); }
    @Test void heldState() throws Throwable { Host.run(getClass(), "HeldState"); }
    @Test void firstPerson() throws Throwable { Host.run(getClass(), "FirstPerson"); }
    @Test void thirdPerson() throws Throwable { Host.run(getClass(), "ThirdPerson"); }
    @Test void renderHooks() throws Throwable { Host.run(getClass(), "RenderHooks"); }

    /**
     * `keep`, `raised` and `hooks` are read each time the matching hook is called, so setting them
     * mid-test changes behaviour from the next call on; `swingStarts` only ever goes up.
     */
    static class Weapon extends class_1792 implements KnightLibWeaponItem {
        int swingStarts;
        boolean keep, raised;
        Supplier<Object> hooks;

        Weapon() { super(new class_1792.class_1793()); }
        /**
         * Doubles whatever duration is passed in, so the 12 that `Swing` expects corresponds to a
         * passed-in value of 6.
         */
        @Override public int getSwingDuration(class_1309 entity, class_1799 stack, int vanilla) { return vanilla * 2; }
        @Override public void onSwingStart(class_1309 entity, class_1268 hand, class_1799 stack) { swingStarts++; }
        @Override public boolean keepEquippedOnUpdate(class_1799 held, class_1799 updated) { return keep; }
        @Override public boolean keepRaisedWhileRecharging(class_1657 player, class_1799 stack) { return raised; }
        @Override public Supplier<Object> weaponRenderHooks() { return hooks; }
    }

    /**
     * Each call replaces the client's player, so the most recent call decides what the shared
     * renderer sees.
     */
    static class_746 player(class_1799 mainHand) {
        class_746 player = new class_746(new class_1937(true));
        player.method_6122(class_1268.field_5808, mainHand);
        class_310.method_1551().field_1724 = player;
        return player;
    }

    static class Swing {
        public static void main(String[] args) {
            Weapon weapon = new Weapon();
            class_746 player = player(new class_1799(weapon));
            assertEquals(12, player.method_6028());
            // An off-hand swing starts nothing because the weapon is only in the main hand. After
            // six ticks a main-hand swing starts once. One tick later a second swing finds it
            // still under way and does not start again.
            player.method_6104(class_1268.field_5810);
            assertEquals(0, weapon.swingStarts, "the off hand holds no weapon");
            for (int i = 0; i < 6; i++) player.method_6119();
            player.method_6104(class_1268.field_5808);
            assertEquals(1, weapon.swingStarts);
            player.method_6119();
            player.method_6104(class_1268.field_5808);
            assertEquals(1, weapon.swingStarts, "a swing under way does not start again");
        }
    }

    static class HeldState {
        public static void main(String[] args) {
            Weapon weapon = new Weapon();
            class_1799 held = new class_1799(weapon);
            class_746 player = player(held);
            class_759 renderer = class_310.method_1551().field_1773.field_4012;
            // Four ticks let the held state settle before the stack is swapped for `updated`, an
            // equal item with count 2.
            for (int i = 0; i < 4; i++) renderer.method_3220();
            class_1799 updated = new class_1799(weapon, 2);
            player.method_6122(class_1268.field_5808, updated);
            renderer.method_3220();
            assertSame(held, renderer.mainHandItem(), "without keepEquippedOnUpdate the old stack stays while it lowers");

            // With `keep` true the next tick adopts `updated` at once instead of keeping the old
            // stack.
            weapon.keep = true;
            renderer.method_3220();
            assertSame(updated, renderer.mainHandItem());
            class_1799 other = new class_1799(weapon, 3);
            // Moving to slot 1 with `other` makes the height (×10, rounded) go 6 and 2 on
            // `updated`, reach 0 where the stack becomes `other`, then climb to 4. That is a step
            // of 0.4 per tick down from 1.0 and back up.
            player.method_31548().field_7545 = 1;
            player.method_6122(class_1268.field_5808, other);
            List<Object> seen = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                renderer.method_3220();
                seen.addAll(List.of(renderer.mainHandItem(), Math.round(renderer.mainHandHeight * 10)));
            }
            assertEquals(List.of(updated, 6, updated, 2, other, 0, other, 4), seen, "a slot change lowers the old stack and raises the new one");

            // With `attackStrengthTicker` at 0, five ticks leave the main hand lower than 0.1.
            // Once `raised` is true, five more ticks bring it back to exactly 1.0.
            player.attackStrengthTicker = 0;
            player.method_31548().field_7545 = 0;
            player.method_6122(class_1268.field_5808, held);
            for (int i = 0; i < 5; i++) renderer.method_3220();
            assertTrue(renderer.mainHandHeight < 0.1F);
            weapon.raised = true;
            for (int i = 0; i < 5; i++) renderer.method_3220();
            assertEquals(1.0F, renderer.mainHandHeight, 1e-6);
        }
    }

    static class FirstPerson {
        public static void main(String[] args) {
            Weapon weapon = new Weapon();
            class_1799 stack = new class_1799(weapon);
            class_746 player = player(stack);
            // `mode` picks the hook's answer after it moves the pose up 5: 1 returns true, 0
            // returns false, and 2 throws.
            AtomicInteger mode = new AtomicInteger();
            weapon.hooks = () -> new KnightLibWeaponRenderHooks() {
                @Override public boolean applyFirstPersonTransform(class_4587 pose, class_742 p, class_1268 hand, class_1306 arm, class_1799 s,
                                                                   float partialTick, float equipped, float swing) {
                    pose.method_46416(0, 5, 0);
                    if (mode.get() == 2) throw new IllegalStateException("hook");
                    return mode.get() == 1;
                }
            };
            class_759 renderer = class_310.method_1551().field_1773.field_4012;
            class_4587 pose = new class_4587();
            class_4597 buffers = new class_4597();

            // When the hook returns true there is one draw in context `field_4321`, translated
            // exactly (0, 5, 0), so nothing else moved the pose.
            mode.set(1);
            player.method_7283(class_1306.field_6182);
            renderer.method_3228(player, 0, 0, class_1268.field_5808, 0, stack, 0, pose, buffers, 0);
            assertEquals(1, buffers.draws.size());
            assertEquals(class_811.field_4321, buffers.draws.get(0).context());
            assertEquals(new Vector3f(0, 5, 0), buffers.draws.get(0).pose().getTranslation(new Vector3f()));

            // When the hook returns false, the second draw sits at the default offset with no
            // trace of the hook's +5, so a declined hook's pose change is dropped.
            mode.set(0);
            renderer.method_3228(player, 0, 0, class_1268.field_5808, 0, stack, 0, pose, buffers, 0);
            assertEquals(2, buffers.draws.size());
            assertEquals(new Vector3f(-0.56F, -0.52F, -0.72F), buffers.draws.get(1).pose().getTranslation(new Vector3f()));

            // When the hook throws, the exception escapes, yet the pose stack ends empty and
            // untranslated, so the render call unwinds what it pushed.
            mode.set(2);
            assertThrows(IllegalStateException.class, () -> renderer.method_3228(player, 0, 0, class_1268.field_5808, 0, stack, 0, pose, buffers, 0));
            assertTrue(pose.method_22911());
            assertEquals(new Vector3f(), pose.method_23760().method_23761().getTranslation(new Vector3f()));
        }
    }

    static class ThirdPerson {
        public static void main(String[] args) {
            Weapon weapon = new Weapon();
            class_746 player = player(new class_1799(weapon));
            // The first call leaves the right arm's `field_3654` at 0.0, so the hook returned true
            // and took over. After `method_6033(5)` it returns false and the default pose sets
            // -1.2 for a `field_3447` of 0.5.
            weapon.hooks = () -> new KnightLibWeaponRenderHooks() {
                @Override public boolean setupThirdPersonAttack(class_572<?> model, class_1309 entity, class_1268 hand, float ageInTicks) {
                    return entity.method_6032() > 10;
                }
            };
            class_572<class_1309> model = new class_572<>(new class_630(Map.of("right_arm", new class_630(Map.of()), "left_arm", new class_630(Map.of()))));
            model.field_3447 = 0.5F;
            model.method_29353(player, 0);
            assertEquals(0.0F, model.field_3401.field_3654);
            player.method_6033(5);
            model.method_29353(player, 0);
            assertEquals(-1.2F, model.field_3401.field_3654, 1e-6);
        }
    }

    static class RenderHooks {
        public static void main(String[] args) {
            Weapon odd = new Weapon();
            // The item is registered under "test:odd_sword" so that the error for a supplier
            // returning a non-hooks object can name the item's id.
            class_2378.method_10230(class_7923.field_41178, new class_2960("test", "odd_sword"), odd);
            odd.hooks = () -> "not hooks";
            var error = assertThrows(IllegalStateException.class, () -> KnightLibWeaponClient.hooks(new class_1799(odd)));
            assertTrue(error.getMessage().contains("test:odd_sword"), error.getMessage());

            Weapon weapon = new Weapon();
            AtomicInteger resolved = new AtomicInteger();
            KnightLibWeaponRenderHooks hooks = new KnightLibWeaponRenderHooks() {};
            // `resolved` counts supplier calls. Two stacks of the same item (count 1 and count 4)
            // get the same hooks object from a single call, while a plain `class_1792` with no
            // hooks gives null.
            weapon.hooks = () -> { resolved.incrementAndGet(); return hooks; };
            assertSame(hooks, KnightLibWeaponClient.hooks(new class_1799(weapon)));
            assertSame(hooks, KnightLibWeaponClient.hooks(new class_1799(weapon, 4)));
            assertEquals(1, resolved.get());
            assertNull(KnightLibWeaponClient.hooks(new class_1799(new class_1792(new class_1792.class_1793()))));
        }
    }
}
