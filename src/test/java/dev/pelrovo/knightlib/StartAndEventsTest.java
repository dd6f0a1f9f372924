/*
 * Checks start-up wiring and three event hooks, with each of the five tests launching one nested
 * `main` in the launcher host through `Host.run`. `Start` checks that the listed classes carry
 * methods whose names contain "knightlib$", that an accessor interface is applied, that the config
 * file exists, and that a registry entry resolves. `Hud`, `Input` and `MobTarget` each register a
 * listener on `KnightLibEvents` that records what it sees and cancels or rewrites chosen cases,
 * then call into the client or a mob and compare the recorded sequence. `SyncCarriedItem` checks
 * that the carried slot is copied to `field_1761`. Several checks share the
 * `class_310.method_1551()` instance and set its fields directly before calling into it.
 */
package dev.pelrovo.knightlib;

import static org.junit.jupiter.api.Assertions.*;

import dev.pelrovo.knightlib.api.client.KnightLibClientUtil;
import dev.pelrovo.knightlib.api.config.ConfigManager;
import dev.pelrovo.knightlib.api.event.KnightLibEvents;
import dev.pelrovo.knightlib.api.event.impl.client.ClientInteractionInputEvent;
import dev.pelrovo.knightlib.api.event.impl.client.ClientRenderHudElementEvent;
import dev.pelrovo.knightlib.api.event.impl.server.MobChangeTargetEvent;
import dev.pelrovo.knightlib.config.KnightLibConfig;
import dev.pelrovo.knightlib.datagen.KnightLibEssenceDropCondition;
import dev.pelrovo.knightlib.mixin.MultiPlayerGameModeAccessor;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

// The start, the HUD, input and mob target events, in the host
class StartAndEventsTest {

    @Test void start() throws Throwable { Host.run(getClass(), "Start"); }
    @Test void hud() throws Throwable { Host.run(getClass(), "Hud"); }
    @Test void input() throws Throwable { Host.run(getClass(), "Input"); }
    @Test void mobTarget() throws Throwable { Host.run(getClass(), "MobTarget"); }
    @Test void syncCarriedItem() throws Throwable { Host.run(getClass(), "SyncCarriedItem"); }

    static class Start {
        public static void main(String[] args) {
            // Each listed class must declare at least one method with "knightlib$" in its name;
            // the failure message names the class that has none.
            for (Class<?> target : List.of(class_329.class, class_572.class, class_757.class, class_759.class, class_761.class, class_989.class, class_1309.class, class_310.class, class_1308.class)) {
                assertTrue(Arrays.stream(target.getDeclaredMethods()).anyMatch(m -> m.getName().contains("knightlib$")), target.getName());
            }
            assertTrue(MultiPlayerGameModeAccessor.class.isAssignableFrom(class_636.class));
            // The config file existing at the path `ConfigManager` derives for `KnightLibConfig`
            // is what this check takes as proof that the entrypoints ran.
            assertTrue(Files.exists(ConfigManager.path(KnightLibConfig.class)), "the entrypoints ran");
            // The registry lookup by the "essence_drop" id must return the very same `TYPE`
            // instance, not an equal copy.
            assertSame(KnightLibEssenceDropCondition.TYPE, class_7923.field_41135.method_10223(KnightLib.of("essence_drop")));
        }
    }

    static class Hud {
        public static void main(String[] args) {
            List<ClientRenderHudElementEvent.Element> seen = new ArrayList<>();
            // The listener records every element it is shown and cancels only `HOTBAR`.
            KnightLibEvents.CLIENT.register(ClientRenderHudElementEvent.class, event -> {
                seen.add(event.getElement());
                event.setCancelled(event.getElement() == ClientRenderHudElementEvent.Element.HOTBAR);
            });
            class_332 graphics = new class_332();
            class_310.method_1551().field_1705.method_1753(graphics, 0.0F);

            // Seven labels are drawn, and the hotbar's is missing because it was cancelled. Those
            // seven plus the cancelled `HOTBAR` make the 8 events seen, each element fires once (8
            // distinct), and `OTHER` never fires.
            assertEquals(List.of("effects", "jump_meter", "experience_bar", "player_health", "vehicle_health", "selected_item_name", "crosshair"), graphics.texts.stream().map(class_332.Text::text).toList());
            assertEquals(8, seen.size());
            assertEquals(8, seen.stream().distinct().count());
            assertFalse(seen.contains(ClientRenderHudElementEvent.Element.OTHER));
        }
    }

    static class Input {
        public static void main(String[] args) {
            class_310 mc = class_310.method_1551();
            List<ClientInteractionInputEvent.Type> cancel = new ArrayList<>();
            List<ClientInteractionInputEvent.Type> seen = new ArrayList<>();
            // Every event is recorded and marked consumed; it is cancelled only if its type is in
            // `cancel`, which the test edits between calls.
            KnightLibEvents.CLIENT.register(ClientInteractionInputEvent.class, event -> {
                seen.add(event.getType());
                event.setCancelled(cancel.contains(event.getType()));
                event.setConsumed(true);
            });

            // Four guard cases are tried in turn: no player, no hit result, `handsBusy`, and a
            // nonzero `field_1771`. Each makes `method_1536` return false, and `seen` still being
            // empty afterwards shows none of them fired an event.
            mc.field_1724 = null;
            mc.field_1761 = new class_636(mc);
            mc.field_1765 = new class_239();
            assertFalse(mc.method_1536()); // no player
            mc.field_1724 = new class_746(new class_1937(true));
            mc.field_1765 = null;
            assertFalse(mc.method_1536()); // no hit result
            mc.field_1765 = new class_239();
            mc.field_1724.handsBusy = true;
            assertFalse(mc.method_1536());
            mc.field_1724.handsBusy = false;
            mc.field_1771 = 2;
            assertFalse(mc.method_1536());
            mc.field_1771 = 0;
            assertTrue(seen.isEmpty());

            // An uncancelled attack returns false but sets `field_6252`. With `ATTACK` cancelled
            // the call returns true and `field_6252` stays false, so cancelling also skips the
            // swing.
            assertFalse(mc.method_1536());
            assertTrue(mc.field_1724.field_6252, "an attack that is not cancelled swings");
            mc.field_1724.field_6252 = false;
            cancel.add(ClientInteractionInputEvent.Type.ATTACK);
            assertTrue(mc.method_1536());
            assertFalse(mc.field_1724.field_6252);

            // `method_1590(true)` raises `CONTINUE_ATTACK`; while that type is cancelled no swing
            // happens, and once `cancel` is cleared it swings.
            cancel.add(ClientInteractionInputEvent.Type.CONTINUE_ATTACK);
            mc.method_1590(true);
            assertFalse(mc.field_1724.field_6252);
            cancel.clear();
            mc.method_1590(true);
            assertTrue(mc.field_1724.field_6252);

            // With `USE` cancelled the player does not start using the held item, but `field_1752`
            // is still set to 4.
            mc.field_1724.method_6122(class_1268.field_5808, new class_1799(new class_1792(new class_1792.class_1793())));
            cancel.add(ClientInteractionInputEvent.Type.USE);
            mc.method_1583();
            assertFalse(mc.field_1724.method_6115());
            assertEquals(4, mc.field_1752);
            // The recorded order is two `ATTACK`s (uncancelled, then cancelled), two
            // `CONTINUE_ATTACK`s and one `USE`; the guarded calls add nothing.
            assertEquals(List.of(ClientInteractionInputEvent.Type.ATTACK, ClientInteractionInputEvent.Type.ATTACK,
                    ClientInteractionInputEvent.Type.CONTINUE_ATTACK, ClientInteractionInputEvent.Type.CONTINUE_ATTACK,
                    ClientInteractionInputEvent.Type.USE), seen);
            cancel.clear();
            mc.method_1583();
            assertTrue(mc.field_1724.method_6115());
        }
    }

    static class MobTarget {
        public static void main(String[] args) {
            class_1308 mob = new class_1308(null, new class_1937(false)) {};
            class_1309 first = new class_1308(null, mob.method_37908()) {};
            class_1309 second = new class_1308(null, mob.method_37908()) {};
            class_1309 third = new class_1308(null, mob.method_37908()) {};
            List<Object> seen = new ArrayList<>();
            // Each event appends its current and new target as a pair. A change to `second` is
            // cancelled, and a change to `third` is redirected to `first`.
            KnightLibEvents.SERVER.register(MobChangeTargetEvent.class, event -> {
                seen.add(event.getCurrentTarget());
                seen.add(event.getNewTarget());
                if (event.getNewTarget() == second) event.setCancelled(true);
                if (event.getNewTarget() == third) event.setNewTarget(first);
            });

            // Trace: set first gives (null, first) and the target is first. Set second gives
            // (first, second), which is cancelled, so the target stays first. Set null gives
            // (first, null). Set third gives (null, third), which is redirected, so the target is
            // first again. Together these make the eight recorded entries.
            mob.method_5980(first);
            assertEquals(first, mob.method_5968());
            mob.method_5980(second);
            assertEquals(first, mob.method_5968());
            mob.method_5980(null);
            mob.method_5980(third);
            assertEquals(first, mob.method_5968());
            assertEquals(Arrays.asList(null, first, first, second, first, null, null, third), seen);

            // For a mob in a level built with true, no event fires: the target becomes `second`
            // unchanged and `seen` stays at 8.
            class_1308 clientMob = new class_1308(null, new class_1937(true)) {};
            clientMob.method_5980(second);
            assertEquals(second, clientMob.method_5968());
            assertEquals(8, seen.size());
        }
    }

    static class SyncCarriedItem {
        public static void main(String[] args) {
            class_310 mc = class_310.method_1551();
            // With `field_1761` null, `syncCarriedItem` must not throw. Once it is set, the
            // player's slot 3 is copied into `carriedIndex`.
            mc.field_1761 = null;
            assertDoesNotThrow(KnightLibClientUtil::syncCarriedItem);
            mc.field_1724 = new class_746(new class_1937(true));
            mc.field_1724.method_31548().field_7545 = 3;
            mc.field_1761 = new class_636(mc);
            KnightLibClientUtil.syncCarriedItem();
            assertEquals(3, mc.field_1761.carriedIndex);
        }
    }
}
