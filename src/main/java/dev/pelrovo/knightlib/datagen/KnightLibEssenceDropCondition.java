/*
 * Defines a condition that passes, with a configured chance, when its context carries an entity
 * whose type the config allows for essence drops. TYPE pairs the record with a JSON serializer for
 * its single "great" flag. register() adds TYPE to a registry under KnightLib.of("essence_drop"),
 * and method_29325 returns that same TYPE for the condition.
 */
package dev.pelrovo.knightlib.datagen;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import dev.pelrovo.knightlib.KnightLib;
import dev.pelrovo.knightlib.config.KnightLibConfig;

import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_169;
import net.minecraft.class_181;
import net.minecraft.class_2378;
import net.minecraft.class_3518;
import net.minecraft.class_47;
import net.minecraft.class_5335;
import net.minecraft.class_5341;
import net.minecraft.class_5342;
import net.minecraft.class_7923;

public record KnightLibEssenceDropCondition(boolean great) implements class_5341 {

    /**
     * The serializer writes the flag as the JSON boolean property "great" and reads it back from
     * the same key, so written and read forms match.
     */
    public static final class_5342 TYPE = new class_5342(new class_5335<KnightLibEssenceDropCondition>() {
        @Override
        public void method_516(JsonObject jsonObject, KnightLibEssenceDropCondition condition, JsonSerializationContext context) {
            jsonObject.addProperty("great", condition.great());
        }

        @Override
        public KnightLibEssenceDropCondition method_517(JsonObject jsonObject, JsonDeserializationContext context) {
            return new KnightLibEssenceDropCondition(class_3518.method_15270(jsonObject, "great"));
        }
    });

    public static void register() {
        class_2378.method_10230(class_7923.field_41135, KnightLib.of("essence_drop"), TYPE);
    }

    @Override
    public class_5342 method_29325() {
        return TYPE;
    }

    @Override
    public Set<class_169<?>> method_293() {
        // The entity parameter is the only parameter test reads, and this set declares it.
        return Set.of(class_181.field_1226);
    }

    @Override
    public boolean test(class_47 context) {
        class_1297 entity = context.method_296(class_181.field_1226);
        // A context with no entity never passes, whatever the drop rate.
        if (entity == null) return false;
        if (!KnightLibConfig.isEntityAllowedForEssence(entity.method_5864())) return false;

        // great selects the great-essence rate over the small one. The random draw must fall below
        // it, so with a chance of 0.05 a draw of 0.03 passes and a draw of 0.07 fails.
        double chance = great ? KnightLibConfig.GREAT_ESSENCE_DROP_RATE : KnightLibConfig.SMALL_ESSENCE_DROP_RATE;
        return context.method_294().method_43057() < chance;
    }
}
