/*
 * Runtime-retained annotation that bounds numeric config record components. The defaults are
 * infinite, so an omitted min or max leaves that side unbounded.
 */
package dev.pelrovo.knightlib.api.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Numeric bounds for config record components
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.RECORD_COMPONENT)
public @interface ConfigRange {

    double min() default Double.NEGATIVE_INFINITY;
    double max() default Double.POSITIVE_INFINITY;

}
