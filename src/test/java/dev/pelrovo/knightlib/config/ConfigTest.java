package dev.pelrovo.knightlib.config;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;

import dev.pelrovo.knightlib.Host;
import dev.pelrovo.knightlib.api.config.ConfigEntry;
import dev.pelrovo.knightlib.api.config.ConfigManager;
import dev.pelrovo.knightlib.datagen.KnightLibEssenceDropCondition;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

// Config files and the essence drop condition, in the host
class ConfigTest {

    @Test void filesWritten() throws Throwable { Host.run(getClass(), "FilesWritten"); }
    @Test void editedValues() throws Throwable { Host.run(getClass(), "EditedValues"); }
    @Test void essenceCondition() throws Throwable { Host.run(getClass(), "EssenceCondition"); }

    static class FilesWritten {
        public static void main(String[] args) throws Exception {
            for (Class<?> config : List.of(KnightLibConfig.class, KnightLibDummyConfig.class)) {
                String toml = Files.readString(ConfigManager.path(config));
                for (Field field : ConfigManager.entries(config)) {
                    String comment = field.getAnnotation(ConfigEntry.class).comment();
                    // each entry under its comment, where it has one
                    assertTrue(Pattern.compile((comment.isEmpty() ? "" : "# " + Pattern.quote(comment) + "\n(\t# .*\n)*") + "\t\\S*" + field.getName() + "\\W").matcher(toml).find(), field.getName());
                }
            }
            assertTrue(Files.readString(ConfigManager.path(KnightLibDummyConfig.class)).contains("# This is the note, it only shows in the tooltip and in the TOML comment"));
            assertEquals(List.of(KnightLibConfig.class, KnightLibDummyConfig.class), ConfigManager.configs());
        }
    }

    static class EditedValues {
        public static void main(String[] args) throws Exception {
            boolean on = KnightLibDummyConfig.TOGGLE_ON;
            String broken = "[Toggles]\nTOGGLE_ON = " + !on + "\n[Sliders]\nSLIDER_WIDE = 1e3\n";
            Files.writeString(ConfigManager.path(KnightLibDummyConfig.class), broken);
            ConfigManager.load(KnightLibDummyConfig.class);
            assertEquals(broken, Files.readString(ConfigManager.path(KnightLibDummyConfig.class)), "a file that does not parse is left as it is");
            assertEquals(on, KnightLibDummyConfig.TOGGLE_ON);

            Files.writeString(ConfigManager.path(KnightLibDummyConfig.class), """
                    [Toggles]
                    TOGGLE_ON = false
                    TOGGLE_OFF = "yes"
                    [Sliders]
                    SLIDER_FEW_STEPS = 4
                    SLIDER_WIDE = 1001
                    SLIDER_NEGATIVE = -7.25
                    SLIDER_FRACTION = nan
                    SLIDER_LONG = 3.5
                    [Numbers]
                    NUMBER_BOUNDED = 0
                    NUMBER_LONG = 12345678901
                    NUMBER_FLOAT = 99.5
                    [Text]
                    TEXT_SHORT = "Bye"
                    [Choices]
                    CHOICE_DIFFICULTY = "Hard"
                    CHOICE_SIDE = "Up"
                    CHOICE_SMALL_ENUM = "RECKLESS"
                    CHOICE_BIG_ENUM = "NAVY"
                    [Lists]
                    LIST_TEXT = ["a", "b", "c"]
                    LIST_LIMITED = ["1", "2", "3", "4"]
                    LIST_AT_LEAST_TWO = ["only"]
                    LIST_INTEGERS = [1, 2]
                    LIST_DECIMALS = [1, 2.5]
                    LIST_OPTIONS = ["Nether", "Moon"]
                    LIST_ENUM = ["AIR", "LIGHT"]
                    [Records.RECORD_ARMOR]
                    helmet = 31
                    chestplate = 8
                    leggings = 6
                    boots = 3
                    toughness = 2.0
                    knockbackResistance = 0.0
                    durabilityMultiplier = 33
                    enchantmentValue = 20
                    [Records.RECORD_OFFSET]
                    x = 1
                    y = 2.5
                    z = -3.0
                    """);
            List<String> refused = List.of("TOGGLE_OFF", "SLIDER_WIDE", "SLIDER_FRACTION", "SLIDER_LONG", "NUMBER_BOUNDED", "CHOICE_SIDE", "CHOICE_BIG_ENUM",
                    "LIST_LIMITED", "LIST_AT_LEAST_TWO", "LIST_OPTIONS", "RECORD_ARMOR");
            Map<String, Object> before = new HashMap<>();
            for (String name : refused) before.put(name, KnightLibDummyConfig.class.getField(name).get(null));
            ConfigManager.load(KnightLibDummyConfig.class);
            for (String name : refused) assertEquals(before.get(name), KnightLibDummyConfig.class.getField(name).get(null), name + " keeps its value");

            assertFalse(KnightLibDummyConfig.TOGGLE_ON);
            assertEquals(4, KnightLibDummyConfig.SLIDER_FEW_STEPS);
            assertEquals(-7.25F, KnightLibDummyConfig.SLIDER_NEGATIVE);
            assertEquals(12345678901L, KnightLibDummyConfig.NUMBER_LONG);
            assertEquals(99.5F, KnightLibDummyConfig.NUMBER_FLOAT);
            assertEquals("Bye", KnightLibDummyConfig.TEXT_SHORT);
            assertEquals("Hard", KnightLibDummyConfig.CHOICE_DIFFICULTY);
            assertEquals(KnightLibDummyConfig.Mode.RECKLESS, KnightLibDummyConfig.CHOICE_SMALL_ENUM);
            assertEquals(List.of("a", "b", "c"), KnightLibDummyConfig.LIST_TEXT);
            assertEquals(List.of(1, 2), KnightLibDummyConfig.LIST_INTEGERS);
            assertEquals(List.of(1.0, 2.5), KnightLibDummyConfig.LIST_DECIMALS);
            assertEquals(List.of(KnightLibDummyConfig.Element.AIR, KnightLibDummyConfig.Element.LIGHT), KnightLibDummyConfig.LIST_ENUM);
            assertEquals(new KnightLibDummyConfig.Offset(1, 2.5, -3), KnightLibDummyConfig.RECORD_OFFSET);
            assertTrue(Files.readString(ConfigManager.path(KnightLibDummyConfig.class)).contains("TEXT_EMPTY = \"\""), "the file is written back whole");
        }
    }

    static class EssenceCondition {
        public static void main(String[] args) {
            @SuppressWarnings("unchecked")
            class_5335<KnightLibEssenceDropCondition> serializer = (class_5335<KnightLibEssenceDropCondition>) KnightLibEssenceDropCondition.TYPE.method_29312();
            JsonObject json = new JsonObject();
            serializer.method_516(json, new KnightLibEssenceDropCondition(true), null);
            assertEquals(new KnightLibEssenceDropCondition(true), serializer.method_517(json, null));

            class_1299<?> listed = class_2378.method_10230(class_7923.field_41177, new class_2960("test", "listed"), new class_1299<>());
            class_1299<?> tagged = class_2378.method_10230(class_7923.field_41177, new class_2960("test", "tagged"), new class_1299<>());
            class_1299<?> unlisted = class_2378.method_10230(class_7923.field_41177, new class_2960("test", "unlisted"), new class_1299<>());
            tagged.tags.add(class_6862.method_40092(class_7924.field_41266, new class_2960("test", "bosses")));
            class_1299<?> zombie = class_2378.method_10230(class_7923.field_41177, new class_2960("zombie"), new class_1299<>());
            KnightLibConfig.ESSENCE_ENTITIES = List.of("test:listed", "#test:bosses", "zombie");
            KnightLibEssenceDropCondition great = new KnightLibEssenceDropCondition(true);
            KnightLibEssenceDropCondition small = new KnightLibEssenceDropCondition(false);

            assertFalse(great.test(new class_47(class_5819.method_43049(1), Map.of())));
            KnightLibConfig.GREAT_ESSENCE_DROP_RATE = 1;
            KnightLibConfig.SMALL_ESSENCE_DROP_RATE = 0;
            assertEquals(0, passes(great, unlisted));
            assertEquals(100, passes(great, listed));
            assertEquals(100, passes(great, tagged));
            assertEquals(100, passes(great, zombie), "an id without its namespace is in minecraft's");
            assertEquals(0, passes(small, listed));
            KnightLibConfig.SMALL_ESSENCE_DROP_RATE = 0.25;
            int smallPasses = passes(small, tagged);
            assertTrue(smallPasses > 10 && smallPasses < 40, "about a quarter: " + smallPasses);
        }

        static int passes(KnightLibEssenceDropCondition condition, class_1299<?> type) {
            class_5819 random = class_5819.method_43049(7);
            int passes = 0;
            for (int i = 0; i < 100; i++) {
                class_1297 entity = new class_1308(type, new class_1937(false)) {};
                if (condition.test(new class_47(random, Map.of(class_181.field_1226, entity)))) passes++;
            }
            return passes;
        }
    }
}
