/*
 * Read by ConfigManager and the config screen: file names the TOML file, order sorts registered
 * classes ascending, style shapes the written comments, and the rest shape each class's header and
 * banners.
 */
package dev.pelrovo.knightlib.api.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// Marks a class whose static @ConfigEntry fields are kept in config/<file>.toml
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoConfig {

    String file();
    String title() default "";
    String description() default "";
    int accentColor() default 0xFF8E7CFF;
    DecorationType style() default DecorationType.NONE;
    boolean categoryBanner() default false;
    int order() default 0;

}
