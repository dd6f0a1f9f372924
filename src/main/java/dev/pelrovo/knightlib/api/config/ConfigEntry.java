/*
 * ConfigManager.load rejects file values outside min..max inclusive, scalars missing from a
 * non-empty options, and lists sized outside minSize..maxSize; the screen bounds typed numbers by
 * min and max, and slider, registry and tags pick its editor.
 */
package dev.pelrovo.knightlib.api.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// A static config field and the rules for its values
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigEntry {

    String category() default "General";
    String comment() default "";
    String note() default "";
    boolean requiresRestart() default false;
    double min() default Double.NEGATIVE_INFINITY;
    double max() default Double.POSITIVE_INFINITY;
    boolean slider() default false;
    String[] options() default {};
    String registry() default "";
    boolean tags() default false;
    int minSize() default 0;
    // 0 means no limit
    int maxSize() default 0;

}
