/*
 * Drives the config screen that the Mod Menu entrypoint builds, reading that entrypoint's class
 * name from fabric.mod.json and opening the screen over a blank parent. `Drive` keeps the screen
 * in a static field, and its helpers act on it: `render` draws into a fresh `class_332`, `text`
 * finds a drawn label, `edit` clicks an entry's editor at a fraction of its width, and `keys` and
 * `type` send input. `main` seeds `KnightLibDummyConfig` fields, edits each kind of entry, and
 * checks the field after each edit. Popups stay open between steps until Escape closes them, so
 * the order of steps matters. A final Escape returns to the parent, and the test then checks the
 * saved values in the config file.
 */
package dev.pelrovo.knightlib.client.screen.config;

import static org.junit.jupiter.api.Assertions.*;
import static org.lwjgl.glfw.GLFW.*;

import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.pelrovo.knightlib.Host;
import dev.pelrovo.knightlib.api.config.ConfigManager;
import dev.pelrovo.knightlib.config.KnightLibDummyConfig;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

// The config screen opened from the Mod Menu entrypoint, driven by mouse and keys, in the host
class ConfigScreenTest {

    @Test void configScreen() throws Throwable { Host.run(getClass(), "Drive"); }

    static class Drive {
        /**
         * Set once in `main` after the screen opens; every helper uses it, so none may run before
         * that point.
         */
        static KnightLibConfigScreen screen;

        static class_332 render() {
            class_332 graphics = new class_332();
            // The mouse is placed at (-1, -1), outside the screen, so hover tooltips do not add
            // texts to the result.
            screen.method_25394(graphics, -1, -1, 0);
            return graphics;
        }

        static class_332.Text text(String label) {
            // Keeps the last matching draw, so a name that is drawn more than once resolves to the
            // latest one; a missing label throws an `AssertionError` carrying the label.
            return render().texts.stream().filter(text -> text.text().equals(label)).reduce((first, last) -> last).orElseThrow(() -> new AssertionError(label));
        }

        static void click(class_332.Text text, int button) {
            screen.method_25402(text.x() + 1, text.y() + 1, button);
        }

        // Clicks the editor of the entry drawn with this name, at a fraction of its width
        static void edit(String name, double at, int button) {
            class_332.Text label = text(name);
            // x = width − 13 − EDITOR + 2 + at × (EDITOR − 4). For width 480, at 1 gives 465 and
            // at 0 gives 469 − EDITOR, so fractions span the editor two pixels in from each edge.
            screen.method_25402(screen.field_22789 - 13 - KnightLibConfigScreen.EDITOR + 2 + at * (KnightLibConfigScreen.EDITOR - 4), label.y() + 1, button);
        }

        static void open(String name) throws InterruptedException {
            edit(name, 0.5, 0);
            // The wait gives the popup's rows time to fade in before they are clicked.
            Thread.sleep(250); // its rows fade in
        }

        static void keys(int... keys) {
            for (int key : keys) screen.method_25404(key, 0, 0);
        }

        static void type(String text) {
            for (char c : text.toCharArray()) screen.method_25400(c, 0);
        }

        public static void main(String[] args) throws Exception {
            class_310 mc = class_310.method_1551();
            mc.field_1687 = null;
            // The seeds fix the starting text: "16", "-42" and "Hello" are cleared by the
            // backspace counts used below.
            KnightLibDummyConfig.NUMBER_BOUNDED = 16;
            KnightLibDummyConfig.NUMBER_UNBOUNDED = -42;
            KnightLibDummyConfig.TEXT_SHORT = "Hello";
            // The first "modmenu" entrypoint is instantiated through its public no-argument
            // constructor, and the screen its factory builds is opened over `parent`.
            String entrypoint = JsonParser.parseReader(new InputStreamReader(Drive.class.getResourceAsStream("/fabric.mod.json")))
                    .getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("modmenu").get(0).getAsString();
            class_437 parent = new class_437(class_2561.method_43473()) {};
            mc.method_1507(((ModMenuApi) Class.forName(entrypoint).getConstructor().newInstance()).getModConfigScreenFactory().create(parent));
            screen = (KnightLibConfigScreen) mc.field_1755;
            // A height of 2000 keeps every row in view. A height of 200 is used next to test
            // scrolling, and then 2000 is restored.
            screen.method_25423(mc, 480, 2000); // every row in view
            List<String> shown = render().texts.stream().map(class_332.Text::text).toList();
            assertTrue(shown.containsAll(List.of("KnightLib", "Dummy Config", "Essence", "Toggles", "Sliders", "Numbers", "Text", "Choices", "Lists", "Records", "General", "Restart")), shown.toString());
            assertTrue(shown.stream().anyMatch(text -> text.startsWith("A Category") && text.endsWith("…")));
            screen.method_25423(mc, 480, 200);
            render();
            // A click on the scroll track below the thumb, a one-pixel drag and a release must
            // leave the list at its end, where "Long Category Value" can be found.
            screen.method_25402(468, 190, 0); // the bar's track, below its thumb
            screen.method_25403(468, 191, 0, 0, 1);
            screen.method_25406(468, 191, 0);
            text("Long Category Value"); // a drag after the click keeps the list at its end
            screen.method_25423(mc, 480, 2000);

            // The expected toggle is the opposite of whatever the field held before, and clicking
            // at fraction 1 hits the editor's right edge.
            boolean toggled = !KnightLibDummyConfig.TOGGLE_ON;
            edit("Toggle On", 1, 0);
            assertEquals(toggled, KnightLibDummyConfig.TOGGLE_ON);
            List<class_1113> sounds = mc.method_1483().playing;
            assertEquals(new class_2960("ui.button.click"), sounds.get(sounds.size() - 1).method_4775(), "a click sounds");
            List<class_6381> narrated = new ArrayList<>();
            // A `SelectionButton` is built directly on the `CHOICE_SIDE` field so that the types
            // it narrates can be captured.
            new KnightLibConfigScreen.SelectionButton(KnightLibDummyConfig.class.getField("CHOICE_SIDE"), 0, () -> {}).method_47399((type, text) -> narrated.add(type));
            assertEquals(List.of(class_6381.field_33788), narrated, "a button narrates its title");
            edit("Slider Few Steps", 1, 0);
            assertEquals(5, KnightLibDummyConfig.SLIDER_FEW_STEPS);
            edit("Slider Negative", 0.25, 0);
            assertEquals(-5F, KnightLibDummyConfig.SLIDER_NEGATIVE, 0.1F);

            // Three backspaces clear "16". Typing "9" gives 9, which is applied. "99" is out of
            // range, so the field keeps 9 while the text "99" is drawn in red.
            edit("Number Bounded", 0.5, 0);
            keys(GLFW_KEY_BACKSPACE, GLFW_KEY_BACKSPACE, GLFW_KEY_BACKSPACE);
            type("99");
            assertEquals(9, KnightLibDummyConfig.NUMBER_BOUNDED);
            assertEquals(0xFFD65050, text("99").color(), "a value out of range is red");
            edit("Number Unbounded", 0.5, 0);
            keys(GLFW_KEY_BACKSPACE, GLFW_KEY_BACKSPACE, GLFW_KEY_BACKSPACE);
            // Three backspaces clear "-42", and "#FF8800" is read as hex, giving 0xFF8800.
            type("#FF8800");
            assertEquals(0xFF8800, KnightLibDummyConfig.NUMBER_UNBOUNDED);
            edit("Text Short", 0.5, 0);
            keys(GLFW_KEY_BACKSPACE, GLFW_KEY_BACKSPACE, GLFW_KEY_BACKSPACE, GLFW_KEY_BACKSPACE, GLFW_KEY_BACKSPACE);
            type("Bye");
            assertEquals("Bye", KnightLibDummyConfig.TEXT_SHORT);
            assertEquals(0xFF4A4A50, text("Empty").color(), "an empty text shows its hint");

            // A left click moves `BALANCED` on to `RECKLESS`, and two right clicks step back twice
            // to `SAFE`.
            KnightLibDummyConfig.CHOICE_SMALL_ENUM = KnightLibDummyConfig.Mode.BALANCED;
            edit("Choice Small Enum", 0.5, 0);
            assertEquals(KnightLibDummyConfig.Mode.RECKLESS, KnightLibDummyConfig.CHOICE_SMALL_ENUM);
            edit("Choice Small Enum", 0.5, 1);
            edit("Choice Small Enum", 0.5, 1);
            assertEquals(KnightLibDummyConfig.Mode.SAFE, KnightLibDummyConfig.CHOICE_SMALL_ENUM);

            open("Choice Difficulty");
            click(text("Nightmare"), 0);
            assertEquals("Nightmare", KnightLibDummyConfig.CHOICE_DIFFICULTY);
            KnightLibDummyConfig.CHOICE_SIDE = "Left";
            edit("Choice Side", 0.5, 0);
            // Down then Enter picks the entry after "Left", which is "Right".
            keys(GLFW_KEY_DOWN, GLFW_KEY_ENTER);
            assertEquals("Right", KnightLibDummyConfig.CHOICE_SIDE);
            edit("Choice Big Enum", 0.5, 0);
            // Typing "pur" narrows the choices, and Enter picks `PURPLE`.
            type("pur");
            keys(GLFW_KEY_ENTER);
            assertEquals(KnightLibDummyConfig.Dye.PURPLE, KnightLibDummyConfig.CHOICE_BIG_ENUM);

            // Starting from `Sword`, clicking `Axe` adds it and clicking `Bow` adds nothing more,
            // so the list stops at two entries.
            KnightLibDummyConfig.LIST_OPTIONS_LIMITED = List.of("Sword");
            open("List Options Limited");
            click(text("Axe"), 0);
            click(text("Bow"), 0);
            assertEquals(List.of("Sword", "Axe"), KnightLibDummyConfig.LIST_OPTIONS_LIMITED);
            keys(GLFW_KEY_ESCAPE);
            KnightLibDummyConfig.LIST_OPTIONS_BETWEEN = List.of("Summer");
            open("List Options Between");
            // Clicking the only picked season leaves it picked.
            click(text("Summer"), 0);
            assertEquals(List.of("Summer"), KnightLibDummyConfig.LIST_OPTIONS_BETWEEN, "the last one can't be unpicked");
            keys(GLFW_KEY_ESCAPE);

            KnightLibDummyConfig.LIST_INTEGERS = List.of(10, 20);
            // Enter opens a new row. "500" is out of range and left out. After clearing, "7" is
            // appended. Four more backspaces leave only 10.
            edit("List Integers", 0.5, 0);
            keys(GLFW_KEY_ENTER);
            type("500");
            assertEquals(List.of(10, 20), KnightLibDummyConfig.LIST_INTEGERS, "a number out of range is left out");
            keys(GLFW_KEY_BACKSPACE, GLFW_KEY_BACKSPACE, GLFW_KEY_BACKSPACE);
            type("7");
            assertEquals(List.of(10, 20, 7), KnightLibDummyConfig.LIST_INTEGERS);
            keys(GLFW_KEY_BACKSPACE, GLFW_KEY_BACKSPACE, GLFW_KEY_BACKSPACE, GLFW_KEY_BACKSPACE);
            assertEquals(List.of(10), KnightLibDummyConfig.LIST_INTEGERS);
            keys(GLFW_KEY_ESCAPE);
            KnightLibDummyConfig.LIST_AT_LEAST_TWO = List.of("a", "b");
            edit("List At Least Two", 0.5, 0);
            // Blanking the new row with Enter and backspaces still saves `a` and `b`.
            keys(GLFW_KEY_ENTER, GLFW_KEY_BACKSPACE, GLFW_KEY_BACKSPACE, GLFW_KEY_BACKSPACE);
            assertEquals(List.of("a", "b"), KnightLibDummyConfig.LIST_AT_LEAST_TWO, "a blanked row keeps the list at its minSize");
            keys(GLFW_KEY_ESCAPE);

            edit("Record Armor", 0.5, 0);
            // Tab moves to the record's next field. After two backspaces, "250" is out of range,
            // so `helmet` keeps 25.
            keys(GLFW_KEY_TAB, GLFW_KEY_BACKSPACE, GLFW_KEY_BACKSPACE);
            type("250");
            assertEquals(25, KnightLibDummyConfig.RECORD_ARMOR.helmet(), "a value outside its range is not applied");
            keys(GLFW_KEY_ESCAPE);
            KnightLibDummyConfig.LIST_BIOMES = List.of("minecraft:plains");
            edit("List Biomes", 0.5, 0);
            keys(GLFW_KEY_ENTER);
            type("minecraft:desert");
            assertEquals(List.of("minecraft:plains", "minecraft:desert"), KnightLibDummyConfig.LIST_BIOMES);
            keys(GLFW_KEY_ESCAPE);

            // The wait lets the last popup fade out before hovering, so it does not cover the
            // label.
            Thread.sleep(250); // the popup fades out
            class_332.Text name = text("Toggle With Note");
            class_332 hovered = new class_332();
            screen.method_25394(hovered, name.x() + 1, name.y() + 1, 0);
            assertTrue(hovered.texts.stream().anyMatch(text -> text.text().startsWith("This is the note")), "the tooltip shows the note");

            // Nine modded entity types, `test:mob0` to `test:mob8`, give the entity picker modded
            // ids to show.
            for (int i = 0; i < 9; i++)
                class_2378.method_10230(class_7923.field_41177, new class_2960("test", "mob" + i), new class_1299<>());
            KnightLibDummyConfig.LIST_ENTITIES_AND_TAGS = List.of();
            screen.method_25423(mc, 480, 2000);
            edit("List Entities And Tags", 0.5, 0);
            type("#test:bosses");
            keys(GLFW_KEY_ENTER, GLFW_KEY_ESCAPE);
            assertEquals(List.of("#test:bosses"), KnightLibDummyConfig.LIST_ENTITIES_AND_TAGS, "outside a world a typed tag is offered");
            ((class_2370<class_1299<?>>) class_7923.field_41177).tags.add(class_6862.method_40092(class_7924.field_41266, new class_2960("test", "undead")));
            mc.field_1687 = new class_638();
            screen.method_25423(mc, 480, 2000);
            edit("List Entities And Tags", 0.5, 0);
            type("undead");
            keys(GLFW_KEY_ENTER);
            assertEquals(List.of("#test:bosses", "#test:undead"), KnightLibDummyConfig.LIST_ENTITIES_AND_TAGS, "inside a world the tags are listed");
            keys(GLFW_KEY_ESCAPE);
            mc.field_1687 = null;
            open("Essence Entities");
            type("test:mob5");
            // The path "mob5" and the namespace "test" must be drawn on the same row, with the
            // namespace to the right of the path.
            class_332.Text path = text("mob5");
            assertTrue(render().texts.stream().anyMatch(text -> text.text().equals("test") && text.y() == path.y() && text.x() > path.x()), "a modded id shows its path beside its namespace");
            keys(GLFW_KEY_ESCAPE);

            // This second Escape closes the screen itself and returns to `parent`. The file at
            // `ConfigManager.path` is then expected to hold each edited value.
            keys(GLFW_KEY_ESCAPE);
            assertSame(parent, mc.field_1755);
            String toml = Files.readString(ConfigManager.path(KnightLibDummyConfig.class));
            for (String saved : List.of("TOGGLE_ON = " + toggled, "LIST_AT_LEAST_TWO = [\"a\", \"b\"]", "TEXT_SHORT = \"Bye\"", "CHOICE_BIG_ENUM = \"PURPLE\"", "LIST_INTEGERS = [10]", "helmet = 25"))
                assertTrue(toml.contains(saved), saved);
        }
    }
}
