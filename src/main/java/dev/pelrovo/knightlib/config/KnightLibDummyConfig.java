/*
 * Declares a demo config that uses each kind of entry the config annotations can describe:
 * toggles, sliders, typed numbers, text, fixed options, registry ids, enums, lists and records.
 * Each entry is a public static field whose initializer is its starting value, and its
 * @ConfigEntry attributes carry the category, comment and limits. Fields are grouped by category
 * string, and nested enums and records at the end supply the non-primitive types.
 */
package dev.pelrovo.knightlib.config;

import dev.pelrovo.knightlib.api.config.AutoConfig;
import dev.pelrovo.knightlib.api.config.ConfigEntry;
import dev.pelrovo.knightlib.api.config.ConfigRange;
import dev.pelrovo.knightlib.api.config.DecorationType;

import java.util.ArrayList;
import java.util.List;

/**
 * Class-level settings that apply to the whole config rather than to any single entry.
 */
@AutoConfig(
        file = "knightlib_dummy",
        title = "Dummy Config",
        description = "Every kind of entry the config screen supports",
        accentColor = 0xFF8E7CFF,
        style = DecorationType.VERBOSE,
        categoryBanner = true,
        order = 1
)
public final class KnightLibDummyConfig {

    // Toggles

    @ConfigEntry(category = "Toggles", comment = "A toggle that starts on")
    public static boolean TOGGLE_ON = true;

    /**
     * Pairs with TOGGLE_ON so both starting states of a boolean appear.
     */
    @ConfigEntry(category = "Toggles", comment = "A toggle that starts off")
    public static boolean TOGGLE_OFF = false;

    /**
     * Same boolean as TOGGLE_OFF, differing only in requiresRestart.
     */
    @ConfigEntry(category = "Toggles", comment = "Shows the restart badge next to its name", requiresRestart = true)
    public static boolean TOGGLE_NEEDS_RESTART = false;

    /**
     * The note attribute sits beside comment, so one entry carries two separate texts.
     */
    @ConfigEntry(category = "Toggles", comment = "Rest the cursor on the name to read the note", note = "This is the note, it only shows in the tooltip and in the TOML comment")
    public static boolean TOGGLE_WITH_NOTE = true;

    // Sliders

    @ConfigEntry(category = "Sliders", comment = "Integer slider with few steps, it gets a notch per value", min = 0, max = 5, slider = true)
    public static int SLIDER_FEW_STEPS = 2;

    /**
     * 250 sits a quarter of the way along the 0 to 1000 range.
     */
    @ConfigEntry(category = "Sliders", comment = "Integer slider with a wide range", min = 0, max = 1000, slider = true)
    public static int SLIDER_WIDE = 250;

    /**
     * The same min and max as an int slider, but on a double, so 0.05 lands between the bounds
     * instead of on a notch.
     */
    @ConfigEntry(category = "Sliders", comment = "Decimal slider between 0 and 1, starting low", min = 0, max = 1, slider = true)
    public static double SLIDER_FRACTION = 0.05;

    /**
     * -2.5 lies at (−2.5 + 10) / 20 = 0.375 of the way from -10 to 10.
     */
    @ConfigEntry(category = "Sliders", comment = "Float slider that goes negative", min = -10, max = 10, slider = true)
    public static float SLIDER_NEGATIVE = -2.5f;

    /**
     * Combines a slider with requiresRestart; 20000 is a fifth of the 100000 maximum.
     */
    @ConfigEntry(category = "Sliders", comment = "Long slider with big numbers", min = 0, max = 100000, slider = true, requiresRestart = true)
    public static long SLIDER_LONG = 20000L;

    // Typed numbers

    @ConfigEntry(category = "Numbers", comment = "Typed integer between 1 and 64, anything else turns the field red", min = 1, max = 64)
    public static int NUMBER_BOUNDED = 16;

    /**
     * No min or max is given, so the negative default needs no range to fit in.
     */
    @ConfigEntry(category = "Numbers", comment = "Typed integer without bounds, also takes hex like #FF8800")
    public static int NUMBER_UNBOUNDED = -42;

    /**
     * 9_000_000_000 is above Integer.MAX_VALUE (2,147,483,647), so this value only fits in a long.
     */
    @ConfigEntry(category = "Numbers", comment = "A long")
    public static long NUMBER_LONG = 9_000_000_000L;

    /**
     * Bounded like NUMBER_BOUNDED but without slider = true, and on a float, so decimals such as
     * 12.5 are typed within 0 to 100.
     */
    @ConfigEntry(category = "Numbers", comment = "A float with decimals", min = 0, max = 100)
    public static float NUMBER_FLOAT = 12.5f;

    /**
     * 0.0001 has no exact binary double form, so it is stored as the nearest double.
     */
    @ConfigEntry(category = "Numbers", comment = "A double with a small value")
    public static double NUMBER_PRECISE = 0.0001;

    /**
     * Carries only a category and no comment attribute.
     */
    @ConfigEntry(category = "Numbers")
    public static int NUMBER_WITHOUT_COMMENT = 3;

    // Text

    @ConfigEntry(category = "Text", comment = "Empty by default, so it shows the hint")
    public static String TEXT_EMPTY = "";

    /**
     * Five characters, against the seventeen of TEXT_LONG just below.
     */
    @ConfigEntry(category = "Text", comment = "A short text")
    public static String TEXT_SHORT = "Hello";

    /**
     * Same field type as TEXT_SHORT, only the default's length differs.
     */
    @ConfigEntry(category = "Text", comment = "A long text, the field starts wider")
    public static String TEXT_LONG = "The cake is a lie";

    /**
     * The long text is in the comment attribute while the value stays short.
     */
    @ConfigEntry(category = "Text", comment = "The cake is a lie The cake is a lie The cake is a lie The cake is a lie The cake is a lie The cake is a lie, The cake is a lie The cake is a lie The cake is a lie The cake is a lie is it The cake is a lie The cake is a lie")
    public static String TEXT_LONG_DESCRIPTION = "wrapped";

    // Fixed value sets

    @ConfigEntry(category = "Choices", comment = "Pick one of a few fixed options", options = {"Peaceful", "Easy", "Normal", "Hard", "Nightmare"})
    public static String CHOICE_DIFFICULTY = "Normal";

    /**
     * Two options against the five of CHOICE_DIFFICULTY, so the option count is the only
     * difference.
     */
    @ConfigEntry(category = "Choices", comment = "Only two options, no search field", options = {"Left", "Right"})
    public static String CHOICE_SIDE = "Left";

    // Registries

    @ConfigEntry(category = "Choices", comment = "Pick one item from the item registry", registry = "minecraft:item")
    public static String CHOICE_ITEM = "minecraft:diamond_sword";

    /**
     * Same registry-backed String entry as CHOICE_ITEM, pointed at a different registry.
     */
    @ConfigEntry(category = "Choices", comment = "Pick one sound, ids get long here", registry = "minecraft:sound_event")
    public static String CHOICE_SOUND = "minecraft:entity.experience_orb.pickup";

    // Plain enums

    @ConfigEntry(category = "Choices", comment = "Small enum, cycles on click (right click goes back)")
    public static Mode CHOICE_SMALL_ENUM = Mode.BALANCED;

    /**
     * Dye has sixteen constants against Mode's three; LIGHT_BLUE is the fourth.
     */
    @ConfigEntry(category = "Choices", comment = "Enum with many values, gets a dropdown")
    public static Dye CHOICE_BIG_ENUM = Dye.LIGHT_BLUE;

    // Lists, no registry and no fixed options

    @ConfigEntry(category = "Lists", comment = "Free list of texts, edited one value per line")
    public static List<String> LIST_TEXT = new ArrayList<>(List.of("first value", "second value"));

    /**
     * Each list default is wrapped in a new ArrayList because List.of returns an unmodifiable
     * list, and the copy can still grow and shrink.
     */
    @ConfigEntry(category = "Lists", comment = "Free list that starts empty")
    public static List<String> LIST_EMPTY = new ArrayList<>();

    /**
     * Starts with one value, leaving room for two more under maxSize = 3.
     */
    @ConfigEntry(category = "Lists", comment = "Up to three values", maxSize = 3)
    public static List<String> LIST_LIMITED = new ArrayList<>(List.of("one"));

    /**
     * The default holds exactly minSize values, so it starts at the lower limit.
     */
    @ConfigEntry(category = "Lists", comment = "At least two values, the remove buttons stop working at two", minSize = 2)
    public static List<String> LIST_AT_LEAST_TWO = new ArrayList<>(List.of("first", "second"));

    // Lists of numbers

    @ConfigEntry(category = "Lists", comment = "Integers between 0 and 100, the rest turn red and are left out", min = 0, max = 100)
    public static List<Integer> LIST_INTEGERS = new ArrayList<>(List.of(10, 20, 30));

    /**
     * No min or max, so any double is accepted.
     */
    @ConfigEntry(category = "Lists", comment = "Decimals")
    public static List<Double> LIST_DECIMALS = new ArrayList<>(List.of(0.5, 1.5));

    // Lists with fixed value options

    @ConfigEntry(category = "Lists", comment = "Pick any of a few options", options = {"Overworld", "Nether", "End", "Deep Dark", "Ocean"})
    public static List<String> LIST_OPTIONS = new ArrayList<>(List.of("Overworld"));

    /**
     * Starts with one of the at most two picks that maxSize allows.
     */
    @ConfigEntry(category = "Lists", comment = "Pick at most two", options = {"Sword", "Axe", "Bow", "Crossbow", "Trident", "Mace"}, maxSize = 2)
    public static List<String> LIST_OPTIONS_LIMITED = new ArrayList<>(List.of("Sword"));

    /**
     * The single default pick equals minSize = 1, so it starts at the lower limit.
     */
    @ConfigEntry(category = "Lists", comment = "Pick between one and three, the last one can't be unpicked", options = {"Spring", "Summer", "Autumn", "Winter"}, minSize = 1, maxSize = 3)
    public static List<String> LIST_OPTIONS_BETWEEN = new ArrayList<>(List.of("Summer"));

    /**
     * The options are strings while the list holds Integers; the default 4 matches the option "4",
     * and each option doubles the one before it, from 1 to 32.
     */
    @ConfigEntry(category = "Lists", comment = "Numbers picked from fixed options", options = {"1", "2", "4", "8", "16", "32"})
    public static List<Integer> LIST_NUMBER_OPTIONS = new ArrayList<>(List.of(4));

    // Lists of other types

    @ConfigEntry(category = "Lists", comment = "Pick any number of elements, from an enum")
    public static List<Element> LIST_ENUM = new ArrayList<>(List.of(Element.FIRE, Element.ICE));

    // Lists of registry values

    @ConfigEntry(category = "Lists", comment = "Mobs from the entity registry, with search", registry = "minecraft:entity_type")
    public static List<String> LIST_ENTITIES = new ArrayList<>(List.of("minecraft:zombie", "minecraft:skeleton"));

    /**
     * The default mixes a tag, marked by its leading #, with a plain entity id.
     */
    @ConfigEntry(category = "Lists", comment = "Mobs or mob tags, tags are listed inside a world and typed starting with # outside one", registry = "minecraft:entity_type", tags = true)
    public static List<String> LIST_ENTITIES_AND_TAGS = new ArrayList<>(List.of("#minecraft:skeletons", "minecraft:zombie"));

    /**
     * Starts empty, so no item is picked until one is added.
     */
    @ConfigEntry(category = "Lists", comment = "The whole item registry, over a thousand values", registry = "minecraft:item")
    public static List<String> LIST_ITEMS = new ArrayList<>();

    /**
     * Same String-list shape as LIST_ENTITIES, pointed at the biome registry.
     */
    @ConfigEntry(category = "Lists", comment = "Biomes only exist inside a world, outside one the ids are typed instead", registry = "minecraft:worldgen/biome")
    public static List<String> LIST_BIOMES = new ArrayList<>(List.of("minecraft:plains"));

    // Records

    @ConfigEntry(category = "Records", comment = "Ints and floats in one entry, each with its own range", requiresRestart = true)
    public static ArmorValues RECORD_ARMOR = new ArmorValues(3, 8, 6, 3, 2.0f, 0.0f, 33, 20);

    @ConfigEntry(category = "Records", comment = "Decimals without bounds, negative ones too")
    public static Offset RECORD_OFFSET = new Offset(0.0, 1.5, -0.25);

    // Where loose entries end up

    @ConfigEntry(comment = "No category, it ends up under General")
    public static boolean UNCATEGORIZED = true;

    /**
     * Any category string starts a new group, however long.
     */
    @ConfigEntry(category = "A Category With A Name Long Enough To Get Cut In The Sidebar", comment = "The cake is not a lie")
    public static int LONG_CATEGORY_VALUE = 7;

    // Enums

    public enum Mode { SAFE, BALANCED, RECKLESS }

    /**
     * Used by CHOICE_BIG_ENUM.
     */
    public enum Dye { WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK }

    /**
     * Used by LIST_ENUM, whose default picks FIRE and ICE out of these eight constants.
     */
    public enum Element { FIRE, WATER, EARTH, AIR, LIGHTNING, ICE, SHADOW, LIGHT}

    // Records

    public record ArmorValues(
            @ConfigRange(min = 0, max = 30) int helmet,
            @ConfigRange(min = 0, max = 30) int chestplate,
            @ConfigRange(min = 0, max = 30) int leggings,
            @ConfigRange(min = 0, max = 30) int boots,
            @ConfigRange(min = 0, max = 20) float toughness,
            @ConfigRange(min = 0, max = 1) float knockbackResistance,
            @ConfigRange(min = 1, max = 100) int durabilityMultiplier,
            @ConfigRange(min = 0, max = 50) int enchantmentValue
    ) {}

    public record Offset(double x, double y, double z) {}

}
