/*
 * Keeps static annotated fields in step with TOML files in the loader's config directory. register
 * records a class, snapshots each field's value as its default, then load reads the file, passes
 * each value through parse against the field's type and its ConfigEntry rules, sets what survives
 * and calls save. save turns the fields back into TOML through write (floats to doubles, enums to
 * names, records to tables), so values go out through write and come in through parse. The class
 * list and the defaults map are static and shared by every registered config.
 */
package dev.pelrovo.knightlib.api.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.RecordComponent;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

// Loads and saves the static @ConfigEntry fields of registered @AutoConfig classes as TOML files
public final class ConfigManager {

    /**
     * Re-sorted on every register; List.sort is stable, so classes with equal order stay in
     * registration order.
     */
    private static final List<Class<?>> CONFIGS = new ArrayList<>();
    /**
     * Keyed by Field, so one map serves every registered class; save reads it only for the
     * Default: line of VERBOSE files.
     */
    private static final Map<Field, Object> DEFAULTS = new HashMap<>();

    // Registers a config class, remembers its defaults and loads its file
    public static void register(Class<?> type) {
        CONFIGS.add(type);
        CONFIGS.sort(Comparator.comparingInt(config -> meta(config).order()));
        // Must run before load so the defaults are the values the class started with; registering
        // a class a second time adds it to the list again and records its loaded values as
        // defaults.
        for (Field field : entries(type)) DEFAULTS.put(field, get(field));
        load(type);
    }

    // Registered config classes, by their order
    public static List<Class<?>> configs() {
        // An unmodifiable copy, so callers can't reorder or extend the registry.
        return List.copyOf(CONFIGS);
    }

    public static AutoConfig meta(Class<?> type) {
        // Null for a class without @AutoConfig; register's sort, path and save all dereference it.
        return type.getAnnotation(AutoConfig.class);
    }

    public static List<Field> entries(Class<?> type) {
        // Only static fields carrying @ConfigEntry, in getDeclaredFields order, which the
        // reflection API does not promise to be declaration order; inherited fields are not seen.
        return Arrays.stream(type.getDeclaredFields())
                .filter(field -> Modifier.isStatic(field.getModifiers()) && field.isAnnotationPresent(ConfigEntry.class))
                .toList();
    }

    public static Path path(Class<?> type) {
        // E.g. file "example" resolves to example.toml directly inside the config directory.
        return FabricLoader.getInstance().getConfigDir().resolve(meta(type).file() + ".toml");
    }

    // Applies each value of the file that its entry allows, then writes the file back whole; a file that can't be
    // read is left as it is
    public static void load(Class<?> type) {
        Path path = path(type);
        // With no file yet nothing is parsed and save below writes every field's current value as
        // a new file.
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                CommentedConfig toml = new TomlParser().parse(reader);
                for (Field field : entries(type)) {
                    ConfigEntry entry = field.getAnnotation(ConfigEntry.class);
                    // Values live under the table named by the category, then the field name; a
                    // missing key yields null, which parse returns as null.
                    Object value = parse(field.getGenericType(), toml.get(List.of(entry.category(), field.getName())), entry, entry.min(), entry.max());
                    // A rejected value leaves the field as it was; the save below then overwrites
                    // the bad text with that value.
                    if (value != null) field.set(null, value);
                }
            } catch (IOException | ParsingException | ReflectiveOperationException e) {
                // Returning here skips save, so an unreadable file stays untouched; fields set
                // earlier in the loop keep their new values. A field that isn't accessible also
                // lands here, since IllegalAccessException is a ReflectiveOperationException.
                System.err.println("[KnightLib] Could not read " + path + ": " + e.getMessage());
                return;
            }
        }
        save(type);
    }

    // Writes every entry's current value, grouped by category, with its comment and note
    public static void save(Class<?> type) {
        // Insertion-ordered, so categories appear in the order of their first field and keys in
        // field order.
        CommentedConfig toml = TomlFormat.newConfig(LinkedHashMap::new);
        for (Field field : entries(type)) {
            ConfigEntry entry = field.getAnnotation(ConfigEntry.class);
            List<String> key = List.of(entry.category(), field.getName());
            toml.set(key, write(get(field)));
            List<String> comment = new ArrayList<>();
            if (!entry.comment().isEmpty()) comment.add(entry.comment());
            if (!entry.note().isEmpty()) comment.add(entry.note());
            if (meta(type).style() == DecorationType.VERBOSE) {
                // Only bounds other than the infinite defaults are listed; a one-sided bound shows
                // the other side, e.g. min 0 alone gives "Range: 0 ~ Infinity".
                if (entry.min() != Double.NEGATIVE_INFINITY || entry.max() != Double.POSITIVE_INFINITY) comment.add("Range: " + number(entry.min()) + " ~ " + number(entry.max()));
                if (entry.options().length > 0) comment.add("Options: " + String.join(", ", entry.options()));
                Object value = DEFAULTS.get(field);
                // A record default is printed with its own toString rather than as a table, since
                // a comment holds only text.
                comment.add("Default: " + (value instanceof Record ? value : write(value)));
            }
            // Lines are joined with a newline plus a space, so every line of the comment starts
            // with one space.
            if (!comment.isEmpty()) toml.setComment(key, " " + String.join("\n ", comment));
        }
        try {
            // Creates the config directory when absent, so the first save can't fail on it.
            Files.createDirectories(path(type).getParent());
            try (Writer writer = Files.newBufferedWriter(path(type))) {
                new TomlWriter().write(toml, writer);
            }
        } catch (IOException e) {
            // Unlike read errors in load, write errors propagate unchecked out of register, load
            // and the screen's close.
            throw new UncheckedIOException(e);
        }
    }

    private static String number(double value) {
        // Whole numbers lose their fraction: 5.0 gives "5", 0.5 gives "0.5"; an infinity casts to
        // Long.MAX_VALUE, fails the equality and prints as "Infinity".
        return value == (long) value ? Long.toString((long) value) : Double.toString(value);
    }

    public static Object get(Field field) {
        try {
            // Null target, so only static fields work; nothing here calls setAccessible, so the
            // field must already be accessible from this class.
            return field.get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Field field, Object value) {
        try {
            // A value of the wrong type makes Field.set throw IllegalArgumentException, which is
            // not wrapped here.
            field.set(null, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object write(Object value) {
        // Through the decimal string so 0.1F is written as 0.1 instead of the 0.10000000149011612
        // a plain widening gives.
        if (value instanceof Float number) return Double.parseDouble(number.toString());
        // By name, which parse matches back exactly and case-sensitively.
        if (value instanceof Enum<?> constant) return constant.name();
        // Element by element, so lists of enums, floats or records are converted too.
        if (value instanceof List<?> list) return list.stream().map(ConfigManager::write).toList();
        if (value instanceof Record record) {
            // A nested table keyed by component name, in component order, each component converted
            // recursively.
            CommentedConfig table = TomlFormat.newConfig(LinkedHashMap::new);
            for (RecordComponent component : record.getClass().getRecordComponents()) {
                try {
                    table.set(List.of(component.getName()), write(component.getAccessor().invoke(record)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            return table;
        }
        // Booleans, ints, longs, doubles and strings pass through as they are.
        return value;
    }

    // The value for a field or record component of the given type, or null when the type or the rules rule it out
    private static Object parse(Type type, Object raw, ConfigEntry entry, double min, double max) throws ReflectiveOperationException {
        // Reduces List<String> to List; field and component types must be plain or parameterized
        // classes for this cast to hold.
        Class<?> cls = type instanceof ParameterizedType parameterized ? (Class<?>) parameterized.getRawType() : (Class<?>) type;
        Object value = null;
        // A missing key means keep the current value, not a rejection of the whole record or list.
        if (raw == null) {
            return null;
        } else if (cls == boolean.class || cls == Boolean.class) {
            value = raw instanceof Boolean ? raw : null;
        } else if (cls == int.class || cls == Integer.class) {
            // TOML integers may arrive as Integer or Long; a Long passes only if it fits an int:
            // 3000000000 narrows to -1294967296, the comparison fails and null results. Decimals
            // are refused.
            value = (raw instanceof Integer || raw instanceof Long) && ((Number) raw).longValue() == ((Number) raw).intValue() ? ((Number) raw).intValue() : null;
        } else if (cls == long.class || cls == Long.class) {
            // Only integers; a decimal such as 2.0 is refused.
            value = raw instanceof Integer || raw instanceof Long ? ((Number) raw).longValue() : null;
        } else if (cls == float.class || cls == Float.class) {
            // Any number, so an integer 5 in the file becomes 5.0F; the range check below applies
            // to the narrowed value.
            value = raw instanceof Number number ? number.floatValue() : null;
        } else if (cls == double.class || cls == Double.class) {
            value = raw instanceof Number number ? number.doubleValue() : null;
        } else if (cls == String.class) {
            value = raw instanceof String ? raw : null;
        } else if (cls.isEnum()) {
            // A non-string raw never equals a name, so it yields null like an unknown name.
            value = Arrays.stream(cls.getEnumConstants()).filter(constant -> ((Enum<?>) constant).name().equals(raw)).findFirst().orElse(null);
        } else if (cls.isRecord() && raw instanceof UnmodifiableConfig table) {
            // A table is required; each component is parsed with bounds from its ConfigRange
            // (infinite without one) and a null entry, so options are not checked inside a record.
            RecordComponent[] components = cls.getRecordComponents();
            Object[] values = new Object[components.length];
            for (int i = 0; i < components.length; i++) {
                ConfigRange range = components[i].getAnnotation(ConfigRange.class);
                values[i] = parse(components[i].getGenericType(), table.get(List.of(components[i].getName())), null,
                        range == null ? Double.NEGATIVE_INFINITY : range.min(), range == null ? Double.POSITIVE_INFINITY : range.max());
                // One bad or missing component rejects the whole record, so the field keeps its
                // previous record.
                if (values[i] == null) return null;
            }
            // The canonical constructor, found by the component types in order; if it throws, load
            // catches the exception and skips save.
            return cls.getDeclaredConstructor(Arrays.stream(components).map(RecordComponent::getType).toArray(Class[]::new)).newInstance(values);
        } else if (cls == List.class && raw instanceof List<?> list) {
            // Size is checked before any element; maxSize 0 means no upper limit. With minSize 1
            // and maxSize 3, an empty list or a list of four is refused.
            if (list.size() < entry.minSize() || (entry.maxSize() > 0 && list.size() > entry.maxSize())) return null;
            List<Object> values = new ArrayList<>();
            for (Object element : list) {
                // Elements share the entry, so its min, max and options apply to every element.
                Object parsed = parse(((ParameterizedType) type).getActualTypeArguments()[0], element, entry, min, max);
                // One bad element rejects the whole list.
                if (parsed == null) return null;
                values.add(parsed);
            }
            // Records and lists return here, skipping the scalar range and options checks below;
            // their parts were already checked.
            return values;
        }
        // NaN lies within no range
        if (value instanceof Number number && !(number.doubleValue() >= min && number.doubleValue() <= max)) return null;
        // Options compare the value's toString: an int 5 matches "5", but a double 5 is "5.0" and
        // needs that exact text; an enum matches through its toString, which is its name unless
        // overridden.
        if (value != null && entry != null && entry.options().length > 0 && !Arrays.asList(entry.options()).contains(value.toString())) return null;
        return value;
    }

}
