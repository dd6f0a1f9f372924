/*
 * Holds the essence settings as public static fields that the AutoConfig and ConfigEntry
 * annotations describe. It also decides whether an entity type may drop essence by matching the
 * type against the entries of ESSENCE_ENTITIES.
 */
package dev.pelrovo.knightlib.config;

import dev.pelrovo.knightlib.api.config.AutoConfig;
import dev.pelrovo.knightlib.api.config.ConfigEntry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

@AutoConfig(
        file = "knightlib",
        title = "KnightLib",
        description = "Settings of KnightLib itself",
        order = 0
)
public final class KnightLibConfig {

    /**
     * Entries that begin with # name a tag, and all other entries are plain ids. The list starts
     * empty, so isEntityAllowedForEssence returns false for every type until entries are added.
     */
    @ConfigEntry(category = "Essence", comment = "Entity types that can drop essence, by id or #tag", registry = "minecraft:entity_type", tags = true)
    public static List<String> ESSENCE_ENTITIES = new ArrayList<>();

    @ConfigEntry(category = "Essence", comment = "Chance that an allowed entity drops great essence", min = 0, max = 1)
    public static double GREAT_ESSENCE_DROP_RATE = 0.05;

    @ConfigEntry(category = "Essence", comment = "Chance that an allowed entity drops small essence", min = 0, max = 1)
    public static double SMALL_ESSENCE_DROP_RATE = 0.25;

    // Whether the type's id, or a tag it belongs to, is listed
    public static boolean isEntityAllowedForEssence(class_1299<?> type) {
        class_2960 id = class_7923.field_41177.method_10221(type);
        // The first entry that matches returns true at once, so duplicate entries or a type that
        // is both listed and tagged change nothing.
        for (String entry : ESSENCE_ENTITIES) {
            if (entry.startsWith("#")) {
                // If the rest of the entry fails to parse, method_12829 gives null and the entry
                // is skipped. It is neither matched nor reported.
                class_2960 tag = class_2960.method_12829(entry.substring(1));
                if (tag != null && type.method_20210(class_6862.method_40092(class_7924.field_41266, tag))) return true;
            } else if (id != null && id.equals(class_2960.method_12829(entry))) {
                return true;
            }
        }
        return false;
    }

}
